/*
 * Lays out a setting row with an icon, a title, a value badge and an action icon inside a
 * ConstraintLayout, styled from XML attributes. It keeps no fields: every method looks up its
 * child by resource id on each call, so those ids must stay as inflated. Attributes are read in a
 * fixed order, with a sport preset first and explicit overrides after it. Public methods then set
 * the value text and attach an add or edit action to the action icon.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.isVisible
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible

class UserSettingPickerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.widget_user_setting_picker, this)
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.UserSettingPickerWidget, 0, 0)
            try {

                // uspw_type is applied before the other attributes, so an explicit uspw_icon or
                // uspw_title replaces the preset. For example, type 1 with a title attribute keeps
                // the tennis icon and orange badge but shows the given title. Type 0 only restyles
                // the value badge, and values outside 0 to 2 change nothing.
                if (typedArray.hasValue(R.styleable.UserSettingPickerWidget_uspw_type)) {
                    when (typedArray.getInt(R.styleable.UserSettingPickerWidget_uspw_type, 0)) {
                        0 -> with(findViewById<TextView>(R.id.valueTv)) {
                            setBackgroundResource(R.drawable.bg_grey_solid_corners_8dp)
                        }

                        1 -> {
                            findViewById<ImageView>(R.id.iconIv).setImageResource(R.drawable.ic_tennis)
                            with(findViewById<TextView>(R.id.titleTv)) {
                                text = this@UserSettingPickerWidget.context.getString(R.string.label_sport_tennis)
                            }

                            with(findViewById<TextView>(R.id.valueTv)) {
                                setBackgroundResource(R.drawable.background_round_orange)
                            }
                        }

                        2 -> {
                            findViewById<ImageView>(R.id.iconIv).setImageResource(R.drawable.ic_paddle)
                            with(findViewById<TextView>(R.id.titleTv)) {
                                text = this@UserSettingPickerWidget.context.getString(R.string.label_sport_padel)
                            }

                            with(findViewById<TextView>(R.id.valueTv)) {
                                setBackgroundResource(R.drawable.background_round_blue)
                            }
                        }

                        else -> Unit
                    }
                }

                // hideIcon
                if (typedArray.hasValue(R.styleable.UserSettingPickerWidget_uspw_hide_icon)) {
                    // Only a true value hides the icon, while false leaves its visibility as
                    // inflated. This runs before the margin handling below, which reads the icon's
                    // visibility.
                    val isHideIcon =
                        typedArray.getBoolean(R.styleable.UserSettingPickerWidget_uspw_hide_icon, false)
                    if (isHideIcon) {
                        findViewById<ImageView>(R.id.iconIv).gone()
                    }
                }

                // icon
                if (typedArray.hasValue(R.styleable.UserSettingPickerWidget_uspw_icon)) {
                    val drawable =
                        typedArray.getDrawable(R.styleable.UserSettingPickerWidget_uspw_icon)
                    findViewById<ImageView>(R.id.iconIv).setImageDrawable(drawable)
                }

                // title
                if (typedArray.hasValue(R.styleable.UserSettingPickerWidget_uspw_title)) {
                    findViewById<TextView>(R.id.titleTv).text =
                        typedArray.getString(R.styleable.UserSettingPickerWidget_uspw_title)
                }

                // With the flag set, the leading margin of whichever view starts the row is
                // zeroed: the icon when it is visible, otherwise the title. The action icon's end
                // margin is zeroed in either case.
                if (typedArray.hasValue(R.styleable.UserSettingPickerWidget_uspw_clean_side_margins)) {
                    val cleanSideMargins
                            = typedArray.getBoolean(R.styleable.UserSettingPickerWidget_uspw_clean_side_margins,
                        false
                    )
                    if (cleanSideMargins) {
                        if (findViewById<ImageView>(R.id.iconIv).isVisible()) {
                            // The cast needs the child's params to be
                            // ConstraintLayout.LayoutParams, and any other type throws
                            // ClassCastException. Reassigning layoutParams makes the view request
                            // a new layout with the changed margin.
                            val constraintLayoutParams =
                                (findViewById<ImageView>(R.id.iconIv)
                                    .layoutParams as LayoutParams).apply n@{
                                    this@n.marginStart = 0
                                }
                            findViewById<ImageView>(R.id.iconIv).layoutParams =
                                constraintLayoutParams
                        } else {
                            val constraintLayoutParams =
                                (findViewById<TextView>(R.id.titleTv)
                                    .layoutParams as LayoutParams).apply n@{
                                    this@n.marginStart = 0
                                }
                            findViewById<TextView>(R.id.titleTv).layoutParams =
                                constraintLayoutParams
                        }

                        val constraintLayoutParams =
                            (findViewById<ImageView>(R.id.actionIv)
                                .layoutParams as LayoutParams).apply n@{
                                this@n.marginEnd = 0
                            }
                        findViewById<ImageView>(R.id.actionIv).layoutParams =
                            constraintLayoutParams
                    }
                }
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * Shows the action icon with the add drawable and passes action to singleClickListener.
     * applyEditAction does the same with the edit drawable, so whichever is called last decides
     * which icon is shown.
     */
    fun applyAddAction(action: () -> Unit) {
        findViewById<ImageView>(R.id.actionIv).setImageResource(R.drawable.ic_add_outline)
        findViewById<ImageView>(R.id.actionIv).visible()
        findViewById<ImageView>(R.id.actionIv).singleClickListener(action = {
            action()
        })
    }

    fun applyEditAction(action: () -> Unit) {
        findViewById<ImageView>(R.id.actionIv).setImageResource(R.drawable.ic_edit)
        findViewById<ImageView>(R.id.actionIv).visible()
        findViewById<ImageView>(R.id.actionIv).singleClickListener(action = {
            action()
        })
    }

    /**
     * Returns the badge text even while the badge is hidden; after setValue(null) this is the
     * empty string.
     */
    fun getValue(): String = findViewById<TextView>(R.id.valueTv).text.toString()

    /**
     * Any non-null value is shown, even an empty string. Only null clears the badge text and hides
     * it.
     */
    fun setValue(value: String?) {
        value?.let {
            findViewById<TextView>(R.id.valueTv).text = it
            findViewById<TextView>(R.id.valueTv).visible()
        } ?: run {
            findViewById<TextView>(R.id.valueTv).text = ""
            findViewById<TextView>(R.id.valueTv).gone()
        }
    }
}
