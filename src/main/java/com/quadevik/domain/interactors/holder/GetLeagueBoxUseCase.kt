/*
 * Exposes AdminOperations.getLeagueBox as a UseCase2 that takes no input and yields a league
 * paired with its box, or null.
 */
package com.quadevik.domain.interactors.holder

import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class GetLeagueBoxUseCase(private val holderRepository: AdminOperations) :
    UseCase2<Unit, Pair<League, Box>?>() {

    override suspend fun compute(params: Unit): Either<IFailure, Pair<League, Box>?> {
        // Failures and a null pair are passed on unchanged.
        return holderRepository.getLeagueBox()
    }
}
