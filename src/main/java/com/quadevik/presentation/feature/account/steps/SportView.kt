/*
 * Vertical list with one rating row for tennis and one for padel. Each row's action reports a
 * click to an optional callback, and bind shows the rating of any sport the model has.
 */
package com.quadevik.presentation.feature.account.steps

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quadevik.presentation.R
import kotlinx.android.synthetic.main.view_step_sport.view.*

class SportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var callback: SportCallback? = null

    init {
        inflate(context, R.layout.view_step_sport, this)
        orientation = VERTICAL

        // Rows start with an add action; bind switches a rated sport to an edit action that calls
        // the same callback, so the callback cannot tell adding from editing.
        tennisUspw.applyAddAction {
            callback?.onTennisClicked()
        }

        padelUspw.applyAddAction {
            callback?.onPadelClicked()
        }
    }

    fun bind(model: SportModel) {

        // A null sport is skipped, leaving that row as it was.
        model.tennis?.let {
            tennisUspw.setValue(it.rating().toString())
            tennisUspw.applyEditAction {
                callback?.onTennisClicked()
            }
        }

        model.padel?.let {
            padelUspw.setValue(it.rating().toString())
            padelUspw.applyEditAction {
                callback?.onPadelClicked()
            }
        }
    }

    interface SportCallback {
        fun onTennisClicked()
        fun onPadelClicked()
    }
}
