/*
 * Loads the invitations the user has sent, cached through the shared base. watchUserSearch returns
 * the repository data flow for Unit. requestRemote calls the sent-invites endpoint with the token
 * value, and mapResponse marks each converted user INVITE_OUTCOME.
 */
package app.connections

import app.leagues.convert.toUser
import com.quadevik.data.api.ConnectionsApi
import com.quadevik.data.dto.user.UserDto
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class GetSentInvitesUseCase(
    private val connectionsApi: ConnectionsApi,
    logger: Logger,
) : ConnectionsUseCaseBase<Unit, List<UserDto>>(logger), ObservableUserSearch {
    override suspend fun watchUserSearch(session: AuthSession): Flow<Either<IFailure, List<IUser>>> =
        repositoryDataFlow(session, Unit)

    /**
     * Only token.value is sent; user and params play no part in the request.
     */
    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Unit,
    ): Response<List<UserDto>> = connectionsApi.getSentInvites(token.value)

    /**
     * Every mapped user gets INVITE_OUTCOME, which sets these entries apart from the connection
     * and received-invite lists built the same way. An empty response maps to an empty list.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: Unit,
        dto: List<UserDto>,
    ): List<IUser> = dto.map { it.toUser().apply { updateRelationStatus(UserRelationStatus.INVITE_OUTCOME) } }
}
