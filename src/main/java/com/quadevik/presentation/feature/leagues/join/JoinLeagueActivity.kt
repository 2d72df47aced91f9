/*
 * Runs the join-league flow. start packs the league name, id, sport id and mode into extras, and
 * onCreate rebuilds them or finishes if any is missing, then shows the partner picker. A partner
 * chosen in a fragment, or through the players search opened with request code 1012, leads to the
 * confirm fragment. Confirming, needing payment or dismissing the dialog each finish with
 * RESULT_OK and an intent carrying action 4000 and the league id, plus a joined flag and checkout
 * URL where they apply. The lateinit fields are set only in onCreate, so every later callback
 * depends on the extras having been present.
 */
package com.quadevik.presentation.feature.leagues.join

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.PaymentCheckoutUrl
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.feature.leagues.join.confirm.LeaguePartnerConfirmFragment
import com.quadevik.presentation.feature.leagues.join.pick.LeaguePartnerFragment
import kotlinx.android.synthetic.main.activity_league_join.*

class JoinLeagueActivity : BaseNotificationActivity(),
        LeaguePartnerFragment.OnFragmentListener,
        LeaguePartnerConfirmFragment.OnFragmentListener {

    companion object {

        /**
         * The result returns to the caller's onActivityResult under requestCode. The extras
         * written by createIntent are exactly the four keys that onCreate requires.
         */
        fun start(activity: Activity, leagueName: String, leagueId: LeagueId, sportType: SportType, mode: JoinMode, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, leagueName, leagueId, sportType, mode), requestCode)
        }

        /**
         * Stores the league id as its Int value, the sport as its id() and the mode by enum name,
         * so onCreate can rebuild them with LeagueId, SportType.from and JoinMode.valueOf.
         */
        private fun createIntent(context: Context, leagueName: String, leagueId: LeagueId, sportType: SportType, mode: JoinMode): Intent {
            val intent = Intent(context, JoinLeagueActivity::class.java).apply {
                putExtra("com.quadevik.scala.EXTRAS_LEAGUE_NAME", leagueName)
                putExtra("com.quadevik.scala.LEAGUE_ID", leagueId.value)
                putExtra("com.quadevik.scala.SPORT_ID", sportType.id())
                putExtra("com.quadevik.scala.EXTRA_MODE", mode.name)
            }
            return intent
        }
    }

    // These are assigned only in onCreate once all four extras are present. Reading any of them
    // earlier throws UninitializedPropertyAccessException.
    private lateinit var leagueName: String
    private lateinit var leagueId: LeagueId
    private lateinit var sportType: SportType
    private lateinit var mode: JoinMode

    // Fragments are placed into contentLayout from the activity_league_join layout.
    override fun getContainerId(): Int {
        return contentLayout.id
    }

    override fun getRootView2(): View = contentLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_join)

        // All four keys must be present. Otherwise the activity finishes without calling
        // setResult, so the caller receives RESULT_CANCELED.
        if (intent.hasExtra("com.quadevik.scala.LEAGUE_ID") &&
                intent.hasExtra("com.quadevik.scala.EXTRAS_LEAGUE_NAME") &&
                intent.hasExtra("com.quadevik.scala.SPORT_ID") &&
                intent.hasExtra("com.quadevik.scala.EXTRA_MODE")
        ) {
            leagueId = LeagueId(intent.getIntExtra("com.quadevik.scala.LEAGUE_ID", -1))
            leagueName = intent.getStringExtra("com.quadevik.scala.EXTRAS_LEAGUE_NAME")
            sportType = SportType.from(intent.getIntExtra("com.quadevik.scala.SPORT_ID", -1))
            // valueOf throws IllegalArgumentException for a string that is not a JoinMode name.
            // createIntent writes mode.name, so the round trip matches.
            mode = JoinMode.valueOf(intent.getStringExtra("com.quadevik.scala.EXTRA_MODE"))
            userSession.logDebug(TAG, "onCreate -> mode: $mode")
            // Shows the partner picker as the first screen of the flow.
            addFragment(LeaguePartnerFragment.newInstance(leagueId, leagueName, 1, sportType))
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the partner picker opened in onNextRequested
            1012 -> {
                // Only an OK result with data moves on, so a cancelled search leaves the current
                // fragment showing. The partner in data is not read here.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Builds the same confirm fragment as onPartnerSelected, so both routes end on
                    // one screen built only from league id, sport and mode.
                    addFragmentToContainerWithAnimation(
                            LeaguePartnerConfirmFragment.newInstance(leagueId, sportType, mode),
                            1,
                            true
                    )
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Titles sent by the fragments are ignored, and both overrides do nothing.
    override fun setTitle(fragmentTitle: String) {}

    override fun setTitle2(fragmentTitle: String) {}

    override fun onNextRequested() {
        // 1012 is the request code that onActivityResult matches to continue to the confirm step.
        navigator.openPlayersSearch(this, 1012, true)
    }

    // Tells the caller the league was joined, with the joined flag set to true.
    override fun onJoinConfirmed(leagueId: LeagueId) {
        val intent = Intent().apply {
            putExtra("com.quadevik.scala.ACTION", 4000)
            putExtra("com.quadevik.scala.LEAGUE_ID", leagueId.value)
            putExtra("com.quadevik.scala.EXTRAS_IS_LEAGUE_JOINED", true)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Reports joined as false and hands back the checkout URL's value, so the caller handles
    // payment.
    override fun onPaymentRequired(leagueId: LeagueId, checkoutUrl: PaymentCheckoutUrl) {
        val intent = Intent().apply {
            putExtra("com.quadevik.scala.ACTION", 4000)
            putExtra("com.quadevik.scala.LEAGUE_ID", leagueId.value)
            putExtra("com.quadevik.scala.EXTRAS_IS_LEAGUE_JOINED", false)
            putExtra("com.quadevik.scala.EXTRAS_LEAGUE_PAYMENT_CHECKOUT_URL", checkoutUrl.value)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Returns only the action and league id, with no joined flag, and still uses RESULT_OK.
    override fun onDialogDismissed(leagueId: LeagueId) {
        val intent = Intent().apply {
            putExtra("com.quadevik.scala.ACTION", 4000)
            putExtra("com.quadevik.scala.LEAGUE_ID", leagueId.value)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // The partner, which may be null, is not passed on. The confirm fragment is built from the
    // activity's own fields.
    override fun onPartnerSelected(partner: IUser?) {
        userSession.logDebug(TAG, "onPartnerSelected -> mode: $mode")
        addFragmentToContainerWithAnimation(
                LeaguePartnerConfirmFragment.newInstance(leagueId, sportType, mode),
                1,
                true
        )
    }
}
