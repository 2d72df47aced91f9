/*
 * Creates a ValidateChatTitleUseCase, which takes no dependencies, so the factory reads neither
 * the scope nor the parameters.
 */
package com.quadevik.domain.di

import com.quadevik.domain.validation.ValidateChatTitleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory13 : Function2<Scope, DefinitionParameters, ValidateChatTitleUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ValidateChatTitleUseCase()
}
