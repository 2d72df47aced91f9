/*
 * Builds a ScheduledMatchesFlowInteractor for Koin, resolving both constructor arguments from the
 * scope; each get() takes its type from the parameter it fills.
 */
package com.quadevik.domain.di

import com.quadevik.domain.schedule.auth.ScheduledMatchesFlowInteractor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PairBindingFactory : Function2<Scope, DefinitionParameters, ScheduledMatchesFlowInteractor> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ScheduledMatchesFlowInteractor(
        p1.get(),
        p1.get()
    )
}
