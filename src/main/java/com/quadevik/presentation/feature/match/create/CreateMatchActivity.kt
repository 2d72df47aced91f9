/*
 * Hosts the match-creation flow by swapping step fragments in one container as each step's
 * listener callbacks fire. On a fresh start it dispatches Load to the view model, and the Created
 * effect it gets back shows step 1 as the root screen. Most callbacks either push a step onto the
 * back stack, pop back through onBackPressed or set the toolbar title. The flow ends with
 * RESULT_OK, carrying the match id when a match was saved and no extra when the user closes it.
 */
package com.quadevik.presentation.feature.match.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.feature.match.create.steps.first.CreateMatchStep1Fragment
import com.quadevik.presentation.feature.match.create.steps.fourth.CreateMatchStep4Fragment
import com.quadevik.presentation.feature.match.create.steps.second.CreateMatchStep2Fragment
import com.quadevik.presentation.feature.match.create.steps.third.filter.CreateMatchStep3FilterFragment
import com.quadevik.presentation.feature.match.create.steps.third.invite.CreateMatchStep3InviteFragment
import com.quadevik.presentation.feature.match.create.steps.third.share.CreateMatchStep3ShareFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.widgets.toolbar.ToolbarView
import kotlinx.android.synthetic.main.activity_match_game.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMatchActivity : BaseNotificationActivity(),
    CreateMatchStep1Fragment.OnFragmentListener,
    CreateMatchStep2Fragment.OnFragmentListener,
    CreateMatchStep3FilterFragment.FilterFragmentListener,
    CreateMatchStep3InviteFragment.OnFragmentListener,
    CreateMatchStep3ShareFragment.OnFragmentListener,
    CreateMatchStep4Fragment.OnFragmentListener,
    ToolbarView.Callback {

    /**
     * Created lazily through Koin and first used in onCreate, where its effects are observed and
     * Load is sent.
     */
    private val viewModel by viewModel<CreateMatchViewModel>()

    /**
     * The result is still RESULT_OK, so the caller can tell a close from a created match only by
     * the missing match id extra.
     */
    private fun setEmptyResult() {
        val data = Intent()
        setResult(Activity.RESULT_OK, data)
    }

    override fun getContainerId() = R.id.contentLayout

    /**
     * Every step goes into the same container, and navDirection is passed unchanged to
     * replaceFragment.
     */
    private fun openFragment(fragment: Fragment, navDirection: Int, addToBackstack: Boolean) =
        replaceFragment(fragment, getContainerId(), navDirection, addToBackstack)

    override fun getRootView2() = rootLayout as View

    /**
     * Reports 6000 through setResultAction and then ends the flow.
     */
    override fun onEmptyListAction() {
        setResultAction(6000)
        finish()
    }

    /**
     * Moving on means popping the back stack, and onBackPressed finishes instead when the share
     * screen is on top.
     */
    override fun onNextStep() {
        onBackPressed()
    }

    /**
     * Same filter fragment as onShowOpenInvite, but with flag true and direction 2 instead of
     * false and 1.
     */
    override fun openFilterScreen() {
        openFragment(CreateMatchStep3FilterFragment.newInstance(true), 2, addToBackstack = true)
    }

    override fun onShowOpenInvite() {
        openFragment(CreateMatchStep3FilterFragment.newInstance(false), 1, addToBackstack = true)
    }

    override fun onShowConnections() {
        openFragment(CreateMatchStep3InviteFragment.newInstance(false), 1, addToBackstack = true)
    }

    override fun setStepTitle(title: String) {
        toolbarView.setTitle(title)
    }

    override fun setLoading(isLoading: Boolean) {
        loadingWidget.applyLoading(isLoading)
    }

    override fun openInviteScreen() {
        // Invite fragment with flag true and direction 2, while onShowConnections uses false and
        // 1.
        openFragment(CreateMatchStep3InviteFragment.newInstance(true), 2, addToBackstack = true)
    }

    override fun navigateToSummary() {
        onBackPressed()
    }

    override fun openGameEditor() {
        openFragment(CreateMatchStep1Fragment.newInstance(true), 2, addToBackstack = true)
    }

    override fun onStepTitleChanged(title: String) {
        toolbarView.setTitle(title)
    }

    override fun onNavigateBack() {
        // Pushes a new step 4 entry rather than popping back; onBackStep does the same.
        openFragment(CreateMatchStep4Fragment.newInstance(), 1, addToBackstack = true)
    }

    override fun onTitleChanged(title: String) {
        toolbarView.setTitle(title)
    }

    override fun navigateToStep2() {
        openFragment(CreateMatchStep2Fragment.newInstance(), 1, addToBackstack = true)
    }

    override fun onNavigateNext() {
        onBackPressed()
    }

    override fun onStepTitleChanged2(title: String) {
        toolbarView.setTitle(title)
    }

    override fun showError(title: String) {
        toolbarView.setTitle(title)
    }

    override fun onBackStep() {
        openFragment(CreateMatchStep4Fragment.newInstance(), 1, addToBackstack = true)
    }

    override fun navigateTo(title: String) {
        toolbarView.setTitle(title)
    }

    /**
     * The id goes under this fixed extra key, which the starting activity reads back from the
     * returned Intent.
     */
    private fun setMatchResult(match: IMatch) {
        val data = Intent()
        data.putExtra("com.quadevik.scala.MATCH_ID", match.id().value)
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * The result is set before branching, so a later finish from the share screen still returns
     * this match's id. When showShare is false the activity finishes at once.
     */
    override fun onMatchUpdated(match: IMatch, showShare: Boolean) {
        loadingWidget.applyLoading(isLoading = false)

        setMatchResult(match)

        if (showShare) {
            openFragment(CreateMatchStep3ShareFragment.newInstance(), 1, addToBackstack = true)
        } else {
            finish()
        }
    }

    override fun onCloseRequested() {
        setEmptyResult()
        finish()
    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    override fun onToolbarActionClick() {

    }

    /**
     * The share screen comes last, so back closes the activity instead of going back to an edited
     * step, and the result set in onMatchUpdated is kept.
     */
    override fun onBackPressed() {
        val fr = getCurrentFragment()
        if (fr is CreateMatchStep3ShareFragment)
            finish()
         else
            super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request 1005 are not passed on to the base class
        if (requestCode != 1005) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pan mode shifts the window so the focused field stays visible and the layout is not
        // resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setContentView(R.layout.activity_match_game)

        toolbarView.callback = this
        toolbarView.setTitle(getString(R.string.title_create_game_step_1))

        // The observation is set up on every creation. Created is the only effect, and it shows
        // step 1 without adding it to the back stack, so step 1 is the root of the flow.
        observe(viewModel.startCollectors()){
            when(it) {
                is CreateMatchEffect.Created -> {
                    showFragment(CreateMatchStep1Fragment.newInstance(), getContainerId(), false)
                }
            }
        }

        // Load is sent only on a fresh start, so after recreation the restored fragments stay and
        // the flow is not reset to step 1.
        if (savedInstanceState == null) {
            viewModel.dispatchAction(CreateMatchAction.Load)
        }
    }

    companion object {
        /**
         * The caller gets the outcome in onActivityResult under the same requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CreateMatchActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
