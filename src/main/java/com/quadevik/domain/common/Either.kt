/*
 * Makes the result Either available under the common package name.
 */
package com.quadevik.domain.common

typealias Either<L, R> = com.quadevik.domain.result.Either<L, R>
