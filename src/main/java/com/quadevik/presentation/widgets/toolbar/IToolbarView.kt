/*
 * A model contract supplying the title that ToolbarView.updateUi displays.
 */
package com.quadevik.presentation.widgets.toolbar

interface IToolbarView {
    val title: String
}
