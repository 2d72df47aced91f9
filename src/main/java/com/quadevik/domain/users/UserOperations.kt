package com.quadevik.domain.users

import com.quadevik.domain.entities.AuthSession
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.SessionRepository
import com.quadevik.domain.result.Either

/**
 * Contrato genérico para leitura e escrita de usuários.
 * Params define o tipo de filtro/parâmetro.
 */
interface UserOperations<Params> : SessionRepository {
    /**
     * Unlike listUsers and searchUsers, adding and removal take no AuthSession, so any session
     * they need must come from the implementation.
     */
    suspend fun listUsers(session: AuthSession, params: Params): Either<IFailure, List<IUser>>
    suspend fun searchUsers(session: AuthSession, params: Params): Either<IFailure, List<IUser>>
    suspend fun addUser(user: IUser): Either<IFailure, Unit>
    suspend fun removeUser(user: IUser): Either<IFailure, Unit>
}
