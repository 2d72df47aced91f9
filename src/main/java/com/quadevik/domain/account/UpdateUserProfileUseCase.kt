/*
 * Builds a partial profile update from the params and sends it with a fresh token. Names, email,
 * bio, birth date, gender and association ID come from the profile, city and club become their
 * IDs, playing style comes from the sport profile, and the asset passes straight through.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserProfileUpdate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class UpdateUserProfileUseCase constructor(
	private val userRepository: ProfileRepository,
	private val getTokenUseCase: GetTokenUseCase
) : UseCase2<UpdateUserProfileParams, IUser>() {
	override suspend fun compute(params: UpdateUserProfileParams): Either<IFailure, IUser> =
		getTokenUseCase.run(Unit).flatMap { token ->
			val userUpdate = UserProfileUpdate(
				firstName = params.profile?.firstName,
				lastName = params.profile?.lastName,
				email = params.profile?.email,
				bio = params.profile?.bio,
				birthDate = params.profile?.birthDate,
				gender = params.profile?.gender,
				playingStyle = params.sportProfile?.playingStyle,
				cityId = params.profile?.city?.id,
				clubId = params.profile?.club?.id,
				asset = params.asset,
				associationID = params.profile?.associationID
			)
			// A null profile or sport profile makes each field drawn from it null here.
			userRepository.updateProfile(token, userUpdate)
		}
}
