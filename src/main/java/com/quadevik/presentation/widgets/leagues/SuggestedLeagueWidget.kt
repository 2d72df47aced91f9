/*
 * A CardView with 6dp corners that copies the text, src and background attributes from its XML tag
 * onto its inflated child views. Each attribute is applied only when it is present, and the
 * TypedArray is released in a finally block.
 */
package com.quadevik.presentation.widgets.leagues

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ScreenUtils
import kotlinx.android.synthetic.main.widget_suggested_league.view.*

class SuggestedLeagueWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_suggested_league, this)

        // dpToPx gives a float, which is used as is for the corner radius; at a density of 3.0
        // this is 18px.
        val normalRadius = ScreenUtils.dpToPx(context, 6f)
        radius = normalRadius

        // Read custom attributes
        val ta = getContext().obtainStyledAttributes(
            attrs, R.styleable.SuggestedLeagueWidget
        )
        try {
            // The hasValue checks leave the inflated layout's defaults in place for any attribute
            // the XML does not set.
            if (ta.hasValue(R.styleable.SuggestedLeagueWidget_android_text)) {
                suggestedLeaguesTextTv.text = ta.getString(R.styleable.SuggestedLeagueWidget_android_text)
            }

            if (ta.hasValue(R.styleable.SuggestedLeagueWidget_android_src)) {
                suggestedLeaguesIconIv.setImageDrawable(ta.getDrawable(R.styleable.SuggestedLeagueWidget_android_src))
            }

            if (ta.hasValue(R.styleable.SuggestedLeagueWidget_background)) {
                suggestedLeaguesLayout.background =
                    ta.getDrawable(R.styleable.SuggestedLeagueWidget_background)
            }

        } finally {
            // Recycling in finally releases the TypedArray even if one of the getters throws.
            ta.recycle()
        }
    }
}
