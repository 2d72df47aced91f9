/*
 * Creates a ChangePasswordValidateUseCase whose three dependencies Koin resolves from the scope;
 * resolution fails if any required type lacks a definition.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.ChangePasswordValidateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TripleCompositeFactory : Function2<Scope, DefinitionParameters, ChangePasswordValidateUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ChangePasswordValidateUseCase(
        p1.get(),
        p1.get(),
        p1.get()
    )
}
