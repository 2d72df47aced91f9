package com.quadevik.domain.result

sealed class Either<out L, out R> {
    data class Error<out L>(val errorVal: L) : Either<L, Nothing>()
    data class Success<out R>(val successVal: R) : Either<Nothing, R>()

    inline fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T =
        when (this) {
            is Error -> fnL(errorVal)
            is Success -> fnR(successVal)
        }

    /**
     * Null for an Error, but also for a Success that holds null, so null alone does not mean
     * Error.
     */
    fun rightOrNull(): R? =
        if (this is Success) successVal else null

    fun leftOrNull(): L? =
        if (this is Error) errorVal else null
}
