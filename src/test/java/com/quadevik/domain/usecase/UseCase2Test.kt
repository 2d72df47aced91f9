/*
 * Checks the callback runner of UseCase2 and the Either combinators then and flatMap. It uses a
 * use case that halves even numbers and fails odd ones with one shared failure instance.
 */
package com.quadevik.domain.usecase

import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class UseCase2Test {

    private val failure = Failure.NetworkConnection("offline")

    private val halve = object : UseCase2<Int, Int>() {
        override suspend fun compute(params: Int): Either<IFailure, Int> =
            if (params % 2 == 0) Either.Success(params / 2) else Either.Error(failure)
    }

    @Test
    fun callbacksReceiveOnlyTheirSideOfTheResult() = runBlocking {
        val successes = mutableListOf<Int>()
        val failures = mutableListOf<IFailure>()

        // Both execute and invoke take the scope and run the work in it, so nothing is recorded
        // until those children finish.
        halve.execute(this, 8, { successes += it }, { failures += it })
        halve(this, 3, { successes += it }, { failures += it })
        halve.execute(this, 3, { successes += it }, { failures += it })
        halve(this, 4, { successes += it }, { failures += it })
        // Joining every child of the runBlocking job waits for all four calls; successes arrive in
        // call order, 8 giving 4 and then 4 giving 2.
        coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }

        assertEquals(listOf(4, 2), successes)
        assertEquals(2, failures.size)
        failures.forEach { assertSame(failure, it) }
    }

    @Test
    fun thenKeepsTheValueButStopsAtTheFirstError() {
        val ok: Either<IFailure, Int> = Either.Success(2)
        // then keeps the outer value and discards the inner success, but an inner error replaces
        // it.
        assertEquals(Either.Success(2), ok then { Either.Success("checked") })
        assertEquals(Either.Error(failure), ok then { Either.Error(failure) })
        var called = false
        val error: Either<IFailure, Int> = Either.Error(failure)
        // On an error, flatMap returns that error without running the lambda.
        assertEquals(Either.Error(failure), error.flatMap { called = true; Either.Success(it) })
        assertEquals(false, called)
    }
}
