/*
 * Keeps the session's access token in two places, an in-memory field and the app preferences. New
 * tokens come from posting credentials to the auth API. Password sign-in and Facebook sign-in each
 * build an AuthDto with their own grant type and share one login call, which writes the returned
 * token to preferences. loadToken prefers the cached token and otherwise rebuilds it from
 * preferences, caching the result. logout clears both stores.
 */
package app.repository

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.AuthApi
import com.quadevik.data.dto.auth.AuthDto
import com.quadevik.data.dto.auth.AuthTokens
import com.quadevik.data.dto.auth.ResetPasswordDto
import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.entities.Token
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.IAuthRepository
import com.quadevik.domain.result.Either
import com.quadevik.scala.data.chat.AppPreferences

class AuthRepository(
    private val context: Context,
    private val authApi: AuthApi,
    private val logger: Logger
) : IAuthRepository {

    private val tag = AuthRepository::class.java.simpleName
    /**
     * Cache of the last stored or loaded token. Null means loadToken has to go back to
     * preferences.
     */
    private var currentToken: Token? = null

    private fun setToken(token: Token?) {
        currentToken = token
    }

    override suspend fun logout(): Either<IFailure, Unit> {
        // The stored session is cleared before the cache, so a later loadToken finds neither and
        // reports Unauthorized.
        AppPreferences.clearSession(context)
        setToken(null)
        return Either.Success(Unit)
    }

    /**
     * Saving delegates to revokeToken, which writes the access token to preferences and caches the
     * whole token.
     */
    override suspend fun saveToken(token: Token): Either<IFailure, Unit> = revokeToken(token)

    override suspend fun revokeToken(token: Token): Either<IFailure, Unit> {
        AppPreferences.setAccessToken(context, token.accessToken)
        setToken(token)
        return Either.Success(Unit)
    }

    /**
     * Lookup order is the cache first, then preferences. Only a non-empty stored access token is
     * wrapped, cached and returned, and anything else falls through to Unauthorized.
     */
    override suspend fun loadToken(): Either<IFailure, Token> {
        currentToken?.let { token ->
            Log.d("Token", "access token loaded")
            return Either.Success(token)

        } ?: run {
            val accessToken = AppPreferences.getAccessToken(context)
            if (!TextUtils.isEmpty(accessToken)) {
                val token = Token(accessToken)
                setToken(token)
                return Either.Success(token)
            }
        }
        return Either.Error(Failure.Unauthorized(""))
    }

    override suspend fun signIn(
        email: Email,
        password: Password
    ): Either<IFailure, Token> {
        logger.logDebug(tag, "login -> email: $email")
        return performLoginApiCall(
            AuthDto(grantType = "password", username = email.value, password = password.value)
        )
    }

    override suspend fun refreshToken(facebookToken: String): Either<IFailure, Token> {
        logger.logDebug(tag, "loginWithFacebook -> facebookToken received")
        // The Facebook token is sent as the credential with the facebook_login grant type, and no
        // username or password is set.
        return performLoginApiCall(AuthDto(grantType = "facebook_login", facebookToken = facebookToken))
    }

    override suspend fun requestPasswordReset(email: Email): Either<IFailure, Unit> =
        ApiCallHelper.apiCall({ authApi.resetPassword(ResetPasswordDto(email.value)) }, null)

    private suspend fun performLoginApiCall(
        dto: AuthDto
    ): Either<IFailure, Token> {
        logger.logDebug(tag, "performLoginApiCall")

        // On an API failure, the Error is returned as it is and nothing is stored. On success, the
        // token is stored and the cache is invalidated.
        return when (val eitherAuthTokens: Either<IFailure, AuthTokens> =
            ApiCallHelper.apiCall({ authApi.login(dto) }, null)) {
            is Either.Success -> {
                val authTokens = eitherAuthTokens.success
                logger.logDebug(tag, "performLoginApiCall -> authToken received")
                // Preferences are written and currentToken is cleared, so loadToken reads the
                // new token back from preferences.
                AppPreferences.setAccessToken(context, authTokens.accessToken)
                setToken(null)

                // A null access token in the response still becomes a Success wrapping an empty
                // token rather than a failure.
                Either.Success(Token(authTokens.accessToken ?: ""))
            }
            is Either.Error ->  eitherAuthTokens
        }
    }
}
