/*
 * Creates a ChangePasswordUseCase for Koin; its four constructor dependencies are looked up in the
 * scope, each by the declared parameter type.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.ChangePasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuadServiceFactory : Function2<Scope, DefinitionParameters, ChangePasswordUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ChangePasswordUseCase(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get()
    )
}
