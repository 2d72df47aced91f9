/*
 * Shows an icon, a label and a data text, either side by side or stacked, on a btn_white_solid
 * background. initView inflates widget_info and applies the horizontal layout. initAttributes then
 * copies the info_icon, info_label, info_data and info_orientation attributes onto the inflated
 * views, so the children exist before attributes or the overridden setOrientation touch them.
 * After construction, setData, setIcon and setViewContent update the same three views.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ScreenUtils
import kotlinx.android.synthetic.main.widget_info.view.*
import kotlin.jvm.JvmOverloads

class InfoWidget @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context!!, attrs, defStyleAttr) {

    init {
        initView()
        initAttributes(attrs)
    }
    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // A missing icon leaves the image unchanged, missing label or data shows empty text,
            // and a missing orientation keeps horizontal; the typed array is recycled even if
            // reading throws.
            val a = context.obtainStyledAttributes(attrs, R.styleable.InfoWidget, 0, 0)

            try {
                if (a.hasValue(R.styleable.InfoWidget_info_icon)) {
                    val icon = a.getDrawable(R.styleable.InfoWidget_info_icon)
                    iconIv.setImageDrawable(icon)
                }

                val labelText = if (a.hasValue(R.styleable.InfoWidget_info_label))
                    a.getString(R.styleable.InfoWidget_info_label) else ""
                labelTv.text = labelText

                val dataText = if (a.hasValue(R.styleable.InfoWidget_info_data))
                    a.getString(R.styleable.InfoWidget_info_data) else ""
                dataTv.text = dataText

                if (a.hasValue(R.styleable.InfoWidget_info_orientation)) {
                    orientation = a.getInt(R.styleable.InfoWidget_info_orientation, HORIZONTAL)
                }
            } finally {
                a.recycle()
            }
        }
    }
    private fun initView() {
        inflate(context, R.layout.widget_info, this)

        // This runs the override below, which pads and aligns labelTv and dataTv, so it must
        // follow inflation.
        orientation = HORIZONTAL
        val horizontalPadding = ScreenUtils.dpToPx(context, 4f).toInt()
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        // Fresh generated ids keep the children of several InfoWidgets on one screen from sharing
        // ids.
        iconIv.id = View.generateViewId()
        labelTv.id = View.generateViewId()
        dataTv.id = View.generateViewId()

        setBackgroundResource(R.drawable.btn_white_solid)
    }
    fun setData(data: String?) {
        dataTv.text = data
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        iconIv.setImageResource(iconResId)
    }
    /**
     * Horizontal gives both texts 8dp side and 4dp top and bottom padding, aligned to start. Any
     * other value gives 4dp side padding, no vertical padding, and centers them horizontally.
     */
    override fun setOrientation(orientation: Int) {
        super.setOrientation(orientation)
        when(orientation) {
            HORIZONTAL -> {
                val paddingVertical = ScreenUtils.dpToPx(context, 4f).toInt()
                val padddingHorizontal = ScreenUtils.dpToPx(context, 8f).toInt()
                labelTv.setPadding(
                        padddingHorizontal,
                        paddingVertical,
                        padddingHorizontal,
                        paddingVertical)
                dataTv.setPadding(
                        padddingHorizontal,
                        paddingVertical,
                        padddingHorizontal,
                        paddingVertical)
                (labelTv.layoutParams as LayoutParams).gravity = Gravity.START
                (dataTv.layoutParams as LayoutParams).gravity = Gravity.START
            }
            else -> {
                val padding = ScreenUtils.dpToPx(context, 4f).toInt()
                labelTv.setPadding(padding,0, padding,0)
                dataTv.setPadding(padding,0, padding,0)
                (labelTv.layoutParams as LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
                (dataTv.layoutParams as LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }
    /**
     * Sets all three parts in one call; a null label or data shows empty text.
     */
    fun setViewContent(@DrawableRes iconResId: Int, label: String?, data: String?) {
        iconIv.setImageResource(iconResId)
        labelTv.text = label
        dataTv.text = data
    }
}
