package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.GetLeagueRulesUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD5 : Lambda(2), Function2<Scope, DefinitionParameters, GetLeagueRulesUseCase> {
    /**
     * Each scope.get() infers its type from the constructor parameter, so no explicit type
     * arguments are needed.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetLeagueRulesUseCase = GetLeagueRulesUseCase(
        leagueRepository = scope.get(),
        tokenUseCase = scope.get()
    )
}
