/*
 * Creates a FetchNotifications instance for Koin by looking up its three constructor arguments in
 * the given scope, in declaration order; the parameters are unused.
 */
package com.quadevik.domain.di

import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.notifications.usecases.FetchNotifications
import com.quadevik.domain.account.GetCurrentUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory16 : Function2<Scope, DefinitionParameters, FetchNotifications> {
    /**
     * If any of the three has no definition, Koin throws before the object is constructed.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = FetchNotifications(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
