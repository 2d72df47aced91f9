/*
 * Serves the app version from values passed in at construction. It also stores the feed filter
 * choice as an integer index in the app's preferences. The load and save methods use the same
 * preference key, so a saved filter is what the next load returns.
 */
package app.repository

import android.content.Context
import com.quadevik.domain.datatypes.AppVersion
import com.quadevik.domain.entities.FeedFilter
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.IFeedRepository
import com.quadevik.domain.result.Either
import com.quadevik.scala.data.chat.AppPreferences

class AppInfoRepository(
    private val context: Context,
    private val versionCode: Int,
    private val versionName: String
) : IFeedRepository {

    /**
     * The check looks only at the version name. A non-empty name yields the version, and an empty
     * one yields an illegal-argument failure whatever the code is.
     */
    override suspend fun fetchAppVersion(): Either<IFailure, AppVersion> =
        if (versionName.isNotEmpty()) {
            Either.Success(AppVersion(versionCode, versionName))
        } else {
            Either.Error(Failure.IllegalArgument(""))
        }

    override suspend fun loadFeedFilter(): Either<IFailure, FeedFilter> {
        // If no index has been stored yet, it defaults to 1, and FeedFilter.from maps that index
        // to a filter.
        val index =
            AppPreferences.getPrefs(context).getInt("result_games_filter_position", 1)

        return Either.Success(FeedFilter.from(index))
    }

    override suspend fun saveFeedFilter(filter: FeedFilter): Either<IFailure, Unit> {
        // apply() writes asynchronously, so Success is returned before the value is necessarily on
        // disk.
        AppPreferences.getPrefs(context).edit()
            .putInt("result_games_filter_position", filter.index())
            .apply()

        return Either.Success(Unit)
    }
}
