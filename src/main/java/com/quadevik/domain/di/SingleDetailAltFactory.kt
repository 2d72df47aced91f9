/*
 * Builds an OpenClubMatchRemoveUseCase for Koin around an OpenMatchesByClubUseCase taken from the
 * calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.openclubmatch.OpenClubMatchRemoveUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [OpenClubMatchRemoveUseCase].
 */
internal object SingleDetailAltFactory : Function2<Scope, DefinitionParameters, OpenClubMatchRemoveUseCase> {
    /**
     * The declared type on the local value drives the lookup. If resolution fails, it fails here,
     * before the constructor runs. Parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OpenClubMatchRemoveUseCase {
        val openMatchesByClubUseCase: OpenMatchesByClubUseCase = scope.get()
        return OpenClubMatchRemoveUseCase(openMatchesByClubUseCase)
    }
}
