package com.quadevik.domain.di

import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.MatchInviteRemoveUseCase
import kotlin.jvm.functions.Function2

/**
 * MatchInviteRemoveUseCase is built from GetOpenMatchesUseCase alone, requested from p1 by class
 * with two null arguments.
 */
internal object MatchInviteRemoveUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, MatchInviteRemoveUseCase> {
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): MatchInviteRemoveUseCase = MatchInviteRemoveUseCase(p1.a(GetOpenMatchesUseCase::class, null, null));
}
