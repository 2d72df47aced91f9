/*
 * Turns the rating dialog's actions into use-case calls and reports each outcome as a one-off
 * event. Each action flags the state as loading, builds a Sport from the chosen type and rating,
 * and runs its own use case through executeUseCase. The callback passed to executeUseCase emits an
 * event that echoes the original Double rating. Failures go through handleFailure, which clears
 * the loading flag before passing the failure to the base class.
 */
package com.quadevik.presentation.dialog.rating

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.account.ChangeSportRatingParams
import com.quadevik.domain.account.UpdateUserSportUseCase
import com.quadevik.domain.account.SetSportRatingParams
import com.quadevik.domain.account.UpdateUserSportUseCase2
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class ChooseRatingViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ChooseRatingState = ChooseRatingState(),
    setSportRatingUseCase: UpdateUserSportUseCase2,
    changeSportRatingUseCase: UpdateUserSportUseCase
) : EffectViewModel<ChooseRatingState, ChooseRatingState, RatingAction, ChooseRatingEvent>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * SaveRating runs setSportRatingUseCase with SetSportRatingParams, and SentRatingChangeRequest
     * runs changeSportRatingUseCase with ChangeSportRatingParams. Any other RatingAction subtype
     * is ignored.
     */
    override val actionHandler: (RatingAction) -> Unit = { action ->
        if (action is RatingAction.SaveRating) {
            state = state.copy(loading = true)

            // Sport stores the rating as a Float, so 4.5 becomes 4.5f here, but the event below
            // carries the unconverted Double.
            val sport = Sport(type = action.sportType, rating = action.rating.toFloat())
            executeUseCase(setSportRatingUseCase, SetSportRatingParams(sport = sport)) {
                emitEffect(
                    ChooseRatingEvent.OnRatingSaved(
                        sportType = action.sportType,
                        rating = action.rating
                    )
                )
            }
        } else if (action is RatingAction.SentRatingChangeRequest) {
            state = state.copy(loading = true)

            val sport = Sport(type = action.sportType, rating = action.rating.toFloat())
            executeUseCase(changeSportRatingUseCase, ChangeSportRatingParams(sport = sport)) {
                emitEffect(
                    ChooseRatingEvent.OnRatingChangeRequestSent(
                        sportType = action.sportType,
                        rating = action.rating
                    )
                )
            }
        }
    }

    override fun handleFailure(failure: IFailure, retry: (() -> Unit)?) {
        state = state.copy(loading = false)

        super.handleFailure(failure, retry)
    }
}
