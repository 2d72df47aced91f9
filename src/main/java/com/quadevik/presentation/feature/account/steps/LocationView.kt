package com.quadevik.presentation.feature.account.steps

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import kotlinx.android.synthetic.main.view_step_location.view.*

/**
 * Displays the location step of account creation.
 * View containing the city, club and association fields.
 *
 * @param context the view's context
 * @param attrs set by android
 * @param defStyleAttr set by android
 */
class LocationView constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onCityActionClick()
        fun onClubActionClick()
    }

    /**
     * Callback to communicate to the parent view
     */
    var callback: Callback? = null

    // Inflate before touching cityIw and clubIw, which live in the inflated layout.
    init {
        inflate(context, R.layout.view_step_location, this)
        // Action clicks are forwarded only; choosing a city or club happens outside this view.
        cityIw.onActionClick = {
            callback?.onCityActionClick()
        }
        clubIw.onActionClick = {
            callback?.onClubActionClick()
        }

    }

    /**
     * Update the ui with the given model
     * Display the users selected city and club if they have made those selections
     *
     * @param model - the data to update with
     */
    fun bind(model: ClubSelectionModel) {
        // Only non-null selections are written. A null city leaves the field's previous text and
        // icon unchanged rather than clearing it.
        model.getCity()?.run {
            cityIw.setText(name)
            // Once a selection is shown, the action icon switches to edit.
            cityIw.setActionIcon(R.drawable.ic_edit)
        }
        model.getClub()?.run {
            clubIw.setText(name)
            clubIw.setActionIcon(R.drawable.ic_edit)
        }
        // The query is shown as-is in the association field, and a null query leaves it untouched.
        model.getQuery()?.run {
            associationIw.setText(this)
        }
    }
}
