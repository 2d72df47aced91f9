/*
 * Adds local edits to cached match lists, with no remote call. updateMatch swaps the cached entry
 * sharing the given match's id for that match and re-sorts the list newest first. removeMatch
 * drops every entry with that id. Both write the result back through replaceCache and always
 * report success.
 */
package app.match.remote

import app.repository.CachedListRepository
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.matches.MatchAdmin
import com.quadevik.domain.player.ListUtils
import com.quadevik.domain.result.Either

// Shared base for match repositories with cached list state and common admin cleanup.
abstract class MatchScheduleQuery<Params : Any, DTO : Any>(logger: Logger) :
    CachedListRepository<Params, DTO, IMatch>(logger),
    MatchAdmin {

    // Orders matches by start time, latest first.
    class MatchDateComparator : Comparator<IMatch> {
        /**
         * Comparing m1's time against m0's reverses the usual order. For a match at 2000 ms versus
         * one at 1000 ms, compare returns negative, so the later match sorts first.
         */
        override fun compare(m0: IMatch, m1: IMatch): Int {
            val time = m1.date().startDateTime.dateTimeMs
            val time1 = m0.date().startDateTime.dateTimeMs
            return time.compareTo(time1)
        }
    }

    /**
     * Sorting after the swap keeps the cache newest first even when the edited match's start time
     * has changed.
     */
    override suspend fun updateMatch(match: IMatch): Either<IFailure, Unit> {
        val updated = ListUtils.replaceMatching(cachedItems, match) { candidate ->
            candidate.id() == match.id()
        }.sortedWith(MatchDateComparator())
        replaceCache(updated)
        return Either.Success(Unit)
    }

    /**
     * No re-sort is needed here because filtering preserves the order of the remaining matches.
     */
    override suspend fun removeMatch(match: IMatch): Either<IFailure, Unit> {
        val updated = cachedItems.filterNot { item ->
            item.id() == match.id()
        }
        replaceCache(updated)
        return Either.Success(Unit)
    }
}
