package com.quadevik.domain.di

import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.domain.validation.ValidateCredentialsUseCase
import kotlin.jvm.functions.Function2

internal object LoginUseCaseFactory : Function2<k.a.b.l.a, k.a.b.i.a, LoginUseCase> {
    /**
     * Three positional dependencies: AuthRepository, ValidateCredentialsUseCase,
     * RefreshFirebaseTokenUseCase. A new LoginUseCase is constructed on every invoke.
     */
    override fun invoke(p1: k.a.b.l.a, p2: k.a.b.i.a): LoginUseCase = LoginUseCase(p1.a(AuthRepository::class, null, null), p1.a(ValidateCredentialsUseCase::class, null, null), p1.a(RefreshFirebaseTokenUseCase::class, null, null));
}
