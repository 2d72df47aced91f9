/*
 * Turns screen actions into use-case runs and one-off effects for the activity. Actions arrive
 * through actionHandler. Load runs CreateMatchDraftUseCase with Unit as its input, and its
 * callback emits Created. The draft result is not kept, and the state is never changed here.
 */
package com.quadevik.presentation.feature.match.create

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.creatematch.CreateMatchDraftUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class CreateMatchViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateMatchState = CreateMatchState(),
    createMatchDraftUseCase: CreateMatchDraftUseCase,
) : EffectViewModel<Any, CreateMatchState, CreateMatchAction, CreateMatchEffect>(
    failureHandler,
    baseContext,
    initialState,
) {

    override val actionHandler: (CreateMatchAction) -> Unit = { action ->

        when (action) {
            is CreateMatchAction.Load -> {
                // The lambda ignores the use case's output and only signals the activity to show
                // step 1.
                executeUseCase(createMatchDraftUseCase, Unit, {
                    emitEffect(CreateMatchEffect.Created)
                })
            }
        }
    }
}
