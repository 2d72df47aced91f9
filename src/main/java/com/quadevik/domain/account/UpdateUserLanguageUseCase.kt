package com.quadevik.domain.account

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2
import java.util.Locale

/**
 * Writes the device locale's language code (for example "en") through setLanguage, using the
 * current token.
 */
class UpdateUserLanguageUseCase constructor(
	private val userRepository: ProfileRepository,
	private val getTokenUseCase: GetTokenUseCase
) : UseCase2<Unit, Unit>() {
	/**
	 * If fetching the token fails, that failure is returned and no repository call is made.
	 */
	override suspend fun compute(params: Unit): Either<IFailure, Unit> = getTokenUseCase.run(Unit).flatMap { token ->
		userRepository.setLanguage(token, Locale.getDefault().language)
	}
}
