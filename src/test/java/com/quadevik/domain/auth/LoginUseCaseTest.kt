/*
 * Checks LoginUseCase, built from the real validators and a RefreshFirebaseTokenUseCase. It
 * validates the email and then the password, signs in, saves the returned token, and then
 * registers the push token. Registration fetches the push token from AppConfigRepository, loads
 * the saved token through GetTokenUseCase, and sends both to updateFirebaseToken. The in-memory
 * auth repository keeps whatever saveToken stored and returns it from loadToken, so registration
 * can only succeed after the save step. A failed sign-in ends the flow before either side effect.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.account.*
import com.quadevik.domain.appconfig.GetFirebaseTokenUseCase
import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.datatypes.*
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserProfileUpdate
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

class LoginUseCaseTest {

    /**
     * signInResult is a var so a test can make sign-in fail; signIns records every attempt in
     * order.
     */
    private class FakeAuthRepository(var signInResult: Either<IFailure, Token>) : AuthRepository {
        val signIns = mutableListOf<Pair<Email, Password>>()
        var savedToken: Token? = null
        override suspend fun signIn(email: Email, password: Password): Either<IFailure, Token> {
            signIns += email to password
            return signInResult
        }
        override suspend fun saveToken(token: Token): Either<IFailure, Unit> {
            savedToken = token
            return Either.Success(Unit)
        }
        /**
         * Before any save this returns Unauthorized, so registering the push token depends on the
         * token having been saved first.
         */
        override suspend fun loadToken(): Either<IFailure, Token> =
            savedToken?.let { Either.Success(it) } ?: Either.Error(Failure.Unauthorized("no token"))
        override suspend fun requestPasswordReset(email: Email): Either<IFailure, Unit> = error("unused")
        override suspend fun revokeToken(token: Token): Either<IFailure, Unit> = error("unused")
        override suspend fun refreshToken(refreshToken: String): Either<IFailure, Token> = error("unused")
        override suspend fun logout(): Either<IFailure, Unit> = error("unused")
    }

    private class FakeProfileRepository : ProfileRepository {
        /**
         * Records each (access token, push token) pair sent for registration.
         */
        val pushTokens = mutableListOf<Pair<Token, FirebaseToken>>()
        override suspend fun updateFirebaseToken(token: Token, firebaseToken: FirebaseToken): Either<IFailure, Unit> {
            pushTokens += token to firebaseToken
            return Either.Success(Unit)
        }
        override suspend fun clearSession(): Either<IFailure, Unit> = error("unused")
        override suspend fun getProfile(token: Token): Either<IFailure, IUser> = error("unused")
        override suspend fun changePassword(token: Token, password: Password, passwordNew: PasswordNew): Either<IFailure, Unit> = error("unused")
        override suspend fun setFavoriteSport(token: Token, sport: Sport): Either<IFailure, Unit> = error("unused")
        override suspend fun setLanguage(token: Token, language: String): Either<IFailure, Unit> = error("unused")
        override suspend fun updateProfile(token: Token, update: UserProfileUpdate): Either<IFailure, IUser> = error("unused")
        override suspend fun updateSettings(token: Token, params: CompleteAccountParams): Either<IFailure, Unit> = error("unused")
        override suspend fun createAccount(params: CreateAccountParams): Either<IFailure, Unit> = error("unused")
        override suspend fun getCurrentProfile(token: Token): Either<IFailure, IUser> = error("unused")
    }

    private val pushToken = FirebaseToken("push-1")
    private val auth = FakeAuthRepository(Either.Success(Token("access-1")))
    private val profiles = FakeProfileRepository()
    /**
     * Only fetchFirebaseToken is expected; the other method throws if called.
     */
    private val appConfig = object : AppConfigRepository {
        override suspend fun fetchVersionsConfig(): Either<IFailure, AppVersionsConfig> = error("unused")
        override suspend fun fetchFirebaseToken(): Either<IFailure, FirebaseToken> = Either.Success(pushToken)
    }
    /**
     * GetTokenUseCase shares this auth instance, so it reads the token that login just saved.
     */
    private val login = LoginUseCase(
        auth,
        ValidateCredentialsUseCase(ValidateEmailUseCase(), ValidatePasswordUseCase()),
        RefreshFirebaseTokenUseCase(GetFirebaseTokenUseCase(appConfig), GetTokenUseCase(auth), profiles),
    )

    private fun params(email: String, password: String) = LoginParams(Email(email), Password(password))

    @Test
    fun invalidCredentialsNeverReachTheServer() = runBlocking {
        // The password is empty too, but the email format error is reported, so the email is
        // checked first.
        val badEmail = (login.compute(params("player1@example", "")) as Either.Error).error
        assertEquals(FailureCause.Email.FORMAT, (badEmail as ValidationFailure.WrongEmail).cause)
        // A valid email with a whitespace-only password fails as EMPTY.
        val noPassword = (login.compute(params("player1@example.test", " ")) as Either.Error).error
        assertEquals(FailureCause.Password.EMPTY, (noPassword as ValidationFailure.WrongPassword).cause)
        // No validation failure reaches signIn.
        assertTrue(auth.signIns.isEmpty())
    }

    @Test
    fun rejectedSignInStoresNoTokenAndRegistersNoPushToken() = runBlocking {
        val rejected = Failure.HttpError(401, "invalid_grant")
        auth.signInResult = Either.Error(rejected)

        // The sign-in error is returned as the same instance.
        assertSame(rejected, (login.compute(params("player1@example.test", "secret")) as Either.Error).error)
        // Neither the save nor the push registration happens after a rejected sign-in.
        assertEquals(null, auth.savedToken)
        assertTrue(profiles.pushTokens.isEmpty())
    }

    @Test
    fun signInStoresTheTokenThenRegistersThePushTokenWithIt() = runBlocking {
        val result = login.compute(params("player1@example.test", "secret"))

        // Login returns Success(Unit); the token is only kept through saveToken.
        assertEquals(Either.Success(Unit), result)
        assertEquals(listOf(Email("player1@example.test") to Password("secret")), auth.signIns)
        assertEquals(Token("access-1"), auth.savedToken)
        // The push token is registered with the access token saved by this login.
        assertEquals(listOf(Token("access-1") to pushToken), profiles.pushTokens)
    }
}
