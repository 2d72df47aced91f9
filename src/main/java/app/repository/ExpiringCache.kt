/*
 * Records when cached data was last refreshed. It reports the data as expired once cacheDuration,
 * a minute by default, has passed since then.
 */
package app.repository

import com.quadevik.domain.repository.SessionRepository

abstract class ExpiringCache : SessionRepository {

    private var lastUpdatedMillis: Long = 0
    protected val tag: String = this::class.java.simpleName

    protected open val cacheDuration: Long
        get() = 60_000  // 60 seconds

    protected fun isExpired(): Boolean {
        return System.currentTimeMillis() > lastUpdatedMillis + cacheDuration
    }

    protected fun markUpdated() {
        lastUpdatedMillis = System.currentTimeMillis()
    }

    protected fun invalidate() {
        // Resetting to zero makes the next isExpired call report expiry.
        lastUpdatedMillis = 0L
    }

    companion object
}
