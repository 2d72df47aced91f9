/*
 * Creates a FetchNotificationsFlow for Koin from a NotificationDataSource, a GetTokenUseCase and a
 * GetCurrentUserUseCase, all taken from the calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.notifications.usecases.FetchNotificationsFlow
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [FetchNotificationsFlow].
 */
internal object TripleServiceFactory : Function2<Scope, DefinitionParameters, FetchNotificationsFlow> {
    /**
     * The explicit type arguments fix what each slot receives, in the constructor's order: data
     * source, then token use case, then current-user use case. All three must be resolvable in
     * this scope, and DefinitionParameters is never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FetchNotificationsFlow = FetchNotificationsFlow(
        scope.get<NotificationDataSource>(),
        scope.get<GetTokenUseCase>(),
        scope.get<GetCurrentUserUseCase>()
    )
}
