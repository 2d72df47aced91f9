/*
 * Base for use cases that implement only compute. The suspend execute, run and invoke call it
 * directly, while the scope variants launch it and route the Either result to a failure or success
 * callback.
 */
package com.quadevik.domain.usecase

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class UseCase2<in P, out R> {

    abstract suspend fun compute(params: P): Either<IFailure, R>

    suspend fun execute(params: P): Either<IFailure, R> = compute(params)

    suspend fun run(params: P): Either<IFailure, R> = compute(params)

    suspend operator fun invoke(params: P): Either<IFailure, R> = compute(params)

    open fun execute(
        scope: CoroutineScope,
        params: P,
        onSuccess: (R) -> Unit = {},
        onFailure: (IFailure) -> Unit = {},
    ) {
        // fold takes the failure handler first, matching Either's left side; the default callbacks
        // ignore the result.
        scope.launch { compute(params).fold(onFailure, onSuccess) }
    }

    operator fun invoke(scope: CoroutineScope, params: P, onResult: (R) -> Unit, onFailure: (IFailure) -> Unit) =
        execute(scope, params, onResult, onFailure)
}
