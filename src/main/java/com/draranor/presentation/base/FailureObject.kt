/*
 * Wraps a failure together with callbacks to reinitialise or retry. Equality and hashing use only
 * the failure, so two objects for the same failure count as duplicates.
 */
package com.draranor.presentation.base

import com.quadevik.domain.error.IFailure
import kotlinx.coroutines.Job

class FailureObject(
    val failure: IFailure,
    val reInit: () -> Unit,
    val retryAction: (() -> Unit)?,
    private val retryActionScope: Job
) {
    /**
     * A retry needs both a callback and a job that is still active.
     */
    fun canRetry(): Boolean = retryAction != null && retryActionScope.isActive

    override fun equals(other: Any?): Boolean {
        return other is FailureObject && failure == other.failure
    }

    override fun hashCode(): Int {
        return failure.hashCode()
    }

    override fun toString(): String {
        return "Failure : ${failure.errorMessage}"
    }
}
