/*
 * Shows an icon beside a Material floating-hint text field in a horizontal row and configures both
 * from XML attributes. Construction inflates the child layout and caches the three child views in
 * lateinit fields under freshly generated ids. It then reads the styled attributes onto those
 * cached views. Text changes reach callers through the optional listener, and the other public
 * methods forward to the cached views.
 */
package com.quadevik.presentation.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quadevik.presentation.R

class UserInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Receives each onTextChanged event of the field, and while it is null the events are dropped.
     * It can only be assigned after construction, so text applied from uiw_text during init is
     * never reported here.
     */
    var listener: UserInputListener? = null

    private lateinit var iconIv: ImageView
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var textInputEditText: TextInputEditText

    fun getInputText() = textInputEditText

    fun getText() = textInputEditText.text.toString()

    init {
        // initView must run first, because initAttributes writes through the lateinit fields and
        // would throw UninitializedPropertyAccessException if they were still unassigned.
        initView()
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // When the widget is built from code, attrs is null, so no attribute is read and the
        // inflated layout's defaults stay.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.UserInputWidget, 0, 0)
            try {

                // icon
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_icon)) {
                    val drawable =
                        typedArray.getDrawable(R.styleable.UserInputWidget_uiw_icon)
                    iconIv.setImageDrawable(drawable)
                }

                // background
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_background)) {
                    background = typedArray.getDrawable(R.styleable.UserInputWidget_uiw_background)
                }
                // input background
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_input_text_background)) {
                    val drawable =
                        typedArray.getDrawable(R.styleable.UserInputWidget_uiw_input_text_background)
                    textInputEditText.background = drawable
                }

                // hint
                val hint = if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_hint)) {
                    typedArray.getString(R.styleable.UserInputWidget_uiw_hint)
                } else {
                    ""
                }
                textInputLayout.hint = hint

                // text
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_text)) {
                    // Calls setText with its default argument, so the hint moves into place
                    // without animation.
                    setText(typedArray.getString(R.styleable.UserInputWidget_uiw_text))
                }

                // maxLines
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_max_lines)) {
                    val maxLines = typedArray.getInt(R.styleable.UserInputWidget_uiw_max_lines, 1)
                    textInputEditText.maxLines = maxLines
                }

                // maxLength
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_max_length)) {
                    val maxLength =
                        typedArray.getInt(R.styleable.UserInputWidget_uiw_max_length, 100)
                    // Replaces the whole filter array and discards any filters already on the
                    // field; for example, uiw_max_length=20 leaves exactly one LengthFilter(20).
                    textInputEditText.filters =
                        arrayOf(InputFilter.LengthFilter(maxLength))
                }

                // singleLine
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_single_line)) {
                    val isSingleLine = typedArray.getBoolean(
                        R.styleable.UserInputWidget_uiw_single_line,
                        false
                    )
                    textInputEditText.isSingleLine =
                        isSingleLine
                }

                // imeOptions
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_ime_options)) {
                    // Values 1, 2 and 3 select the none, next and done actions. Each is combined
                    // with the no-extract-UI flag so the keyboard does not switch to a full-screen
                    // editor. A value of 0, or any other value, keeps the imeOptions from the
                    // layout.
                    when (typedArray.getInt(R.styleable.UserInputWidget_uiw_ime_options, 0)) {
                        0 -> Unit // none
                        1 -> textInputEditText.imeOptions =
                            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NONE

                        2 -> textInputEditText.imeOptions =
                            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_NEXT

                        3 -> textInputEditText.imeOptions =
                            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
                    }
                }

                // inputType
                if (typedArray.hasValue(R.styleable.UserInputWidget_uiw_input_type)) {
                    // Values 1 to 5 select plain text, email, password, phone or multi-line text.
                    // A value of 0, or any unknown value, keeps the inflated input type.
                    when (typedArray.getInt(R.styleable.UserInputWidget_uiw_input_type, 0)) {
                        0 -> Unit // none
                        1 -> textInputEditText.inputType =
                            InputType.TYPE_CLASS_TEXT

                        2 -> textInputEditText.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                        3 -> textInputEditText.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                        4 -> textInputEditText.inputType =
                            InputType.TYPE_CLASS_PHONE

                        5 -> textInputEditText.inputType =
                            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    }
                }
            } finally {
                // Placed in finally so the TypedArray is recycled even when reading a drawable or
                // string throws.
                typedArray.recycle()
            }
        }
    }

    private fun initView() {
        View.inflate(context, R.layout.widget_user_input, this)
        orientation = HORIZONTAL
        with(findViewById<ImageView>(R.id.iconIv)) {
            iconIv = this
            // Generated ids stop several instances in one hierarchy from sharing child ids, which
            // would mix up their saved view state. Afterwards, lookups by R.id no longer find
            // these views, so the fields are their only handle.
            id = View.generateViewId()
        }
        with(findViewById<TextInputLayout>(R.id.textInputLayout)) {
            textInputLayout = this
            id = View.generateViewId()
        }
        with(findViewById<TextInputEditText>(R.id.textInputEditText)) {
            textInputEditText = this
            id = View.generateViewId()
        }
        // Only onTextChanged is forwarded, and the other two callbacks do nothing.
        textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s, start, before, count)
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun setIcon(iconResId: Int) = iconIv.setImageResource(iconResId)

    fun setOnEditorActionListener(callback: TextView.OnEditorActionListener?) = textInputEditText.setOnEditorActionListener(callback)

    @JvmOverloads
    fun setText(text: String?, allowAnimation: Boolean = false) {
        if (allowAnimation) {
            textInputEditText.setText(text)
        } else {
            textInputLayout.isHintAnimationEnabled = false
            textInputEditText.setText(text)
            textInputLayout.isHintAnimationEnabled = true
        }
    }

    interface UserInputListener {
        fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        )
    }
}
