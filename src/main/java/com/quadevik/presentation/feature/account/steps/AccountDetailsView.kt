package com.quadevik.presentation.feature.account.steps

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.support.EditableTextWatcher
import kotlinx.android.synthetic.main.view_step_your_account.view.*

/**
 * Displays the "your account" step of account creation.
 * View containing email, password and password confirm fields.
 *
 * @param context the view's context
 * @param attrs set by android
 * @param defStyleAttr set by android
 */
class AccountDetailsView @JvmOverloads constructor(context: Context,
                 attrs: AttributeSet? = null,
                 defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onEmailChanged(email: String)
        fun onPasswordChanged(password: String)
        fun onPasswordConfirmChanged(passwordConfirm: String)
    }

    /**
     * Callback to communicate to the parent view
     */
    var callback: Callback? = null

    // inflate must run first, because emailIw, passwordIw and passwordConfirmIw are looked up in
    // the inflated layout.
    init {
        inflate(context, R.layout.view_step_your_account, this)
        emailIw.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // This reads the field's current text rather than the sequence argument. While
                // callback is null, edits are not reported to anyone.
                callback?.onEmailChanged(emailIw.text)
            }
        })
        passwordIw.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                callback?.onPasswordChanged(passwordIw.text)
            }
        })
        // The confirmation is reported on its own; no comparison with the password happens in this
        // view.
        passwordConfirmIw.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                callback?.onPasswordConfirmChanged(passwordConfirmIw.text)
            }
        })
    }

    /**
     * Update the ui with the given model
     *
     * @param model - the data to update with
     */
    fun bind(model: AccountDetailsModel) {
        emailIw.updateUi(model.email)
        passwordIw.updateUi(model.password)
        passwordConfirmIw.updateUi(model.passwordConfirm)
    }
}
