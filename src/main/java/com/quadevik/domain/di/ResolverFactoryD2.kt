package com.quadevik.domain.di

import com.quadevik.domain.account.UpdateUserLanguageUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResolverFactoryD2 : Lambda(2), Function2<Scope, DefinitionParameters, UpdateUserLanguageUseCase> {
    /**
     * Resolved with the same two dependencies as CompleteAccountUseCase: profile repository and
     * token use case.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UpdateUserLanguageUseCase = UpdateUserLanguageUseCase(
        profileRepository = scope.get(),
        tokenUseCase = scope.get()
    )
}
