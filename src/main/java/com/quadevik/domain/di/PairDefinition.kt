/*
 * Koin definition function that builds an OpenMatchesFlowUseCase from two dependencies resolved
 * from the given scope; the definition parameters are never read.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairDefinition : Function2<Scope, DefinitionParameters, OpenMatchesFlowUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): OpenMatchesFlowUseCase {
        // A null qualifier and null parameters select each type's default binding.
        return OpenMatchesFlowUseCase(
            p1.get(ObserveOpenMatchesUseCase::class, null, null),
            p1.get(AuthSessionUseCase::class, null, null)
        )
    }
}
