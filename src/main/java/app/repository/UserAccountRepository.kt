/*
 * Implements the profile repository on top of a remote user API. Each call is wrapped in
 * ApiCallHelper.apiCall with the session token, or with no token for account creation, and the
 * outcome is returned as an Either. A single in-memory user field acts as the profile cache.
 * Fetching or updating the profile fills it and also persists the user to AppPreferences, and
 * getProfile reads it before going to the network. clearSession and setFavoriteSport empty it, so
 * the next getProfile fetches again.
 */
package app.repository

import android.content.Context
import app.leagues.convert.toCompleteAccountDto
import app.leagues.convert.toUser
import app.leagues.convert.toUserProfileUpdateDto
import app.leagues.convert.toUserRegisterDto
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.UserApi
import com.quadevik.data.dto.error.CreateAccountErrorDto
import com.quadevik.data.dto.user.UserChangePasswordDto
import com.quadevik.data.dto.user.UserChangeRatingDto
import com.quadevik.data.dto.user.UserLanguageDto
import com.quadevik.data.dto.user.UserPushDeviceTokenDto
import com.quadevik.domain.account.CompleteAccountParams
import com.quadevik.domain.account.CreateAccountParams
import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.PasswordNew
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.entities.user.UserProfileUpdate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.result.Either
import com.quadevik.scala.data.chat.AppPreferences
import java.util.Locale

class UserAccountRepository(
    private val appContext: Context,
    private val userApi: UserApi,
    private val logger: Logger,

    ) : ExpiringCache(), ProfileRepository {

    /**
     * In-memory cached profile. Null means nothing is cached, so getProfile falls through to
     * getCurrentProfile and the network.
     */
    private var currentUser: IUser? = null

    /* ---------------- Profile / Session ---------------- */

    override suspend fun getCurrentProfile(token: Token) =
        ApiCallHelper.apiCall(
            action = { userApi.getProfile(it.value) },
            token = token
        ).map { it.toUser().also { u -> saveUser(u) } }

    /**
     * Clears only the in-memory copy and leaves the AppPreferences entry untouched. It never
     * fails.
     */
    override suspend fun clearSession(): Either<IFailure, Unit> {
        currentUser = null
        return Either.Success(Unit)
    }

    /**
     * The token is null because this call runs before the user has an account.
     * CreateAccountErrorDto::class is passed as the kc argument for this call only. The trailing
     * map discards the response body, so callers get Unit on success.
     */
    override suspend fun createAccount(params: CreateAccountParams) =
        ApiCallHelper.apiCall(
            action = { userApi.createAccount(params.toUserRegisterDto()) },
            token = null,
            kc = CreateAccountErrorDto::class
        ).map { }

    /**
     * The response body is mapped to Unit and the cached user is left as it is.
     */
    override suspend fun updateSettings(
        token: Token,
        params: CompleteAccountParams
    ) = ApiCallHelper.apiCall(
        action = { userApi.completeAccount(it.value, params.toCompleteAccountDto()) },
        token = token
    ).map { }

    /**
     * Unlike createAccount, this returns the helper's result unmapped.
     */
    override suspend fun setLanguage(token: Token, language: String) =
        ApiCallHelper.apiCall(
            action = { userApi.setLanguage(it.value, UserLanguageDto(language)) },
            token = token
        )

    /**
     * Both the current and the new password go into one DTO and one request.
     */
    override suspend fun changePassword(token: Token, password: Password, passwordNew: PasswordNew) =
        ApiCallHelper.apiCall(
            action = {
                userApi.changePassword(
                    token = it.value,
                    userChangePasswordDto = UserChangePasswordDto(
                        currentPassword = password.value,
                        newPassword = passwordNew.value
                    )
                )
            },
            token = token
        )

    /* ---------------- Profile Management ---------------- */

    override suspend fun getProfile(token: Token): Either<IFailure, IUser> {
        // Return cached user if available
        currentUser?.let { return Either.Success(it) }
        // Otherwise, fetch from API
        return getCurrentProfile(token)
    }

    /**
     * The server's response is converted to a User and cached. A following getProfile then returns
     * this updated user without another request.
     */
    override suspend fun updateProfile(token: Token, update: UserProfileUpdate) =
        ApiCallHelper.apiCall(
            action = { userApi.updateProfile(it.value, update.toUserProfileUpdateDto()) },
            token = token
        ).map { dto ->
            dto.toUser().also { user ->
                saveUser(user) // Cache updated user
            }
        }

    /**
     * The cache is cleared before the request, so the next getProfile refetches whether or not
     * this call succeeds.
     */
    override suspend fun setFavoriteSport(token: Token, sport: Sport): Either<IFailure, Unit> {
        currentUser = null
        // The sport type is lowercased with Locale.ROOT so the value sent does not depend on the
        // device locale; a Turkish locale, for example, would lowercase "I" to a dotless "ı".
        return ApiCallHelper.apiCall(
            action = {
                userApi.changeRating(
                    token = it.value,
                    userChangeRatingDto = UserChangeRatingDto(
                        sport = sport.type.value().lowercase(Locale.ROOT),
                        rating = sport.rating
                    )
                )
            },
            token = token
        )
    }

    override suspend fun updateFirebaseToken(token: Token, firebaseToken: FirebaseToken): Either<IFailure, Unit> {
        // Only a fixed message is logged, never the device token itself.
        logger.logDebug(tag, "updateFirebaseToken ...")
        return ApiCallHelper.apiCall(
            action = {
                userApi.updateFirebaseToken(
                    token = it.value,
                    userPushDeviceTokenDto = UserPushDeviceTokenDto(firebaseToken.value)
                )
            },
            token = token
        )
    }

    /* ---------------- Helpers ---------------- */

    private fun saveUser(user: User) {
        // The user is kept in memory first and then persisted through AppPreferences with the
        // application context.
        currentUser = user // Update in-memory cache
        AppPreferences.saveUser(appContext, user)
    }
}
