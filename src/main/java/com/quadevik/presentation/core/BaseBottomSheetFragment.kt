/*
 * Base class for bottom sheet dialogs. It supplies the dialog theme and a Logger and Navigator
 * looked up lazily from Koin. On API 27 and above, it styles the dialog window so that only the
 * strip past the display height takes the host activity's navigation bar color. Each dialog it
 * creates gets the shared show listener that opens the sheet fully, and the view cache is emptied
 * once the view is destroyed.
 */
package com.quadevik.presentation.core

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.RequiresApi
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.Navigator
import com.quadevik.presentation.R
import org.koin.android.ext.android.getKoin

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Holds the runtime subclass's simple name, so each subclass gets its own value; TAG below
     * holds the same value.
     */
    protected val className = this::class.java.simpleName

    /**
     * Resolved from Koin on first read rather than at construction, so the lookup only happens if
     * a subclass uses it.
     */
    protected val domainService by lazy { getKoin().get<Logger>() }
    protected val TAG: String = javaClass.simpleName
    protected val presentationService by lazy { getKoin().get<Navigator>() }

    /**
     * super.onCreateDialog builds the dialog with this style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    private fun applyDialogWindowStyle(dialog: Dialog) {
        dialog.window?.let { window ->
            val displayMetrics = DisplayMetrics()
            // heightPixels from these metrics becomes the top inset of the colored layer below.
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val backgroundTransparent = GradientDrawable()

            val backgroundWhite = GradientDrawable()
            // With no attached activity, the second layer gets no color set.
            activity?.let {
                backgroundWhite.shape = GradientDrawable.RECTANGLE
                (it as? BaseActivity)?.let { baseActivity ->
                    backgroundWhite.setColor(baseActivity.getNavigationBarColor())
                } ?: run {
                    backgroundWhite.setColor(Color.WHITE)
                }
            }

            val layerDrawable = LayerDrawable(arrayOf(backgroundTransparent, backgroundWhite))
            // Layer 1 starts a full display height down, so only the window area beyond that
            // height shows the color; everything above shows the empty transparent layer.
            layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels)
            window.setBackgroundDrawable(layerDrawable)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The light flag is set when the host is not a BaseActivity, or when it is one
                // whose navigation bar is light; with no activity, nothing changes.
                activity?.let {
                    (it as? BaseActivity)?.let { baseActivity ->
                        if (baseActivity.isNavigationBarLight()) {
                            // OR keeps the system UI flags already set on the decor view.
                            window.decorView.systemUiVisibility =
                                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                    } ?: run {
                        window.decorView.systemUiVisibility =
                            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The guard matches the @RequiresApi level of applyDialogWindowStyle; older versions keep
        // the theme's window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyDialogWindowStyle(dialog)
        }

        // One stateless listener object is shared by every dialog.
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    // region view cache -------------------------------------------------------

    private var viewCache: HashMap<Int, View>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so cached views do not outlive the destroyed view.
        clearViewCache()
    }
}
