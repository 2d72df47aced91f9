/*
 * Shows an optional label above two score text fields and reports both fields' current text to the
 * listener whenever either field's text changes or either field loses focus. Each field's watcher
 * first replaces any text that starts with a zero and is longer than one character with a plain
 * "0", then reports. Both fields are always reported together as raw strings, so the listener must
 * parse them and handle empty values. Nothing is reported while the listener is null, and missed
 * changes are not sent later.
 */
package com.quadevik.presentation.widgets.match

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.quadevik.presentation.R
import kotlinx.android.synthetic.main.widget_match_score.view.*
import kotlin.jvm.JvmOverloads

class MatchScoreWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.widget_match_score, this)

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        // Lets the layout itself take focus and touches, not only its two fields.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true

        // Unique ids so several widgets in one hierarchy don't share saved state
        labelTv.id = generateViewId()
        firstScoreTiet.id = generateViewId()
        secondScoreTiet.id = generateViewId()

        // Reports on focus loss as well, even if the text did not change since the last report.
        firstScoreTiet.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    listener?.onScoreChanged(firstScoreTiet.text.toString(), secondScoreTiet.text.toString())
                }
            }
        }
        firstScoreTiet.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trace: typing 5 after 0 gives "05", which becomes "0", not "5". The setText call
                // runs this watcher again with "0", so the listener is called twice for one
                // keystroke.
                if (s.length > 1 && s[0] == '0') {
                    firstScoreTiet.setText("0")
                }
                onScoreChanged()
            }
        })

        secondScoreTiet.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    listener?.onScoreChanged(firstScoreTiet.text.toString(), secondScoreTiet.text.toString())
                }
            }
        }
        secondScoreTiet.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 1 && s[0] == '0') {
                    secondScoreTiet.setText("0")
                }
                onScoreChanged()
            }
        })
    }

    /**
     * Sends the text of both fields, whichever one changed.
     */
    private fun onScoreChanged() {
        if (listener != null) {
            listener?.onScoreChanged(firstScoreTiet.text.toString(), secondScoreTiet.text.toString())
        }
    }

    /**
     * Public API
     */

    var listener: MatchScoreListener? = null

    fun setLabelTv(label: String?) {
        labelTv.text = label
        // GONE for null or empty text, so an absent label takes no space.
        labelTv.visibility = if (TextUtils.isEmpty(label)) View.GONE else View.VISIBLE
    }

    /**
     * Each setText fires that field's watcher, so the listener gets ("", old second score) and
     * then ("", "").
     */
    fun clear() {
        firstScoreTiet.setText("")
        secondScoreTiet.setText("")
    }

    /**
     * Also clears each field, since either one may be the focused view.
     */
    override fun clearFocus() {
        super.clearFocus()
        firstScoreTiet.clearFocus()
        secondScoreTiet.clearFocus()
    }

    /**
     * ViewGroup.setEnabled does not change the children, so each field is set here.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        firstScoreTiet.isEnabled = enabled
        secondScoreTiet.isEnabled = enabled
    }

    /**
     * The scores arrive unparsed and may be empty strings.
     */
    interface MatchScoreListener {
        fun onScoreChanged(firstScore: String?, secondScore: String?)
    }
}
