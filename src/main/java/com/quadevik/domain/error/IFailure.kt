/*
 * Contract for a failure message, which Failure implements with an empty-string default.
 */
package com.quadevik.domain.error

interface IFailure {
    val errorMessage: String
}
