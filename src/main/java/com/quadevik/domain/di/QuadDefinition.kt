/*
 * Koin definition function that constructs SaveOpenMatchUseCase by resolving four dependencies
 * from the supplied scope in constructor order; the DefinitionParameters argument is never read,
 * so callers cannot override any dependency.
 */
package com.quadevik.domain.di

import com.quadevik.domain.matches.MatchRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuadDefinition : Function2<Scope, DefinitionParameters, SaveOpenMatchUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SaveOpenMatchUseCase {
        // Each get passes a null qualifier and null parameters, so it picks the default
        // unqualified binding for that class.
        return SaveOpenMatchUseCase(
            p1.get(MatchRepository::class, null, null),
            p1.get(ObserveOpenMatchesUseCase::class, null, null),
            p1.get(GetTokenUseCase::class, null, null),
            p1.get(GetCurrentUserUseCase::class, null, null)
        )
    }
}
