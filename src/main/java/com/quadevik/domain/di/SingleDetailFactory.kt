/*
 * Builds an OpenClubMatchUpdateUseCase for Koin around an OpenMatchesByClubUseCase taken from the
 * calling scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.openclubmatch.OpenClubMatchUpdateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for [OpenClubMatchUpdateUseCase].
 */
internal object SingleDetailFactory : Function2<Scope, DefinitionParameters, OpenClubMatchUpdateUseCase> {
    /**
     * The lookup is typed by the local value's declaration rather than by the constructor, and it
     * completes before construction begins. The definition parameters go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OpenClubMatchUpdateUseCase {
        val openMatchesByClubUseCase: OpenMatchesByClubUseCase = scope.get()
        return OpenClubMatchUpdateUseCase(openMatchesByClubUseCase)
    }
}
