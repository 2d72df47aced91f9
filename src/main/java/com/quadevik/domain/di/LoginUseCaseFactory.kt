/*
 * Builds a LoginUseCase for Koin from the auth repository, the credentials validator and the
 * Firebase token refresher, each resolved from the scope.
 */
package com.quadevik.domain.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.domain.validation.ValidateCredentialsUseCase

internal object LoginUseCaseFactory : Function2<Scope, DefinitionParameters, LoginUseCase> {
    /**
     * The constructor takes the repository, the validator and then the refresher. This differs
     * from the import order, so keep this sequence when editing.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoginUseCase = LoginUseCase(p1.get(AuthRepository::class, null, null), p1.get(ValidateCredentialsUseCase::class, null, null), p1.get(RefreshFirebaseTokenUseCase::class, null, null));
}
