/*
 * Base for use cases whose perform returns a flow of Either values. invoke runs perform in the
 * caller's scope and passes two views of that one flow to the caller: one carries only right
 * values and the other only left values. The views wrap the source without buffering it, so
 * collecting both collects the source flow twice.
 */
package com.quadevik.domain.usecase

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class UseCase<in Params, out Type> {

    abstract suspend fun perform(params: Params): Flow<Either<IFailure, Type>>

    /**
     * A launched coroutine awaits perform and hands the views to onResult before onFailure.
     * Nothing is emitted until a callback collects its view.
     */
    open operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Flow<Type>) -> Unit,
        onFailure: (Flow<IFailure>) -> Unit,
    ) {
        val deferred = scope.async {
            perform(params)
        }
        scope.launch {
            val flow = deferred.await()

            onResult(SuccessFlow(flow))
            onFailure(FailureFlow(flow))
        }
    }


    /**
     * Each collect wraps the caller's collector, so only right values reach it and failures are
     * skipped.
     */
    @OptIn(InternalCoroutinesApi::class)
    private class SuccessFlow<out T>(
        private val flow: Flow<Either<IFailure, T>>,
    ) : Flow<T> {
        override suspend fun collect(collector: FlowCollector<T>) {
            return flow.collect(SuccessCollector(collector))
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    private class FailureFlow<out T>(
        private val flow: Flow<Either<IFailure, T>>,
    ) : Flow<IFailure> {
        override suspend fun collect(collector: FlowCollector<IFailure>) {
            return flow.collect(FailureCollector(collector))
        }
    }

    /**
     * Forwards rightOrNull's value and skips left values.
     */
    private class SuccessCollector<T>(
        private val collector: FlowCollector<T>,
    ) : FlowCollector<Either<IFailure, T>> {
        override suspend fun emit(value: Either<IFailure, T>) {
            value.rightOrNull()?.let { collector.emit(it) }
        }
    }

    /**
     * Mirrors SuccessCollector, forwarding only left values through leftOrNull.
     */
    private class FailureCollector<T>(
        private val collector: FlowCollector<IFailure>,
    ) : FlowCollector<Either<IFailure, T>> {
        override suspend fun emit(value: Either<IFailure, T>) {
            value.leftOrNull()?.let { collector.emit(it) }
        }
    }
}
