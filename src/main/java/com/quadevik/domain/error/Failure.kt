/*
 * Defines the closed root of the failure hierarchy: each subclass passes its message through to
 * errorMessage, and only DbError also keeps the causing Throwable.
 */
package com.quadevik.domain.error

/**
 * Base Class for handling errors/failures/exceptions.
 * Every feature specific failure should extend from [Failure.FeatureFailure].
 */
sealed class Failure(
    override val errorMessage: String = "",
    val exception: Throwable? = null
) : IFailure {
    class Unauthorized(msg: String) : Failure(msg)
    class IllegalArgument(msg: String) : Failure(msg)
    class NetworkConnection(msg: String) : Failure(msg)
    class HttpError(val code: Int, msg: String) : Failure(msg)
    /**
     * Not sealed, so feature failure groups declared in other files can extend it.
     */
    abstract class FeatureFailure(msg: String = "") : Failure(msg)
    class NotFoundError(msg: String) : Failure(msg)
    class DbError(msg: String, exception: Throwable? = null) : Failure(msg, exception)
}
