/*
 * A form field view that inflates a layout holding a TextInputLayout around an edit text, an
 * optional leading icon, an action icon and an error label with its own icon. XML attributes are
 * read once at construction to set the hint, length cap, IME action, input type, enabled mode and
 * a black-and-red color scheme, and the length filter is installed after that. Callers then drive
 * the field one piece at a time through setText, setError and the listener setters, or all at once
 * through updateUi with an InputValue. The error is held both in errorMessage and in the error
 * label's text, and setError and resetError update both together.
 */
package com.quadevik.presentation.widgets.input

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.view.disable
import com.quadevik.presentation.view.enable
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import com.quadevik.scala.data.callback2.ActionTask
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Default cap on field length, used when the iw_max_length attribute is absent; it bounds both the
 * input filter and text set in code.
 */
const val INPUT_TEXT_MAX_LENGTH: Int = 1000

class InputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked when the action icon is tapped; the icon is shown only in mode 1, so in the other
     * modes nothing can trigger it.
     */
    var onActionClick: ((Unit) -> Unit)? = null
    /**
     * Mirrors the error label's text and is returned by getError.
     */
    private var errorMessage: String? = null
    private var maxLength: Int = INPUT_TEXT_MAX_LENGTH

    /**
     * The layout is inflated as children of this view before any lookup, because every
     * findViewById below depends on it.
     */
    init {
        inflate(context, R.layout.widget_input_text, this)
        findViewById<ImageView>(R.id.actionIv).singleClickListener {
            onActionClick?.invoke(Unit)
        }
        initAttributes(attrs)
    }

    /**
     * Applies the InputWidget styleable attributes; unset attributes fall back to the defaults
     * passed to each getter, for example ime options and mode both default to 0.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputWidget)
        try {
            if (typedArray.hasValue(R.styleable.InputWidget_iw_icon)) {
                findViewById<ImageView>(R.id.inputIconIv).setImageDrawable(typedArray.getDrawable(R.styleable.InputWidget_iw_icon))
                findViewById<ImageView>(R.id.inputIconIv).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.inputIconIv).visibility = View.GONE
            }
            findViewById<TextInputLayout>(R.id.inputLayout).hint = typedArray.getString(R.styleable.InputWidget_iw_hint)
            // The default is passed back in, so a declared value such as 20 replaces 1000 and
            // otherwise the cap stays at 1000.
            if (typedArray.hasValue(R.styleable.InputWidget_iw_max_length)) {
                maxLength = typedArray.getInt(R.styleable.InputWidget_iw_max_length, maxLength)
            }
            val actionString = typedArray.getString(R.styleable.InputWidget_iw_ime_action_label)
            // 0 clears the IME action, 1 and 2 set Next or Done with the label from
            // iw_ime_action_label, which is null when that attribute is absent; any other value
            // leaves the imeOptions from the layout untouched.
            when (typedArray.getInt(R.styleable.InputWidget_iw_ime_options, 0)) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.inputEt).imeOptions = EditorInfo.IME_ACTION_NONE
                }
                1 -> {
                    findViewById<TextInputEditText>(R.id.inputEt).imeOptions = EditorInfo.IME_ACTION_NEXT
                    findViewById<TextInputEditText>(R.id.inputEt).setImeActionLabel(actionString, EditorInfo.IME_ACTION_NEXT)
                }
                2 -> {
                    findViewById<TextInputEditText>(R.id.inputEt).imeOptions = EditorInfo.IME_ACTION_DONE
                    findViewById<TextInputEditText>(R.id.inputEt).setImeActionLabel(actionString, EditorInfo.IME_ACTION_DONE)
                }
            }
            setInputType(
                InputValueType.from(typedArray.getInt(R.styleable.InputWidget_iw_input_type, 0)),
                typedArray.getBoolean(R.styleable.InputWidget_iw_show_password_toggle, false)
            )
            // 0 gives an editable field without the action icon, 1 a disabled field with the
            // action icon shown, and 2 a disabled field with no icon.
            when (typedArray.getInt(R.styleable.InputWidget_iw_mode, 0)) {
                0 -> {
                    findViewById<TextInputEditText>(R.id.inputEt).enable()
                    findViewById<ImageView>(R.id.actionIv).gone()
                }
                1 -> {
                    findViewById<TextInputEditText>(R.id.inputEt).disable()
                    findViewById<ImageView>(R.id.actionIv).visible()
                }
                2 -> {
                    findViewById<TextInputEditText>(R.id.inputEt).disable()
                    findViewById<ImageView>(R.id.actionIv).gone()
                }
            }
            // It receives the same password-toggle attribute, so when that attribute is true the
            // toggle is turned on here even for input types other than PASSWORD.
            setLightStyle(typedArray.getBoolean(R.styleable.InputWidget_iw_show_password_toggle, false))
        } finally {
            // Recycled in finally so the TypedArray is released even if applying an attribute
            // throws.
            typedArray.recycle()
        }

        // Installed after the attributes are read so it uses the final maxLength; the assignment
        // replaces any filters set on the edit text in the layout.
        findViewById<TextInputEditText>(R.id.inputEt).filters = arrayOf(
            InputFilter.LengthFilter(maxLength)
        )
    }

    // Sets the hint colors through private TextInputLayout fields and refreshes the label
    private fun setInputTextLayoutColor(textInputLayout: TextInputLayout, color: Int) {
        // Any exception, such as a field or method not being found, is caught and printed, and the
        // steps after the failing one are skipped.
        try {
            var field: Field = textInputLayout.javaClass.getDeclaredField("focusedTextColor")
            field.isAccessible = true
            // A single empty state set matches every view state, so the one color applies whether
            // or not the field is focused.
            val states = arrayOf(IntArray(0))
            val colors = intArrayOf(color)

            val myList = ColorStateList(states, colors)
            field.set(textInputLayout, myList)

            field = TextInputLayout::class.java.getDeclaredField("defaultHintTextColor")
            field.isAccessible = true
            field.set(textInputLayout, myList)

            val method: Method = textInputLayout.javaClass.getDeclaredMethod(
                "updateLabelState", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(textInputLayout, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setInputType(inputType: InputValueType) {
        setInputType(inputType, false)
    }

    /**
     * Forces black text, hint, icon and label colors with a transparent underline tint, and red
     * for the error icon and message.
     */
    private fun setLightStyle(showPasswordToggle: Boolean) {
        // MULTIPLY with opaque black zeroes the RGB channels and keeps the icon's alpha, so the
        // icon renders as a black silhouette.
        findViewById<ImageView>(R.id.inputIconIv).setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.MULTIPLY)
        findViewById<TextInputEditText>(R.id.inputEt).backgroundTintList = context.resources.getColorStateList(R.color.transparent)
        findViewById<TextInputEditText>(R.id.inputEt).setTextColor(ContextCompat.getColor(context, R.color.black))
        findViewById<TextInputEditText>(R.id.inputEt).setHintTextColor(ContextCompat.getColor(context, R.color.black))
        findViewById<TextInputEditText>(R.id.inputEt).requestLayout()
        findViewById<TextInputLayout>(R.id.inputLayout).setHintTextAppearance(R.style.InputTextAppearanceLight)
        if (showPasswordToggle) {
            findViewById<TextInputLayout>(R.id.inputLayout).setPasswordVisibilityToggleDrawable(R.drawable.ic_visibility_black)
            findViewById<TextInputLayout>(R.id.inputLayout).isPasswordVisibilityToggleEnabled = true
        }
        setInputTextLayoutColor(findViewById<TextInputLayout>(R.id.inputLayout), ContextCompat.getColor(context, R.color.black))
        findViewById<TextInputLayout>(R.id.inputLayout).requestLayout()
        findViewById<ImageView>(R.id.errorIconTv).setColorFilter(ContextCompat.getColor(context, R.color.colorAppRed), PorterDuff.Mode.MULTIPLY)
        findViewById<AppCompatTextView>(R.id.errorMessageTv).setTextColor(ContextCompat.getColor(context, R.color.colorAppRed))
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        findViewById<TextInputEditText>(R.id.inputEt).addTextChangedListener(textWatcher)
    }

    /**
     * Focus is cleared from the inner edit text first, since that child is the view that actually
     * holds it.
     */
    override fun clearFocus() {
        findViewById<TextInputEditText>(R.id.inputEt).clearFocus()
        super.clearFocus()
    }

    fun getError(): String? {
        return errorMessage
    }

    /**
     * The JVM accessors are renamed to text so they do not clash with the explicit getText and
     * setText methods below.
     */
    var text: String
        @JvmName("text") get() = getText()
        @JvmName("text") set(value) = setText(value)

    fun getText(): String {
        // A null Editable becomes an empty string, so callers never receive null.
        return findViewById<TextInputEditText>(R.id.inputEt).text?.toString().orEmpty()
    }

    /**
     * Reads the label rather than errorMessage, so both null and an empty string count as no
     * error.
     */
    fun hasError(): Boolean {
        return !TextUtils.isEmpty(findViewById<AppCompatTextView>(R.id.errorMessageTv).text)
    }

    /**
     * Uses GONE, so the error row collapses, whereas setError with an empty message uses INVISIBLE
     * and keeps the row's space.
     */
    fun resetError() {
        findViewById<AppCompatTextView>(R.id.errorMessageTv).visibility = View.GONE
        findViewById<ImageView>(R.id.errorIconTv).visibility = View.GONE
        errorMessage = null
        findViewById<AppCompatTextView>(R.id.errorMessageTv).text = null
    }

    fun setActionIcon(@DrawableRes icon: Int) {
        findViewById<ImageView>(R.id.actionIv).setImageResource(icon)
    }

    /**
     * The label text is written before the visibility is chosen; a null or empty error hides both
     * views but keeps their space reserved.
     */
    fun setError(error: String?) {
        errorMessage = error
        findViewById<AppCompatTextView>(R.id.errorMessageTv).text = error
        if (TextUtils.isEmpty(error)) {
            findViewById<AppCompatTextView>(R.id.errorMessageTv).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.errorIconTv).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.errorIconTv).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.errorMessageTv).visibility = View.VISIBLE
        }
    }

    fun setHintAnimationEnabled(enabled: Boolean) {
        findViewById<TextInputLayout>(R.id.inputLayout).isHintAnimationEnabled = enabled
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        findViewById<TextInputEditText>(R.id.inputEt).setOnEditorActionListener(onEditorActionListener)
    }

    /**
     * Gaining focus clears any shown error and losing it runs the task; this replaces any focus
     * listener already set on the edit text.
     */
    fun setOnFocusChangeListener(onFocused: ActionTask) {
        findViewById<TextInputEditText>(R.id.inputEt).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                resetError()
            } else {
                onFocused.run()
            }
        }
    }

    /**
     * A null value leaves the current text as it is.
     */
    fun setText(text: String?) {
        if (text != null) {
            // For example, with the default cap a 1200-character string is cut to its first 1000
            // characters, which also keeps the selection index below within range.
            val newText = if (text.length > maxLength) text.substring(0, maxLength) else text
            // Writing is skipped when the text is unchanged, so text watchers do not fire and the
            // cursor does not move for identical content.
            if (findViewById<TextInputEditText>(R.id.inputEt).text != null && findViewById<TextInputEditText>(R.id.inputEt).text.toString() != newText) {
                // The hint animation is turned off around the write so the floating label moves
                // without animating, and it is set back to true afterwards.
                findViewById<TextInputLayout>(R.id.inputLayout).isHintAnimationEnabled = false
                findViewById<TextInputEditText>(R.id.inputEt).setText(newText)
                // Places the cursor at the end of the new text.
                findViewById<TextInputEditText>(R.id.inputEt).setSelection(newText.length)
                findViewById<TextInputLayout>(R.id.inputLayout).isHintAnimationEnabled = true
            }
        }
    }

    /**
     * Text is applied before the error; a null hint or input type leaves the current one in place.
     */
    fun updateUi(value: InputValue) {
        setText(value.text)
        setError(value.error)
        value.hint?.apply {
            findViewById<TextInputLayout>(R.id.inputLayout).hint = this
        }
        value.inputType?.apply {
            setInputType(this, value.showPasswordToggle)
        }
    }

    /**
     * The password toggle is only ever switched on here and never off, so a toggle enabled earlier
     * stays on when the type changes.
     */
    private fun setInputType(inputType: InputValueType, showPasswordToggle: Boolean) {
        when (inputType) {
            InputValueType.TEXT -> findViewById<TextInputEditText>(R.id.inputEt).inputType = InputType.TYPE_CLASS_TEXT
            InputValueType.TEXT_CAP_SENTENCES -> findViewById<TextInputEditText>(R.id.inputEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            InputValueType.EMAIL -> findViewById<TextInputEditText>(R.id.inputEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            InputValueType.PASSWORD -> {
                findViewById<TextInputEditText>(R.id.inputEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                if (showPasswordToggle) {
                    findViewById<TextInputLayout>(R.id.inputLayout).setPasswordVisibilityToggleDrawable(R.drawable.ic_visibility_black)
                    findViewById<TextInputLayout>(R.id.inputLayout).isPasswordVisibilityToggleEnabled = true
                }
            }
            InputValueType.NUMBER -> findViewById<TextInputEditText>(R.id.inputEt).inputType = InputType.TYPE_CLASS_NUMBER
            else -> {

            }
        }
    }
}
