package com.quadevik.domain.di

import com.quadevik.domain.connections.filter.FilterConnectionsBySportUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import kotlin.jvm.functions.Function2

internal object FilterConnectionsBySportUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, FilterConnectionsBySportUseCase> {
    /**
     * Its single dependency is another use case, GetAuthConnectionsUseCase, rather than a
     * repository.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): FilterConnectionsBySportUseCase = FilterConnectionsBySportUseCase(p1.a(GetAuthConnectionsUseCase::class, null, null));
}
