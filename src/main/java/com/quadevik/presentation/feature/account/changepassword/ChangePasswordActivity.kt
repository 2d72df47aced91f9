/*
 * Hosts the change-password screen. It inflates the layout, points the toolbar and form callbacks
 * at itself, and turns each form event into a ChangePasswordAction for the view model. State comes
 * back through liveState into the form's render method. One-off effects arrive on a second
 * observed stream and become a toast or an info dialog. After a successful change, the screen
 * closes once its dialog is dismissed.
 */
package com.quadevik.presentation.feature.account.changepassword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quadevik.domain.datatypes.Password
import com.quadevik.domain.datatypes.PasswordConfirm
import com.quadevik.domain.datatypes.PasswordNew
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseActivity
import com.quadevik.presentation.dialog.InfoDialog
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.tryToShowDialog
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_change_password.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordActivity :
    BaseActivity(),
    ToolbarView.Callback,
    ChangePasswordView.Callback {

    /**
     * Koin's viewModel delegate creates this lazily, so the same instance survives configuration
     * changes while the activity's ViewModelStore lives.
     */
    private val viewModel: ChangePasswordViewModel by viewModel()

    companion object {
        // Needs only a launching Activity and puts no extras on the Intent, so the screen starts
        // from whatever initial state the view model builds.
        fun start(activity: Activity) {
            Intent(activity, ChangePasswordActivity::class.java).let {
                activity.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_password)

        // Both callbacks are set after setContentView because the synthetic view properties
        // resolve only once the layout is inflated.
        toolbarView.callback = this

        changePasswordView.callback = this

        // Each new form state is pushed into the view whole, and the view redraws the loading
        // widget and all three inputs from it.
        observe(viewModel.liveState) {
            changePasswordView.render(it)
        }

        // Effects travel apart from state. startCollectors is called once here in onCreate, and
        // each effect it emits is matched by type below.
        observe(viewModel.startCollectors()) {
            when(it) {
                is ChangePasswordEffect.ShowToast -> {
                    showToastText(text = it.message)
                }
                is ChangePasswordEffect.ShowPasswordChangedDialog -> {
                    val infoDialog = InfoDialog.Factory.newInstance(
                        message = it.message,
                        iconResId = R.drawable.ic_info
                    )
                    // Finishing on dismiss rather than at once lets the user read the confirmation
                    // before the screen closes.
                    infoDialog.setOnDismissListener {
                        finish()
                    }

                    tryToShowDialog(infoDialog)
                }
                is ChangePasswordEffect.ShowChangePasswordFailedDialog -> {
                    val infoDialog = InfoDialog.Factory.newInstance(
                        message = it.message,
                        iconResId = R.drawable.ic_error
                    )
                    // The failure dialog has no dismiss listener, so the form stays open for
                    // another attempt.
                    tryToShowDialog(infoDialog)
                }
            }
        }

    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    /**
     * The toolbar action is not used on this screen, and the empty body only satisfies the
     * callback.
     */
    override fun onToolbarActionClick() {}

    override fun onSubmit(
        password: Password,
        passwordNew: PasswordNew,
        passwordConfirm: PasswordConfirm
    ) {
        // No checking happens here; the three wrapped values go to the view model unchanged as one
        // ChangePassword action.
        viewModel.dispatchAction(
            ChangePasswordAction.ChangePassword(
                password,
                passwordNew,
                passwordConfirm
            )
        )
    }

    /**
     * Each field sends its own action on every edit, apart from the submit action, so the view
     * model can follow the fields separately.
     */
    override fun onCurrentPasswordChanged(value: String) {
        viewModel.dispatchAction(ChangePasswordAction.CurrentPasswordChanged(value))
    }

    override fun onNewPasswordChanged(value: String) {
        viewModel.dispatchAction(ChangePasswordAction.NewPasswordChanged(value))
    }

    override fun onConfirmPasswordChanged(value: String) {
        viewModel.dispatchAction(ChangePasswordAction.NewPasswordConfirmChanged(value))
    }
}
