package com.quadevik.domain.di

import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import kotlin.jvm.functions.Function2

internal object GetAuthConnectionsUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, GetAuthConnectionsUseCase> {
    /**
     * ObservableUsers goes first and AuthSessionUseCase second. Each is requested from p1 by
     * class, and every call yields a new instance.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): GetAuthConnectionsUseCase = GetAuthConnectionsUseCase(p1.a(ObservableUsers::class, null, null), p1.a(AuthSessionUseCase::class, null, null));
}
