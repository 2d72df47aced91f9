/*
 * Creates a ClearNotifications instance with its single dependency looked up in the Koin scope by
 * the constructor parameter's type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.notifications.usecases.ClearNotifications
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PrimaryServiceFactory : Function2<Scope, DefinitionParameters, ClearNotifications> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ClearNotifications(
        p1.get()
    )
}
