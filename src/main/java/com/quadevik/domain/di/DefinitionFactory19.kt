/*
 * Supplies GetOpenClubMatchesListUseCase to Koin by fetching its two constructor dependencies from
 * the scope; the parameters are not used.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DefinitionFactory19 : Function2<Scope, DefinitionParameters, GetOpenClubMatchesListUseCase> {
    /**
     * If either dependency has no definition, Koin throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = GetOpenClubMatchesListUseCase(
        scope.get(),
        scope.get()
    )
}
