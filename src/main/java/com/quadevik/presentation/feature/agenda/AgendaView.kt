/*
 * Hosts the agenda screen. It holds a ViewPager2 with one fragment page per AgendaTab, a TabLayout
 * whose tabs are labelled from the same enum, and a create-game button reported through a
 * listener. Construction inflates the layout and wires the button. The host must then call
 * setupPager with the hosting activity to install the adapter, attach the tab mediator and jump to
 * the starting page.
 */
package com.quadevik.presentation.feature.agenda

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.agenda.invites.MatchInvitesFragment
import com.quadevik.presentation.feature.agenda.planned.PlannedMatchesFragment
import com.quadevik.presentation.view.elevation
import com.quadevik.presentation.view.setTextColor
import kotlinx.android.synthetic.main.view_agenda.view.*

class AgendaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Notified on create-game taps. While it is null, taps are ignored.
    var callback: AgendaViewCreateGameListener? = null

    // Inflation comes first because the createGameLayout reference needs the inflated view.
    init {
        inflate(context, R.layout.view_agenda, this)
        createGameLayout.elevation(2)
        createGameLayout.setOnClickListener {
            callback?.onCreateGameClick()
        }
    }

    interface AgendaViewCreateGameListener {
        fun onCreateGameClick()
    }

    // page is a tab position equal to an AgendaTab ordinal, so 1 opens PLANNED. Calling this again
    // builds a new adapter and a new mediator.
    fun setupPager(activity: FragmentActivity, page: Int) {
        val pagerAdapter = createPagerAdapter(activity)
        agendaViewPager.adapter = pagerAdapter

        val agendaInactiveColor = ContextCompat.getColor(context, R.color.colorTextTabInactive)
        val agendaActiveColor = ContextCompat.getColor(context, R.color.colorTextTabActive)
        // The adapter is set before attach, which needs one. The strategy runs once per page and
        // inflates a fresh TextView as that tab's custom view, colored with the inactive and
        // active tab colors.
        TabLayoutMediator(
            agendaTabLayout,
            agendaViewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                val tabView: TextView =
                    LayoutInflater.from(context).inflate(R.layout.agenda_tab, null) as TextView
                tabView.setTextColor(agendaInactiveColor, agendaActiveColor)
                // position stays below values().size because the adapter's item count is that
                // size, so the lookup is in range.
                val tabPosition = AgendaTab.values()[position]
                tabView.text = getTabTitle(tabPosition, context)
                tab.customView = tabView
            }).attach()

        // Passing false jumps straight to the page without a scroll animation.
        agendaViewPager.setCurrentItem(page, false)
    }

    // Pages and ids follow AgendaTab order: position 0 is INVITES and position 1 is PLANNED.
    private fun createPagerAdapter(activity: FragmentActivity): RecyclerView.Adapter<*> {
        val tabPositions = AgendaTab.values()
        val pagerAdapter: FragmentStateAdapter = object : FragmentStateAdapter(activity) {
            // Matches on ordinals, so reordering the enum swaps the pages and the tab titles
            // together.
            override fun createFragment(position: Int): AgendaBaseFragment {
                return when (position) {
                    AgendaTab.PLANNED.ordinal -> PlannedMatchesFragment.newInstance()
                    AgendaTab.INVITES.ordinal -> MatchInvitesFragment.newInstance()
                    else -> {
                        // Not reached while the enum has exactly these two values. A new constant
                        // without a branch here would throw when its page is created.
                        throw RuntimeException("AgendaViewPagerAdapter: unspecified adapter for position: $position")
                    }
                }
            }

            override fun getItemCount(): Int {
                return tabPositions.size
            }

            override fun containsItem(itemId: Long): Boolean {
                return true
            }

            // The id equals the position because ordinal and position coincide, which gives each
            // page a fixed id across adapter rebuilds.
            override fun getItemId(position: Int): Long {
                return tabPositions[position].ordinal.toLong()
            }
        }
        return pagerAdapter
    }

    // The when is exhaustive over the enum, so adding a constant requires a new title branch here.
    fun getTabTitle(agendaTab: AgendaTab, context: Context): String {
        return when (agendaTab) {
            AgendaTab.PLANNED -> context.getString(R.string.title_agenda_planned)

            AgendaTab.INVITES -> context.getString(R.string.title_agenda_invites)
        }
    }
}
