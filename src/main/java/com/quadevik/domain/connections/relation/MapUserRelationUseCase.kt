/*
 * Combines auth connections, inbox users and outbox connections, folded in that order with
 * ListUtils.mergeLists, so the first failure met wins. On success, each of the caller's users gets
 * the relation status of its matching user in the merged list. The caller's own list, mutated, is
 * what a success returns.
 */
package com.quadevik.domain.connections.relation

import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersSessionUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsOnceUseCase
import com.quadevik.domain.player.ListUtils
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

class MapUserRelationUseCase(
    private val connectionsSoftUpdateUseCase : GetAuthConnectionsUseCase,
    private val inboxConnectionsSoftUpdateUseCase : GetInboxUsersSessionUseCase,
    private val outboxConnectionsSoftUpdateUseCase : GetOutboxConnectionsOnceUseCase,
) : UseCase2<MapUserRelationParams, List<IUser>>() {
    override suspend fun compute(params: MapUserRelationParams): Either<IFailure, List<IUser>> {
        var res = connectionsSoftUpdateUseCase.compute(Unit)
        var inboxRes = inboxConnectionsSoftUpdateUseCase.compute(Unit)
        // An earlier failure is kept; otherwise the lists are merged or the later failure is taken
        if (res is Either.Success) {
            if (inboxRes is Either.Success) {
                inboxRes = Either.Success(ListUtils.mergeLists(res.success, inboxRes.success))
            }
            res = inboxRes
        }
        // This call runs even when an earlier step has failed, and its result is then ignored.
        var outBoxRes = outboxConnectionsSoftUpdateUseCase.compute(Unit)
        if (res is Either.Success) {
            if (outBoxRes is Either.Success) {
                outBoxRes = Either.Success(ListUtils.mergeLists(res.success, outBoxRes.success))
            }
            res = outBoxRes
        }
        if (res is Either.Success) {
            res = updateRelationStatuses(params, res.success)
        }
        return res
    }

    private fun updateRelationStatuses(
        params: MapUserRelationParams,
        list: List<IUser>,
    ): Either<IFailure, List<IUser>> {
        // With params ids [1, 2] and merged ids [1, 3, 1], user 1 takes the status of the first
        // id-1 entry and the break skips the later one. User 2 has no match and keeps its status.
        for (sent in params.users) {
            for (received in list) {

                if (sent.id() == received.id()) {
                    sent.updateRelationStatus(received.relationStatus())
                    break
                }
            }

        }
        return Either.Success(params.users)
    }

}
