/*
 * A vertical LinearLayout section header that inflates its layout and fills the title and
 * description views from the android:text and android:hint values set in XML.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quadevik.presentation.R

class SectionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.widget_section, this)
        orientation = VERTICAL

        // When attrs is null (the widget is built in code), getString returns null and both texts
        // show empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionWidget)
        try {
            findViewById<TextView>(R.id.sectionTitleTv).text = typedArray.getString(R.styleable.SectionWidget_android_text)
            findViewById<TextView>(R.id.sectionDescriptionTv).text = typedArray.getString(R.styleable.SectionWidget_android_hint)
        } finally {
            typedArray.recycle()
        }
    }
}
