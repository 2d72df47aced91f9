/*
 * Names GetMatchDraftUseCase as UpdateMatchDraftUseCase in this package.
 */
package com.quadevik.domain.usecase.match.creatematch

typealias UpdateMatchDraftUseCase = com.quadevik.domain.creatematch.GetMatchDraftUseCase
