/*
 * Runs AuthRepository and UserAccountRepository against a Backend started anew for each test,
 * through Retrofit with snake_case Gson. The tests check that a signed-in token is stored, loaded
 * by another repository instance and accepted by the server. They check that bad credentials and
 * unknown tokens give Failure.Unauthorized with the server's message, and that logout clears the
 * stored token. A new repository is built for each call, so a token saved by one instance must be
 * visible to the next.
 */
package app.repository

import org.robolectric.RuntimeEnvironment
import android.content.Context
import backend.Backend
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quadevik.data.api.AuthApi
import com.quadevik.data.api.UserApi
import com.quadevik.domain.datatypes.Email
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.error.Failure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthRepositoryTest {

    /**
     * Drops every message so repositories can log without output.
     */
    private val logger = object : Logger {
        override fun logInfo(tag: String, message: String, vararg args: Any?) {}
        override fun logError(tag: String, throwable: Throwable, message: String, vararg args: Any?) {}
        override fun logDebug(tag: String, message: String, vararg args: Any?) {}
    }
    /**
     * Robolectric's application, passed to the repositories as their Context.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        // A new Backend per test, stopped in tearDown.
        backend = Backend.start(0)
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        // API paths resolve under the v4/ prefix; Retrofit requires a base URL ending in a slash.
        retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(backend.baseUrl() + "v4/")
            .build()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * A new repository per call, sharing only the context, API and logger.
     */
    private fun authRepository() = AuthRepository(context, retrofit.create(AuthApi::class.java), logger)

    @Test
    fun `sign in stores the token that a new repository loads and the server accepts`() = runBlocking {
        val signedIn = authRepository().signIn(Email("player1@example.test"), Password("password1"))
        val token = (signedIn as Either.Success).success
        // The server must know the issued access token.
        assertTrue(backend.state.tokens.containsKey(token.accessToken))

        // A second instance loads the same token, so the saved token outlives the instance that
        // saved it.
        val loaded = authRepository().loadToken()
        assertEquals(token.accessToken, (loaded as Either.Success).success.accessToken)

        // The loaded token authorizes the profile request; the fields below belong to seeded user
        // 1.
        val user = UserAccountRepository(context, retrofit.create(UserApi::class.java), logger)
            .getCurrentProfile(loaded.success)
        val profile = (user as Either.Success).success.profile()
        assertEquals(1, user.success.id().value)
        assertEquals("Anna", profile.firstName)
        assertEquals("de Vries", profile.lastName)
        assertEquals("player1@example.test", profile.email)
        assertEquals(Gender.FEMALE, profile.gender)
        // Sports compare as a set of type and number pairs, so their order is irrelevant.
        assertEquals(setOf(Sport(SportType.TENNIS, 6.0f), Sport(SportType.PADEL, 5.0f)), user.success.sportProfile().sports)
        assertEquals(1, profile.city!!.id.value)
    }

    @Test
    fun `wrong password is an unauthorized failure and stores nothing`() = runBlocking {
        val result = authRepository().signIn(Email("player1@example.test"), Password("wrong-one"))
        val failure = (result as Either.Error).error
        assertTrue(failure is Failure.Unauthorized)
        // Unauthorized carries the server's message text.
        assertEquals("Invalid credentials", failure.errorMessage)
        assertTrue(authRepository().loadToken().let { it is Either.Error && it.error is Failure.Unauthorized })
    }

    @Test
    fun `unknown or missing token is rejected by the server as unauthorized`() = runBlocking {
        val users = UserAccountRepository(context, retrofit.create(UserApi::class.java), logger)
        // A token the server never issued is refused with the server's own message, mapped to
        // Unauthorized.
        val failure = (users.getCurrentProfile(Token("not-a-token")) as Either.Error).error
        assertTrue(failure is Failure.Unauthorized)
        assertEquals("Unauthenticated.", failure.errorMessage)
    }

    @Test
    fun `saved token is served from memory and logout clears it`() = runBlocking {
        val repository = authRepository()
        // A token saved without any network call is visible at once to another instance.
        repository.saveToken(Token("abc"))
        assertEquals("abc", (authRepository().loadToken() as Either.Success).success.accessToken)
        // After logout, loading fails both for a new instance and for the one that logged out.
        repository.logout()
        assertTrue(authRepository().loadToken() is Either.Error)
        assertTrue(repository.loadToken() is Either.Error)
    }
}
