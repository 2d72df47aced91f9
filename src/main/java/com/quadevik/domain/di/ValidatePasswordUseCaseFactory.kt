/*
 * Supplies Koin with a ValidatePasswordUseCase, which has no dependencies.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.validation.ValidatePasswordUseCase

internal object ValidatePasswordUseCaseFactory : Function2<Scope, DefinitionParameters, ValidatePasswordUseCase> {
    /**
     * Neither the scope nor the parameters are read. Each call simply constructs a new validator.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): ValidatePasswordUseCase = ValidatePasswordUseCase()
}
