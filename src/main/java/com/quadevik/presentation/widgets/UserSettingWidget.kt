/*
 * Builds a fixed-style row of an icon, a label and a data text, filled from XML attributes or from
 * setters. Construction inflates the layout, applies padding, minimum height and background, and
 * caches the three child views under freshly generated ids. Only then are the attributes read onto
 * those views.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.dpToPx

class UserSettingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    private lateinit var iconIv: ImageView
    private lateinit var labelTv: TextView
    private lateinit var dataTv: TextView

    init {
        // Must run before initAttributes, which writes to the lateinit fields that are assigned in
        // initView.
        initView()
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.UserSettingWidget, 0, 0)
            try {
                // icon
                if (typedArray.hasValue(R.styleable.UserSettingWidget_usw_icon)) {
                    val drawable =
                        typedArray.getDrawable(R.styleable.UserSettingWidget_usw_icon)
                    iconIv.setImageDrawable(drawable)
                }

                // label
                val labelText = if (typedArray.hasValue(R.styleable.UserSettingWidget_usw_label)) {
                    typedArray.getString(R.styleable.UserSettingWidget_usw_label)
                } else {
                    ""
                }
                labelTv.text = labelText

                // data
                val dataText = if (typedArray.hasValue(R.styleable.UserSettingWidget_usw_data)) {
                    typedArray.getString(R.styleable.UserSettingWidget_usw_data)
                } else {
                    ""
                }
                dataTv.text = dataText
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_user_setting, this)

        // Adds 4 dp of padding at top and bottom and none at the sides. The row is at least 56 dp
        // tall, whatever its content.
        val verticalPadding = dpToPx(context, 4)
        setPadding(0, verticalPadding, 0, verticalPadding)
        orientation = HORIZONTAL
        minimumHeight = ScreenUtils.dpToPx(context, 56f).toInt()
        setBackgroundResource(R.drawable.btn_white_solid)

        // Generated ids stop several rows on one screen from sharing child ids. After this, the
        // fields are the only way to reach these views.
        iconIv = findViewById<ImageView>(R.id.iconIv).apply { id = View.generateViewId() }
        labelTv = findViewById<TextView>(R.id.labelTv).apply { id = View.generateViewId() }
        dataTv = findViewById<TextView>(R.id.dataTv).apply { id = View.generateViewId() }
    }

    /**
     * Passing null shows no text, because TextView treats null as empty.
     */
    fun setData(data: String?) = run { dataTv.text = data }

    fun setIcon(iconResId: Int) = run { iconIv.setImageResource(iconResId) }

    /**
     * Sets all three parts at once, and a null label or data also clears that text.
     */
    fun setViewContent(iconResId: Int, label: String?, data: String?) {
        iconIv.setImageResource(iconResId)
        labelTv.text = label
        dataTv.text = data
    }
}
