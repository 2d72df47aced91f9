/*
 * Validates an Email by returning the result of its validate extension unchanged, wrapped in the
 * UseCase2 contract.
 */
package com.quadevik.domain.validation

import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.validate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidateEmailUseCase : UseCase2<Email, Unit>() {
    override suspend fun compute(params: Email): Either<IFailure, Unit> = params.validate()
}
