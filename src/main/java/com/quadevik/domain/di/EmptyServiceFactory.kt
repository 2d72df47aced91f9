/*
 * Builds a ValidateTeamParticipantSportUseCase for a Koin scope by calling its no-argument
 * constructor, so nothing is resolved from the scope.
 */
package com.quadevik.domain.di

import com.quadevik.domain.league.usecase.ValidateTeamParticipantSportUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmptyServiceFactory : Function2<Scope, DefinitionParameters, ValidateTeamParticipantSportUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) = ValidateTeamParticipantSportUseCase(
    )
}
