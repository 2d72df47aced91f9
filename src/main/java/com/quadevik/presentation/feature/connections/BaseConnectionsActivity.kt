/*
 * Sets up the shared screen for connection lists: it inflates the connections layout, makes the
 * back arrow trigger back navigation, and gives the list a vertical linear layout with edge
 * spacing. A ScrollVisibilityController links the toolbar to the list's scroll with an 8 dp
 * threshold. It is built in onCreate, attached in onStart, detached in onStop and released in
 * onDestroy, so those later callbacks rely on onCreate having run first.
 */
package com.quadevik.presentation.feature.connections

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.core.decoration.EdgeSpacingDecoration
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.dpToPx
import kotlinx.android.synthetic.main.activity_connections.*

abstract class BaseConnectionsActivity : BaseNotificationActivity() {

  private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_connections)
    backArrowIv.setOnClickListener {
      onBackPressed()
    }
    toolbarShadowOnScrollController =
        ScrollVisibilityController(
            toolbar = toolbarLayout,
            recyclerView = connectionsRv,
            scrollThreshold = ScreenUtils.dpToPx(this, 8f).toInt())
    // Each size goes through dpToPx so the spacing scales with screen density; the last two
    // arguments are passed as raw zeros.
    val spacingDecoration =
        EdgeSpacingDecoration(
            this.dpToPx(64),
            this.dpToPx(8),
            this.dpToPx(1),
            this.dpToPx(1),
            0,
            0)
    connectionsRv.addItemDecoration(spacingDecoration)
    connectionsRv.layoutManager = LinearLayoutManager(this)
  }

  override fun onDestroy() {
    toolbarShadowOnScrollController.release()
    super.onDestroy()
  }

  override fun onStart() {
    toolbarShadowOnScrollController.attach()
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
    toolbarShadowOnScrollController.detach()
  }

}
