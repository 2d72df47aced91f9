/*
 * Declares the profile contract: reads of the IUser, edits to password, sport, language, settings
 * and profile, account creation and clearing the session. Most calls take a Token first, and all
 * suspend and return either an IFailure or a result.
 */
package com.quadevik.domain.repository

import com.quadevik.domain.datatypes.FirebaseToken
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.PasswordNew
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserProfileUpdate
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.account.CompleteAccountParams
import com.quadevik.domain.account.CreateAccountParams
import com.quadevik.domain.result.Either

interface ProfileRepository {
    /**
     * Takes no arguments and matches SessionRepository.clearSession in signature, though this
     * interface does not extend it.
     */
    suspend fun clearSession(): Either<IFailure, Unit>
    suspend fun getProfile(token: Token): Either<IFailure, IUser>
    suspend fun updateFirebaseToken(token: Token, firebaseToken: FirebaseToken): Either<IFailure, Unit>
    /**
     * Needs both the current Password and the PasswordNew.
     */
    suspend fun changePassword(
        token: Token,
        password: Password,
        passwordNew: PasswordNew
    ): Either<IFailure, Unit>
    suspend fun setFavoriteSport(token: Token, sport: Sport): Either<IFailure, Unit>
    suspend fun setLanguage(token: Token, language: String): Either<IFailure, Unit>
    /**
     * Returns the resulting IUser, unlike setLanguage and setFavoriteSport, which return Unit.
     */
    suspend fun updateProfile(token: Token, update: UserProfileUpdate): Either<IFailure, IUser>
    suspend fun updateSettings(token: Token, params: CompleteAccountParams): Either<IFailure, Unit>
    /**
     * The only call here that takes no Token.
     */
    suspend fun createAccount(params: CreateAccountParams): Either<IFailure, Unit>
    /**
     * Same parameters and result type as getProfile.
     */
    suspend fun getCurrentProfile(token: Token): Either<IFailure, IUser>
}
