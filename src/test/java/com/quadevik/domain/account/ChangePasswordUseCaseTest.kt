/*
 * Checks ChangePasswordUseCase, built from the real validators and GetTokenUseCase over two
 * in-memory repositories that record each call. First it validates the current password, then the
 * new password, then the confirmation, stopping at the first failure before any repository call.
 * Next it loads the stored token and fetches the current profile with it to learn the email. It
 * then signs in with that email and the current password, and sends the change under the token
 * from that sign-in. JUnit builds a fresh test instance per method, so the recorded lists start
 * empty in every test.
 */
package com.quadevik.domain.account

import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.datatypes.*
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.user.*
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.FailureCause
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.ValidationFailure
import com.quadevik.domain.repository.*
import com.quadevik.domain.result.Either
import com.quadevik.domain.validation.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class ChangePasswordUseCaseTest {

    private val storedToken = Token("stored")
    private val freshToken = Token("fresh")

    /**
     * loadToken always returns the stored token. signInResult is a var so a test can switch
     * sign-in to an error. Every other method throws through error(), so any unexpected call fails
     * the test.
     */
    private class FakeAuthRepository(val stored: Token, var signInResult: Either<IFailure, Token>) : AuthRepository {
        val signIns = mutableListOf<Pair<Email, Password>>()
        override suspend fun signIn(email: Email, password: Password): Either<IFailure, Token> {
            signIns += email to password
            return signInResult
        }
        override suspend fun loadToken(): Either<IFailure, Token> = Either.Success(stored)
        override suspend fun saveToken(token: Token): Either<IFailure, Unit> = error("unused")
        override suspend fun requestPasswordReset(email: Email): Either<IFailure, Unit> = error("unused")
        override suspend fun revokeToken(token: Token): Either<IFailure, Unit> = error("unused")
        override suspend fun refreshToken(refreshToken: String): Either<IFailure, Token> = error("unused")
        override suspend fun logout(): Either<IFailure, Unit> = error("unused")
    }

    /**
     * Each getCurrentProfile builds a user with id 7 and the current email value; setting email to
     * null exercises the missing-email path.
     */
    private class FakeProfileRepository(var email: String?) : ProfileRepository {
        val profileTokens = mutableListOf<Token>()
        /**
         * Records the token, current password and new password of every change request in call
         * order.
         */
        val changes = mutableListOf<Triple<Token, Password, PasswordNew>>()
        override suspend fun getCurrentProfile(token: Token): Either<IFailure, IUser> {
            profileTokens += token
            val profile = Profile(firstName = "Ann", lastName = "Lee", email = email, gender = Gender.NONE)
            return Either.Success(User(UserId(7), profile, SportProfile(), UserRelationStatus.CURRENT))
        }
        override suspend fun changePassword(token: Token, password: Password, passwordNew: PasswordNew): Either<IFailure, Unit> {
            changes += Triple(token, password, passwordNew)
            return Either.Success(Unit)
        }
        override suspend fun clearSession(): Either<IFailure, Unit> = error("unused")
        override suspend fun getProfile(token: Token): Either<IFailure, IUser> = error("unused")
        override suspend fun updateFirebaseToken(token: Token, firebaseToken: FirebaseToken): Either<IFailure, Unit> = error("unused")
        override suspend fun setFavoriteSport(token: Token, sport: Sport): Either<IFailure, Unit> = error("unused")
        override suspend fun setLanguage(token: Token, language: String): Either<IFailure, Unit> = error("unused")
        override suspend fun updateProfile(token: Token, update: UserProfileUpdate): Either<IFailure, IUser> = error("unused")
        override suspend fun updateSettings(token: Token, params: CompleteAccountParams): Either<IFailure, Unit> = error("unused")
        override suspend fun createAccount(params: CreateAccountParams): Either<IFailure, Unit> = error("unused")
    }

    private val auth = FakeAuthRepository(storedToken, Either.Success(freshToken))
    private val profiles = FakeProfileRepository("ann@example.test")
    /**
     * The same auth instance serves both GetTokenUseCase, which calls loadToken, and the use case
     * itself, which calls signIn.
     */
    private val changePassword = ChangePasswordUseCase(
        ChangePasswordValidateUseCase(ValidatePasswordUseCase(), ValidatePasswordNewUseCase(), ValidatePasswordsUseCase()),
        GetTokenUseCase(auth),
        profiles,
        auth,
    )

    private fun params(current: String, new: String, confirm: String) =
        ChangePasswordParams(Password(current), PasswordNew(new), PasswordConfirm(confirm))

    /**
     * The cast throws a ClassCastException when compute succeeds, failing the test.
     */
    private fun failure(params: ChangePasswordParams) = runBlocking { (changePassword.compute(params) as Either.Error).error }

    @Test
    fun validationRunsCurrentThenNewThenConfirmationBeforeAnyCall() {
        // The new password "short" is also invalid, but the blank current password is reported,
        // showing the current password is checked first.
        assertEquals(FailureCause.Password.EMPTY, (failure(params(" ", "short", "")) as ValidationFailure.WrongPassword).cause)
        // "short" fails on length before the empty confirmation is looked at.
        assertEquals(FailureCause.PasswordNew.LENGTH, (failure(params("old", "short", "")) as ValidationFailure.WrongPasswordNew).cause)
        // A valid new password with a confirmation differing in its last character fails as
        // NOT_EQUAL.
        assertEquals(FailureCause.PasswordConfirm.NOT_EQUAL, (failure(params("old", "Newpass12", "Newpass13")) as ValidationFailure.WrongPasswordConfirm).cause)
        // None of the three failures reached sign-in or the profile lookup.
        assertTrue(auth.signIns.isEmpty())
        assertTrue(profiles.profileTokens.isEmpty())
    }

    @Test
    fun currentPasswordIsConfirmedBySignInAndTheFreshTokenAuthorizesTheChange() = runBlocking {
        val result = changePassword.compute(params("Oldpass1", "Newpass12", "Newpass12"))

        assertEquals(Either.Success(Unit), result)
        // The profile is read with the stored token, not the fresh one.
        assertEquals(listOf(storedToken), profiles.profileTokens)
        assertEquals(listOf(Email("ann@example.test") to Password("Oldpass1")), auth.signIns)
        // The change goes out under the fresh sign-in token and carries the current password along
        // with the new one.
        assertEquals(listOf(Triple(freshToken, Password("Oldpass1"), PasswordNew("Newpass12"))), profiles.changes)
    }

    @Test
    fun wrongCurrentPasswordOrMissingEmailLeavesThePasswordUnchanged() {
        val rejected = Failure.HttpError(401, "invalid_grant")
        auth.signInResult = Either.Error(rejected)
        // assertSame shows the sign-in error is returned unchanged, not wrapped.
        assertSame(rejected, failure(params("Wrongpass1", "Newpass12", "Newpass12")))

        // With no email, the flow fails as Unauthorized before signing in. The count stays 1 from
        // the previous call in this test, and no change is ever sent.
        profiles.email = null
        assertTrue(failure(params("Oldpass1", "Newpass12", "Newpass12")) is Failure.Unauthorized)
        assertEquals(1, auth.signIns.size)
        assertTrue(profiles.changes.isEmpty())
    }
}
