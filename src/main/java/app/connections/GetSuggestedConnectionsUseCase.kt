/*
 * Supplies suggested connections in two ways. On the cached path, watchPlayers streams the
 * repository data flow, which requestRemote and mapResponse fill. filterUsers instead calls the
 * filtered endpoint directly through ApiCallHelper and returns its result without touching the
 * cached items or the result channel.
 */
package app.connections

import app.leagues.convert.toUser
import com.quadevik.data.api.ApiCallHelper
import com.quadevik.data.api.ConnectionsApi
import com.quadevik.data.dto.user.UserDto
import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.BrearToken
import com.quadevik.domain.entities.PlayersFilter
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

class GetSuggestedConnectionsUseCase(
    private val connectionsApi: ConnectionsApi,
    logger: Logger,
) : ConnectionsUseCaseBase<Unit, List<UserDto>>(logger), PlayerUsers {
    /**
     * Overrides the base value of 300000 with 600000, twice as long as the other connection lists.
     */
    override val cacheDuration: Long get() = 600_000L

    override suspend fun watchPlayers(session: AuthSession): Flow<Either<IFailure, List<IUser>>> =
        repositoryDataFlow(session, Unit)

    /**
     * Each optional filter field is read with safe calls, so an unset sport, club, city, gender or
     * ranking is sent as null. The ranking bounds are converted with toInt before sending.
     */
    override suspend fun filterUsers(
        session: AuthSession,
        filter: PlayersFilter,
    ): Either<IFailure, List<IUser>> =
        ApiCallHelper
            .apiCall(
                action = { token ->
                    connectionsApi.getSuggestedConnectionsByFilter(
                        token = token.value,
                        sportId = filter.sportType?.id(),
                        clubId = filter.club?.id?.value,
                        cityId = filter.city?.id?.value,
                        gender = filter.gender?.value(),
                        minRating = filter.minRanking?.value?.toInt(),
                        maxRating = filter.maxRanking?.value?.toInt(),
                    )
                },
                token = session.token,
            ).flatMap { dtos ->
                Either.Success(dtos.map { it.toUser() })
            }

    override suspend fun requestRemote(
        token: BrearToken,
        user: IUser,
        params: Unit,
    ): Response<List<UserDto>> = connectionsApi.getSuggestedConnections(token.value)

    /**
     * Like filterUsers, this leaves the relation status as toUser sets it.
     */
    override suspend fun mapResponse(
        session: AuthSession,
        params: Unit,
        dto: List<UserDto>,
    ): List<IUser> = dto.map { it.toUser() }
}
