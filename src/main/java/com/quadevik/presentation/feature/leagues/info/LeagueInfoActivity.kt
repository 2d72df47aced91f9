/*
 * Shows the rules of one league in a list. start puts the league id into the launch intent. If
 * that id is present, onCreate sets up the list, observes the view model's state and effects, and
 * then dispatches GetLeagueRules; if it is missing, the screen closes itself. Each state update
 * drives the loading widget and, once rules have arrived, refills the adapter with the rules plus
 * a trailing link row.
 */
package com.quadevik.presentation.feature.leagues.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.leagues.LeagueRule
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showToastText
import kotlinx.android.synthetic.main.activity_league_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeagueInfoActivity : BaseNotificationActivity() {

    companion object {
        /**
         * Stores only the raw value of the id, under the same extra key that onCreate checks and
         * reads back.
         */
        fun start(activity: Activity, leagueId: LeagueId) {
            val intent = Intent(activity, LeagueInfoActivity::class.java)
            intent.putExtra("com.quadevik.scala.LEAGUE_ID", leagueId.value)
            activity.startActivity(intent)
        }
    }

    private val viewModel by viewModel<LeagueInfoViewModel>()

    private lateinit var adapter: LeagueRulesAdapter

    override fun getRootView(): View {
        return rootLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_league_info)
        backArrowIv.setOnClickListener { onBackPressed() }

        adapter = LeagueRulesAdapter()
        val verticalSpace = dpToPx(24)
        leagueInfoRv.addItemDecoration(
            EdgeSpacingDecoration(
                0, 0, verticalSpace, verticalSpace,
                verticalSpace, verticalSpace
            )
        )

        leagueInfoRv.layoutManager = LinearLayoutManager(this)
        leagueInfoRv.adapter = adapter

        if (intent.hasExtra("com.quadevik.scala.LEAGUE_ID")) {

            observe(viewModel.liveState) {
                loadingWidget.applyLoading(it.isLoading)

                val leagueRules = it.rules
                // A null or empty rule list leaves the adapter unchanged, so the link row is added
                // only when there are real rules. Its localized text can be made clickable by
                // LeagueRulesAdapter if it contains the link word.
                if (leagueRules != null && leagueRules.isNotEmpty()) {
                    val current = leagueRules.toMutableList()
                    current.add(LeagueRule(getString(R.string.link_to_more_info)))
                    adapter.setData(current)
                }
            }

            // Each effect emitted by the view model is handled here; ShowToast shows its message
            // as a toast.
            observe(viewModel.startCollectors()) { effect ->
                when (effect) {
                    is LeagueInfoEffect.ShowToast -> showToastText(effect.message)
                }
            }

            val leagueId = LeagueId(intent.getIntExtra("com.quadevik.scala.LEAGUE_ID", -1))
            // The action is dispatched only after both observers are attached.
            viewModel.dispatchAction(LeagueInfoAction.GetLeagueRules(leagueId))
        }
        else {
            finish()
        }
    }
}
