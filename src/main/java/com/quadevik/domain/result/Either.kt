/*
 * Represents a result that is either an error value or a success value. Its combinators run only
 * on success and pass an Error through unchanged. Callers chain map, flatMap and then, and finish
 * with fold, rethrow or the nullable accessors.
 */
package com.quadevik.domain.result

sealed class Either<out L, out R> {
    data class Error<out L>(val error: L) : Either<L, Nothing>()
    data class Success<out R>(val success: R) : Either<Nothing, R>() {
        val value: R get() = success
    }

    inline fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T =
        when (this) {
            is Error -> fnL(error)
            is Success -> fnR(success)
        }

    inline fun <T> either(fnR: (R) -> T, fnL: (L) -> T): T = fold(fnL, fnR)

    /**
     * An Error short-circuits without calling fn. UnsafeVariance allows the covariant L to appear
     * in the parameter's type.
     */
    inline fun <T> flatMap(fn: (R) -> Either<@UnsafeVariance L, T>): Either<L, T> =
        when (this) {
            is Error -> this
            is Success -> fn(success)
        }

    inline fun <T> map(fn: (R) -> T): Either<L, T> = flatMap { Success(fn(it)) }

    /**
     * Runs fn only as a check. If fn fails, its Error is returned; otherwise the original value is
     * kept, so Success(3) then { Success("x") } stays Success(3).
     */
    inline infix fun <T> then(fn: (R) -> Either<@UnsafeVariance L, T>): Either<L, R> =
        flatMap { value -> fn(value).flatMap { Success(value) } }

    inline fun rethrow(block: Error<L>.() -> Nothing): R =
        when (this) {
            is Error -> block(this)
            is Success -> success
        }

    fun rightOrNull(): R? =
        if (this is Success) success else null

    fun leftOrNull(): L? =
        if (this is Error) error else null
}
