/*
 * Creates a RemoveNotification for Koin, wiring in a NotificationDataSource and a
 * GetCurrentUserUseCase taken from the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.notifications.usecases.RemoveNotification
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [RemoveNotification].
 */
internal object PairedRepositoryFactory : Function2<Scope, DefinitionParameters, RemoveNotification> {
    /**
     * The explicit types mirror the constructor's parameter order, data source first and
     * current-user lookup second. Nothing is read from the definition parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RemoveNotification = RemoveNotification(
        scope.get<NotificationDataSource>(),
        scope.get<GetCurrentUserUseCase>()
    )
}
