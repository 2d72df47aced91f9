package com.quadevik.domain.di

import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import kotlin.jvm.functions.Function2

internal object HoldUserUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, HoldUserUseCase> {
    /**
     * HoldUserUseCase needs AdminOperations first and MapUserRelationUseCase second. Each invoke
     * constructs a new instance.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): HoldUserUseCase = HoldUserUseCase(p1.a(AdminOperations::class, null, null), p1.a(MapUserRelationUseCase::class, null, null));
}
