/*
 * Checks that invoking a flow-based UseCase splits one result flow into a flow of unwrapped
 * successes and a flow of failures, each handed to its own callback.
 */
package com.quadevik.domain.usecase

import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.result.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UseCaseTest {

    private val offline = Failure.NetworkConnection("offline")

    private val pages = object : UseCase<String, String>() {
        override suspend fun perform(params: String): Flow<Either<IFailure, String>> =
            flowOf(Either.Success("$params-1"), Either.Error(offline), Either.Success("$params-2"))
    }

    @Test
    fun resultFlowCarriesOnlySuccessesAndFailureFlowOnlyFailures() = runBlocking {
        var results: List<String>? = null
        var failures: List<IFailure>? = null

        // Each callback collects its flow with a nested runBlocking, and the error between the two
        // pages reaches only the failure list.
        pages(this, "page", { flow -> results = runBlocking { flow.toList() } }, { flow -> failures = runBlocking { flow.toList() } })
        // Waits for the launched work before asserting.
        coroutineContext[kotlinx.coroutines.Job]!!.children.forEach { it.join() }

        assertEquals(listOf("page-1", "page-2"), results)
        assertEquals(listOf<IFailure>(offline), failures)
    }
}
