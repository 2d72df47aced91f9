/*
 * Validates a PasswordNew by returning the result of its validate extension unchanged, so any
 * failure rules live in that extension.
 */
package com.quadevik.domain.validation

import com.quadevik.domain.datatypes.PasswordNew
import com.quadevik.domain.datatypes.validate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidatePasswordNewUseCase : UseCase2<PasswordNew, Unit>() {
    override suspend fun compute(params: PasswordNew): Either<IFailure, Unit> =
        params.validate()
}
