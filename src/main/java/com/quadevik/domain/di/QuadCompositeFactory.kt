/*
 * Builds a JoinLeagueWithPaymentUseCase from four dependencies resolved out of the Koin scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.JoinLeagueWithPaymentUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuadCompositeFactory : Function2<Scope, DefinitionParameters, JoinLeagueWithPaymentUseCase> {
    /**
     * The get() calls run in argument order, each typed by its constructor parameter.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters) = JoinLeagueWithPaymentUseCase(
        p1.get(),
        p1.get(),
        p1.get(),
        p1.get()
    )
}
