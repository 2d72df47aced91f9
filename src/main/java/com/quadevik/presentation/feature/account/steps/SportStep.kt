package com.quadevik.presentation.feature.account.steps

import android.view.View
import com.quadevik.domain.entities.sport.Padel
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.sport.Tennis
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.rating.ChooseRatingDialog
import com.quadevik.presentation.dialog.rating.RatingMode
import com.quadevik.presentation.view.tryToShowDialog
import ernestoyaquello.com.verticalstepperform.b

class SportStep(stepTitle: String) : b<SportState>(stepTitle), SportView.SportCallback {


    private lateinit var sportView: SportView
    private lateinit var sportState: SportState
    private var stateListener: ((SportState, Boolean) -> Unit)? = null

    /**
     * Must run after g(), because sportView is only assigned there and reading a lateinit field
     * before that throws.
     */
    fun setSportState(sportState: SportState) {
        this.sportState = sportState
        sportView.bind(sportState)
    }

    override fun onTennisClicked() {
        i().tryToShowDialog(
                ChooseRatingDialog.newInstance(SportType.TENNIS, sportState.tennis?.rating(), RatingMode.PICK)
        )
    }

    override fun onPadelClicked() {
        i().tryToShowDialog(
                ChooseRatingDialog.newInstance(SportType.PADEL, sportState.padel?.rating(), RatingMode.PICK)
        )

    }

    override fun g(): View? {
        sportState = SportState()
        sportView = SportView(i())
        sportView.bind(sportState)
        sportView.callback = this
        return sportView
    }

    /**
     * Returns "" when neither sport is set; with both it joins them, e.g. "<tennis label> - 4.5,
     * <padel label> - 3.0", otherwise just the one present.
     */
    override fun o(): String? {
        var str: String = ""
        if (hasSelection(sportState)) {
            val tennis: String? = sportState.tennis?.let {
                i().getString(R.string.label_sport_tennis) + " - " + it.rating()
            } ?: ""

            val padel : String? = sportState.padel?.let {
                i().getString(R.string.label_sport_padel) + " - " + it.rating()
            } ?: ""

            str = if (tennis.isNullOrBlank().not() && padel.isNullOrBlank().not())
                "$tennis, $padel"
            else
                "$tennis$padel"
        }
        return str
    }


    private fun hasSelection(state: SportState?): Boolean =
            (state?.tennis != null || state?.padel != null)

    fun setStateListener(listener: ((SportState, Boolean) -> Unit)?) {
        stateListener = listener
    }

    override fun n(): SportState = sportState

    /**
     * Validity is judged on the passed state, but the listener always receives this step's own
     * sportState.
     */
    override fun a(state: SportState): b.b_2 {
        val result = if (hasSelection(state)) {
            stateListener?.invoke(sportState, true)
            b.b_2(true, "")
        } else {
            stateListener?.invoke(sportState, false)
            b.b_2(false, "")
        }

        return result
    }

    /**
     * The rating is narrowed to Float. Other sport types leave the state unchanged but still
     * rebind the view and call c(true).
     */
    fun updateRating(sportType: SportType, rating: Double) {
        when (sportType) {
            SportType.TENNIS -> sportState.tennis = Tennis(rating.toFloat())

            SportType.PADEL -> sportState.padel = Padel(rating.toFloat())

            else -> {
            }
        }
        sportView.bind(sportState)
        c(true)
    }

    override fun d(animated: Boolean) {
    }

    override fun e(animated: Boolean) {
    }

    override fun f(animated: Boolean) {
    }

    override fun g(animated: Boolean) {
    }


}
