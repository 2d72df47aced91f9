/*
 * Loads the user's connections through the cached-list base. watchUsers streams the repository
 * data flow for the single Unit parameter. requestRemote fetches the list with the session token,
 * and mapResponse turns each DTO into a user tagged CONNECTED.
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
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class GetConnectionsUseCase(
    private val connectionsApi: ConnectionsApi,
    logger: Logger,
) : ConnectionsUseCaseBase<Unit, List<UserDto>>(logger), ObservableUsers {
    override suspend fun watchUsers(session: AuthSession): Flow<Either<IFailure, List<IUser>>> =
        repositoryDataFlow(session, Unit)

    /**
     * The user and params arguments are unused; only the token's value reaches the API.
     */
    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Unit,
    ): Response<List<UserDto>> = connectionsApi.getConnections(token.value)

    /**
     * Status is set inside apply on each freshly converted user, so the returned list holds users
     * that are already marked. An empty DTO list yields an empty list.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: Unit,
        dto: List<UserDto>,
    ): List<IUser> = dto.map { it.toUser().apply { updateRelationStatus(UserRelationStatus.CONNECTED) } }
}
