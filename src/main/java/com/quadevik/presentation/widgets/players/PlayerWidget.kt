/*
 * A padded row showing one player's avatar and name, with two independent looks switched by the
 * isHighlighted and isNegativeHighlighted properties. Each setter stores its flag and restyles the
 * row only when the value changes. initView inflates the layout and starts the row in its
 * unhighlighted look.
 */
package com.quadevik.presentation.widgets.players

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.support.ScreenUtils
import kotlinx.android.synthetic.main.widget_player.view.*

class PlayerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mIsHighlighted: Boolean = false
    private var mIsNegativeHighlighted: Boolean = false

    fun setAvatar(avatarUrl: String) {
        ImageLoader.loadUserAvatar(avatarUrl, avatarPiv)
    }

    fun setName(name: String?) {
        nameTv.text = name
    }

    // A typeface set here lasts only until the next highlight change, because applyHighlight
    // replaces it with one of the two bundled fonts.
    fun setTypeface(typeface: Typeface?) {
        nameTv.typeface = typeface
    }

    var isHighlighted: Boolean
        get() = mIsHighlighted
        set(value) {
            // Assigning the current value returns early, so repeated calls do not reload fonts or
            // resize the text.
            if (mIsHighlighted != value) {
                mIsHighlighted = value
                applyHighlight()
            }
        }

    var isNegativeHighlighted: Boolean
        get() = mIsNegativeHighlighted
        set(value) {
            if (mIsNegativeHighlighted != value) {
                mIsNegativeHighlighted = value
                applyNegativeHighlight()
            }
        }

    init {
        initView()
    }

    private fun applyHighlight() {
        if (mIsHighlighted) {
            highlightView.visibility = View.VISIBLE
            nameTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_700)
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        } else {
            highlightView.visibility = View.GONE
            nameTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_500)
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    private fun applyNegativeHighlight() {
        if (mIsNegativeHighlighted) {
            avatarPiv.setColorFilter(
                ContextCompat.getColor(context, R.color.colorAppRed_50_opacity)
            )
            nameTv.setTextColor(
                ContextCompat.getColor(context, R.color.colorAppRed)
            )
        } else {
            avatarPiv.clearColorFilter()
            nameTv.setTextColor(
                ContextCompat.getColor(context, R.color.colorText)
            )
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_player, this)
        // The value ScreenUtils.dpToPx gives for 2f, cut to Int by toInt(), is used as the padding
        // on all four sides.
        with(ScreenUtils.dpToPx(context, 2f).toInt()) {
            setPadding(this, this, this, this)
        }
        // The flag is written directly, so applyHighlight runs once and the row starts with the
        // highlight view gone, the 500 font and 14sp text. Negative highlight is not applied here,
        // so the layout's own colours stay until that property is first set to true.
        mIsHighlighted = false
        applyHighlight()
    }
}
