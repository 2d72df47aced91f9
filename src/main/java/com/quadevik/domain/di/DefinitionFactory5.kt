/*
 * Creates a GetChatUseCase from a single dependency resolved out of the Koin scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.interactors.holder.GetChatUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory5 : Function2<Scope, DefinitionParameters, GetChatUseCase> {
    /**
     * The parameters argument is never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetChatUseCase(scope.get())
}
