/*
 * Validates a chat title and reports EMPTY for a blank title, LENGTH for one too short for
 * ValidationPatterns.isTitleValid, or Success otherwise.
 */
package com.quadevik.domain.validation

import com.quadevik.domain.datetime.ValidationPatterns
import com.quadevik.domain.error.FailureCause
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class ValidateChatTitleUseCase : UseCase2<String, Unit>() {
    override suspend fun compute(params: String): Either<IFailure, Unit> =
        if (params.isBlank()){
            Either.Error(ValidationFailure.WrongChatTitle(FailureCause.ChatTitle.EMPTY))
        } else {
            if (ValidationPatterns.isTitleValid(params)) {
                Either.Success(Unit)
            } else {
                Either.Error(ValidationFailure.WrongChatTitle(FailureCause.ChatTitle.LENGTH))
            }
        }
}
