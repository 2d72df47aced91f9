/*
 * A bottom navigation tab view that inflates a layout holding an icon image, a title text and a
 * badge, and switches between an active and an inactive look. Attributes read once during
 * construction set the starting state. applyTitle and applyIcon then size and place the icon
 * according to whether a title is set and whether the tab is active. setActiveState applies a new
 * state at once, while setActiveStateWithAnimation tweens text size, icon margin and, when there
 * is no title, icon size over 200 ms. Both state setters act only on a real change and choose
 * their branch from the title visibility that applyTitle last set.
 */
package com.quadevik.presentation.widgets.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ViewAnimations
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.widget_bottom_navigation_tab.view.*

class BottomNavigationTabWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Starts inactive unless the ntw_is_active attribute says otherwise, and is the value every
    // apply step branches on.
    private var isActive: Boolean = false
    private var title: String? = null
    private var icon: Drawable? = null
    private var iconActive: Drawable? = null
    // White is only the fallback used when the ntw_title_color attributes are absent.
    private var titleColor = Color.WHITE
    private var titleColorActive = Color.WHITE

    init {
        // Inflation has to come before initAttributes, because the apply steps it triggers reach
        // iconIv and titleTv from the inflated layout.
        inflate(context, R.layout.widget_bottom_navigation_tab, this)

        initAttributes(attrs)
    }

    // A null drawable for the current state leaves whatever image is already shown, so an active
    // tab without ntw_icon_active keeps its inactive icon.
    private fun applyIcon() {
        if (isActive) {
            if (iconActive != null) {
                iconIv.setImageDrawable(iconActive)
            }
        } else {
            if (icon != null) {
                iconIv.setImageDrawable(icon)
            }
        }
    }

    // Picks one of three icon layouts: with a title (normal size, margin by state), without a
    // title and active, or without a title and inactive. Text size is left to the layout until an
    // active-state call changes it.
    private fun applyTitle() {
        val params = iconIv.layoutParams as ConstraintLayout.LayoutParams

        // TextUtils.isEmpty treats null and "" alike, so a tab declared without ntw_title gets the
        // no-title layout.
        if (!TextUtils.isEmpty(title)) {
            titleTv.text = title
            titleTv.visibility = View.VISIBLE

            // With a title, the width and height are both set to the normal icon size.
            params.width = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size)
            params.height = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size)

            if (isActive) {
                // getDimension returns a float and toInt truncates toward zero, so 4.75 px becomes
                // a 4 px margin.
                params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_top_active).toInt()
            } else {
                params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_top).toInt()
            }
        } else {
            titleTv.text = ""
            titleTv.visibility = View.GONE

            if (isActive) {
                params.width = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title_active)
                params.height = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title_active)
                params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_no_title_top_active).toInt()
            } else {
                params.width = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title)
                params.height = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title)
                params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_no_title_top).toInt()
            }
        }

        // Assigning the params back makes the view request a new layout, which editing the object
        // in place would not.
        iconIv.layoutParams = params

        // The active state uses the 700-weight font and the inactive state the 500-weight one.
        if (isActive) {
            titleTv.setTextColor(titleColorActive)
            titleTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_700)
        } else {
            titleTv.setTextColor(titleColor)
            titleTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_500)
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // The array is recycled in finally, so it is released even if a getter throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationTabWidget)
        try {
            // Passing the current field as the default keeps its initializer value when the
            // attribute is missing, whereas getString and getDrawable just yield null.
            isActive = typedArray.getBoolean(R.styleable.BottomNavigationTabWidget_ntw_is_active, isActive)
            title = typedArray.getString(R.styleable.BottomNavigationTabWidget_ntw_title)
            icon = typedArray.getDrawable(R.styleable.BottomNavigationTabWidget_ntw_icon)
            iconActive = typedArray.getDrawable(R.styleable.BottomNavigationTabWidget_ntw_icon_active)
            titleColor = typedArray.getColor(R.styleable.BottomNavigationTabWidget_ntw_title_color, titleColor)
            titleColorActive = typedArray.getColor(R.styleable.BottomNavigationTabWidget_ntw_title_color_active, titleColorActive)
        } finally {
            typedArray.recycle()
        }

        applyTitle()
        applyIcon()
    }

    // Builds a one-off Animation that moves each of four margins in left, top, right, bottom order
    // linearly from the start value to the target. For example, a top margin going from 8 to 16 at
    // interpolatedTime 0.5 becomes 12. Both arrays need at least four entries.
    private fun setMargin(view: View, initialMargin: IntArray, targetMargin: IntArray, duration: Int) {
        val animation = object : Animation() {

            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                val left = (initialMargin[0] + (targetMargin[0] - initialMargin[0]) * interpolatedTime).toInt()
                val top = (initialMargin[1] + (targetMargin[1] - initialMargin[1]) * interpolatedTime).toInt()
                val right = (initialMargin[2] + (targetMargin[2] - initialMargin[2]) * interpolatedTime).toInt()
                val bottom = (initialMargin[3] + (targetMargin[3] - initialMargin[3]) * interpolatedTime).toInt()

                (view.layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(left, top, right, bottom)

                // A layout is requested on every frame so that each margin step is actually shown.
                view.requestLayout()
            }

        }
        animation.setDuration(duration.toLong())
        view.startAnimation(animation)
    }

    // Applies the new state with no animation and does nothing if the state is unchanged. The
    // with-title or no-title branch follows the visibility applyTitle set, not the title field
    // itself.
    fun setActiveState(active: Boolean) {
        if (isActive != active) {
            isActive = active

            val params = iconIv.layoutParams as ConstraintLayout.LayoutParams

            if (titleTv.visibility == View.VISIBLE) {
                if (isActive) {
                    // Text size is given in pixels taken straight from the dimension resource, so
                    // no further scaling is applied.
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.nav_tab_text_size_active))

                    params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_top_active).toInt()
                } else {
                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.nav_tab_text_size))

                    params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_top).toInt()
                }
            } else { // no title
                if (isActive) {
                    params.width = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title_active)
                    params.height = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title_active)
                    params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_no_title_top_active).toInt()
                } else {
                    params.width = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title)
                    params.height = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title)
                    params.topMargin = resources.getDimension(R.dimen.nav_tab_icon_margin_no_title_top).toInt()
                }
            }

            if (isActive) {
                titleTv.setTextColor(titleColorActive)
                titleTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_700)
            } else {
                titleTv.setTextColor(titleColor)
                titleTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_500)
            }

            iconIv.layoutParams = params

            // This runs after isActive is updated, so applyIcon picks the drawable for the new
            // state.
            applyIcon()
        }
    }

    // The parameter shadows the field, so this.isActive is needed to reach the stored state. Every
    // tween here runs for 200 ms.
    fun setActiveStateWithAnimation(isActive: Boolean) {
        if (this.isActive != isActive) {
            this.isActive = isActive

            val params = iconIv.layoutParams as ConstraintLayout.LayoutParams

            if (titleTv.visibility == View.VISIBLE) {
                // Only the top margin changes; left, right and bottom stay 0 at both ends of the
                // tween.
                val initialMargin = intArrayOf(0, params.topMargin, 0, 0)

                if (isActive) {
                    ViewAnimations.animateTextSize(titleTv , resources.getDimension(R.dimen.nav_tab_text_size_active), 200)

                    val targetMargin = intArrayOf(0, resources.getDimension(R.dimen.nav_tab_icon_margin_top_active).toInt(), 0, 0)
                    setMargin(iconIv, initialMargin, targetMargin, 200)
                } else {
                    ViewAnimations.animateTextSize(titleTv , resources.getDimension(R.dimen.nav_tab_text_size), 200)

                    val targetMargin = intArrayOf(0, resources.getDimension(R.dimen.nav_tab_icon_margin_top).toInt(), 0, 0)
                    setMargin(iconIv, initialMargin, targetMargin, 200)
                }
            } else { // no title
                // The array is built as width, height, then left, top, right and bottom margins,
                // and each target array follows the same order, so size and margin animate
                // together.
                val initialMargin = intArrayOf(params.width, params.height, 0, params.topMargin, 0, 0)

                if (isActive) {
                    val activeSize = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title_active)
                    val targetMargin = intArrayOf(activeSize, activeSize, 0, resources.getDimension(R.dimen.nav_tab_icon_margin_no_title_top_active).toInt(), 0, 0)
                    ViewAnimations.animateLayoutBounds(iconIv, initialMargin, targetMargin, 200)
                } else {
                    val inactiveSize = resources.getDimensionPixelSize(R.dimen.nav_tab_icon_size_no_title)
                    val targetMargin = intArrayOf(inactiveSize, inactiveSize, 0, resources.getDimension(R.dimen.nav_tab_icon_margin_no_title_top).toInt(), 0, 0)
                    ViewAnimations.animateLayoutBounds(iconIv, initialMargin, targetMargin, 200)
                }
            }

            // Colour and font switch at once and are not tweened.
            if (isActive) {
                titleTv.setTextColor(titleColorActive)
                titleTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_700)
            } else {
                titleTv.setTextColor(titleColor)
                titleTv.typeface = ResourcesCompat.getFont(context, R.font.museo_sans_500)
            }

            // The icon drawable is swapped when the animation starts, not when it ends.
            applyIcon()
        }
    }

    // Shrinks the badge text as digits are added: 1–9 uses 11dp, 10–99 uses 10dp, 100–999 uses 8dp
    // and 1000 or more uses 6dp. For example, 42 shows "42" at 10dp. Zero or a negative count
    // hides the badge.
    fun setNotificationsCount(count: Int) {
        if (count > 0) {
            if (count < 10) {
                badgeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            } else if (count < 100) {
                badgeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            } else if (count < 1000) {
                badgeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            } else {
                // 1000+
                badgeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f)
            }

            badgeTv.text = count.toString()
            badgeTv.visible()
        } else {
            badgeTv.gone()
        }
    }

    // Re-runs the whole title layout at once, so passing "" switches the tab to the no-title icon
    // size without animation.
    fun setTitle(title: String) {
        this.title = title
        applyTitle()
    }
}
