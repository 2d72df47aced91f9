package com.quadevik.domain.di

import com.quadevik.domain.matchinvite.usecase.ObserveOpenMatchesUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactory3 : Lambda(2), Function2<Scope, DefinitionParameters, ObserveOpenMatchesUseCase> {
    /**
     * Named arguments make the order irrelevant; each dependency is looked up from the same scope
     * passed in.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ObserveOpenMatchesUseCase = ObserveOpenMatchesUseCase(getOpenMatches = scope.get(), getTokenUseCase = scope.get())
}
