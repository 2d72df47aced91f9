/*
 * Changes the user's avatar: get a token, load the image path as an asset with it, then send that
 * asset as a profile update.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class UpdateUserAvatarUseCase constructor(
	private val genericRepository: PlacesRepository,
	private val getTokenUseCase: GetTokenUseCase,
	private val updateUserProfileUseCase: UpdateUserProfileUseCase
) : UseCase2<UpdateUserAvatarParams, IUser>() {
	/**
	 * Only asset is set, so all other update fields are null; the nested use case fetches its own
	 * token again.
	 */
	override suspend fun compute(params: UpdateUserAvatarParams): Either<IFailure, IUser> =
		getTokenUseCase.run(Unit).flatMap { token ->
			genericRepository.loadAsset(token, params.imagePath).flatMap { asset ->
				updateUserProfileUseCase.run(UpdateUserProfileParams(asset = asset))
			}
		}
}
