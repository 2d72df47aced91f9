/*
 * Validates a Password by returning the result of its validate extension unchanged;
 * ValidateCredentialsUseCase runs this use case after the email check.
 */
package com.quadevik.domain.validation

import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.validate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidatePasswordUseCase : UseCase2<Password, Unit>() {
    override suspend fun compute(params: Password): Either<IFailure, Unit> = params.validate()

}
