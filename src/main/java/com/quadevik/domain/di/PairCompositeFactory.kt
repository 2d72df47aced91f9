/*
 * Creates a ValidateCredentialsUseCase whose two constructor arguments Koin resolves from the
 * scope; a type with no definition there makes Koin throw.
 */
package com.quadevik.domain.di

import com.quadevik.domain.validation.ValidateCredentialsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairCompositeFactory : Function2<Scope, DefinitionParameters, ValidateCredentialsUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ValidateCredentialsUseCase(
        p1.get(),
        p1.get()
    )
}
