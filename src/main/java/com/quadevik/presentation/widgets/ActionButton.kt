/*
 * Turns a ConstraintLayout into a styled button: it inflates its own child layout, sets a default
 * background and elevation, then reads XML attributes once to set the label, the icons and an
 * optional background override.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ScreenUtils

class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    inflate(context, R.layout.widget_action_button, this)
    setBackgroundResource(R.drawable.btn_action_button)
    z = ScreenUtils.dpToPx(context, 2f)

    val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ActionButton)
    try {
      val textView = findViewById<TextView>(R.id.buttonActionTextTv)
      textView.text = styledAttributes.getString(R.styleable.ActionButton_android_text)

      // An absent ab_show_action_icon counts as true, so the action icon is hidden only when the
      // attribute is explicitly false.
      if (styledAttributes.getBoolean(R.styleable.ActionButton_ab_show_action_icon, true))
        findViewById<ImageView>(R.id.buttonActionIconIv).visibility = View.VISIBLE
      else
        findViewById<ImageView>(R.id.buttonActionIconIv).visibility = View.GONE

      // Without ab_action_icon, getDrawable returns null and the image view shows nothing.
      findViewById<ImageView>(R.id.buttonActionIconIv).setImageDrawable(
          styledAttributes.getDrawable(R.styleable.ActionButton_ab_action_icon))

      if (styledAttributes.hasValue(R.styleable.ActionButton_ab_icon))
        findViewById<ImageView>(R.id.buttonIconIv).setImageDrawable(
            styledAttributes.getDrawable(R.styleable.ActionButton_ab_icon))

      // This override replaces the default background set before the attributes were read, which
      // is why that default comes first.
      if (styledAttributes.hasValue(R.styleable.ActionButton_ab_background))
        background = styledAttributes.getDrawable(R.styleable.ActionButton_ab_background)

    } finally {
      // The finally block recycles the TypedArray even if a lookup above throws.
      styledAttributes.recycle()
    }

    // Steal touch
    setOnClickListener {}
  }
}
