/*
 * Checks the caching in CachedListRepository through a subclass whose remote response can be
 * swapped and whose requests are recorded. softUpdate reuses the cached mapped list while the
 * cache duration holds, and fetches again once it has passed or after clearSession. After an HTTP
 * error, forceUpdate returns the failure while cachedItems and the channel's last value keep the
 * earlier success.
 */
package app.repository

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Token
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.User
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.error.Failure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.result.Either
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class CachedListRepositoryTest {

    /**
     * Parameters are Int, responses List<Int> and items String; the logger drops everything.
     */
    private class NumbersRepository(private val duration: Long) : CachedListRepository<Int, List<Int>, String>(
        object : Logger {
            override fun logInfo(tag: String, message: String, vararg args: Any?) {}
            override fun logError(tag: String, throwable: Throwable, message: String, vararg args: Any?) {}
            override fun logDebug(tag: String, message: String, vararg args: Any?) {}
        }
    ) {
        // Tests swap this to change what the next fetch returns.
        var remote: Response<List<Int>> = Response.success(listOf(1, 2))
        // Each fetch's bearer value is recorded, so tests can count fetches and read the header
        // value.
        val requests = mutableListOf<String>()
        override val cacheDuration: Long get() = duration

        override suspend fun requestRemote(brearToken: BrearToken, user: IUser, params: Int): Response<List<Int>> {
            requests += brearToken.value
            return remote
        }

        // Each number is multiplied by params and prefixed with "#": 1 and 2 with params 10 give
        // "#10" and "#20".
        override suspend fun mapResponse(authSession: AuthSession, params: Int, response: List<Int>) =
            response.map { "#${it * params}" }
    }

    /**
     * Token "t" reaches requestRemote as the bearer value "Bearer t".
     */
    private val session = AuthSession(
        Token("t"),
        User(UserId(1), Profile("A", "B", gender = Gender.NONE), SportProfile(), UserRelationStatus.CURRENT)
    )

    @Test
    fun `soft update serves the cache while fresh and fetches again after clearSession`() = runBlocking {
        val repository = NumbersRepository(60_000)
        assertEquals(listOf("#10", "#20"), (repository.softUpdate(session, 10) as Either.Success).success)
        repository.remote = Response.success(listOf(3))
        // Still within the 60 000 ms duration, so the new remote list is not fetched and the old
        // mapped list comes back.
        assertEquals(listOf("#10", "#20"), (repository.softUpdate(session, 10) as Either.Success).success)
        assertEquals(listOf("Bearer t"), repository.requests)

        repository.clearSession()
        // clearSession drops the cache, so this call fetches [3] and maps it to "#30".
        assertEquals(listOf("#30"), (repository.softUpdate(session, 10) as Either.Success).success)
        assertEquals(2, repository.requests.size)
    }

    @Test
    fun `soft update fetches once the cache duration has passed`() = runBlocking {
        // A duration of -1 makes the cache stale at once, so every softUpdate fetches.
        val repository = NumbersRepository(-1)
        repository.softUpdate(session, 1)
        repository.softUpdate(session, 1)
        assertEquals(2, repository.requests.size)
    }

    @Test
    fun `a failed update returns the failure and keeps the cached items and channel value`() = runBlocking {
        val repository = NumbersRepository(60_000)
        repository.forceUpdate(session, 1)
        // A 500 response whose JSON message becomes the failure text.
        repository.remote = Response.error(500, ResponseBody.create(MediaType.parse("application/json"), """{"message":"down"}"""))
        val failure = (repository.forceUpdate(session, 1) as Either.Error).error
        assertTrue(failure is Failure.HttpError)
        assertEquals("down", failure.errorMessage)
        // The earlier success stays in both cachedItems and resultChannel.
        assertEquals(listOf("#1", "#2"), repository.cachedItems)
        assertEquals(listOf("#1", "#2"), (repository.resultChannel.valueOrNull as Either.Success).success)
    }
}
