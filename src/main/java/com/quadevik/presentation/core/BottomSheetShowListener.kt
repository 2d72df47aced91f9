/*
 * Expands a bottom sheet dialog fully as soon as it is shown.
 */
package com.quadevik.presentation.core

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // This is an unchecked cast: any dialog that is not a BottomSheetDialog makes it throw.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.
            findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        // If the Material sheet container is not found, the state stays unchanged.
        bottomSheet?.let {
            val behaviour = BottomSheetBehavior.from(it)
            // Without this, the sheet opens at the behavior's default state.
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
