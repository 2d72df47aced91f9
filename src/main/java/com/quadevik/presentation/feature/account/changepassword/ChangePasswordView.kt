/*
 * A custom form view with three password inputs, a submit button and a loading widget. It makes no
 * decisions itself: it reports each text change and each submit to its Callback. The host then
 * renders a ChangePasswordFormState back into it through render. Submit can come from the button
 * or from the done action on the confirm field, and both paths read the current text of all three
 * inputs.
 */
package com.quadevik.presentation.feature.account.changepassword

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.PasswordConfirm
import com.quadevik.domain.datatypes.PasswordNew
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.R
import com.quadevik.presentation.support.EditableTextWatcher
import com.quadevik.presentation.view.singleClickListener
import kotlinx.android.synthetic.main.view_change_password.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class ChangePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Nullable, and every call goes through a safe call, so events raised before a host attaches
     * itself are dropped.
     */
    var callback: Callback? = null
    /**
     * Koin resolves this through KoinComponent when it is first accessed.
     */
    private val logger: Logger by inject()

    /**
     * Implemented by the hosting screen. The three change methods fire on every edit, and onSubmit
     * fires once per submit with the values wrapped in their domain types.
     */
    interface Callback {
        fun onCurrentPasswordChanged(value: String)
        fun onConfirmPasswordChanged(value: String)
        fun onNewPasswordChanged(value: String)
        fun onSubmit(
            password: Password,
            passwordNew: PasswordNew,
            passwordConfirm: PasswordConfirm
        )
    }

    init {
        // Inflates into this FrameLayout itself, so the synthetic properties below resolve against
        // this view's children. It must run before any listener is attached.
        View.inflate(context, R.layout.view_change_password, this)

        // Only onTextChanged does any work; the other two overrides just defer to the interface
        // defaults.
        currentPasswordIw.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                super.beforeTextChanged(sequence, i, i1, i2)
            }
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Reads the field's own getText rather than the sequence argument, so the callback
                // gets whatever the widget reports as its text.
                callback?.onCurrentPasswordChanged(currentPasswordIw.getText())
            }
        })
        newPasswordIw.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                super.beforeTextChanged(sequence, i, i1, i2)
            }
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                callback?.onNewPasswordChanged(newPasswordIw.getText())
            }
        })
        newPasswordConfirmIw.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                super.beforeTextChanged(sequence, i, i1, i2)
            }
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                callback?.onConfirmPasswordChanged(newPasswordConfirmIw.getText())
            }
        })
        // Only IME_ACTION_DONE is handled, and any other action falls through untouched.
        newPasswordConfirmIw.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Focus is cleared before submitting, so the confirm field no longer holds
                        // focus when the host reacts.
                        newPasswordConfirmIw.clearFocus()
                        submit()
                    }
                }

                // Returning false leaves the event unconsumed, so the framework's default handling
                // of the action still runs, even after a submit.
                return false
            }
        })

        changePasswordBtn.singleClickListener {
            submit()
        }
    }

    /**
     * Each call applies the whole state, loading first and then each input's model, so the latest
     * state always fully decides what is shown.
     */
    fun render(model: ChangePasswordFormState) {
        loadingWidget.applyLoading(model.showLoading)

        currentPasswordIw.updateUi(model.currentPassword)
        newPasswordIw.updateUi(model.newPassword)
        newPasswordConfirmIw.updateUi(model.newPasswordConfirm)
    }

    /**
     * Values are read at the moment of submit, not taken from earlier change events, so the host
     * gets exactly what the inputs show.
     */
    private fun submit() {
        callback?.onSubmit(
            password = Password(currentPasswordIw.getText()),
            passwordNew = PasswordNew(newPasswordIw.getText()),
            passwordConfirm = PasswordConfirm(newPasswordConfirmIw.getText())
        )
    }
}
