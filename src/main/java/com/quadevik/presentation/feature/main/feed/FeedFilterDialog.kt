/*
 * Bottom sheet that lets the user pick one of four feed scopes. When the view is created, it reads
 * the stored filter position from AppPreferences, highlights the matching button and wires each
 * button to applyFilter. A new choice is saved back, reported to the host through
 * OnDialogListener, and then the sheet closes. The host is resolved in onAttach as either the
 * attaching context or the target fragment, and it is cleared in onDetach.
 */
package com.quadevik.presentation.feature.main.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.quadevik.domain.entities.FeedFilter
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.scala.data.chat.AppPreferences
import kotlinx.android.synthetic.main.dialog_feed_filter.*

class FeedFilterDialog : BaseBottomSheetFragment() {

    private var listener: OnDialogListener? = null
    private lateinit var filter: FeedFilter

    interface OnDialogListener {
        fun onFilterSelected(filter: FeedFilter)
    }

    companion object {
        private val TAG = FeedFilterDialog::class.java.simpleName

        fun newInstance(): FeedFilterDialog {
            return FeedFilterDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is checked first, and the target fragment is used only when the context does
        // not implement the listener; attaching with neither of them throws.
        listener = when {
            context is OnDialogListener -> context
            targetFragment != null && targetFragment is OnDialogListener -> targetFragment as OnDialogListener
            else -> throw RuntimeException("$context must implement FeedFilterDialog.OnDialogListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_feed_filter, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        closeIv.setOnClickListener { dismiss() }

        myBtn.setOnClickListener { applyFilter(FeedFilter.MY_MATCHES) }

        clubBtn.setOnClickListener { applyFilter(FeedFilter.MY_CLUB) }

        cityBtn.setOnClickListener { applyFilter(FeedFilter.MY_CITY) }

        globalBtn.setOnClickListener { applyFilter(FeedFilter.GLOBAL) }

        // filter is lateinit and is set only here; applyFilter reads it, and applyFilter is
        // reached only through the click listeners wired above.
        filter = FeedFilter.from(AppPreferences.getResultGamesFilterPosition(context))

        updateButtons(filter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun applyFilter(filter: FeedFilter) {
        // Picking the filter that is already selected only closes the sheet, with no save and no
        // callback; for example, tapping clubBtn while MY_CLUB is stored just dismisses.
        if (this.filter != filter) {
            this.filter = filter

            updateButtons(filter)

            // The preference is written before the callback, so a listener that reads
            // AppPreferences sees the new position.
            AppPreferences.setResultGamesFilterPosition(context, filter.index())

            listener!!.onFilterSelected(this.filter)
            dismiss()
        } else {
            dismiss()
        }
    }

    // Exactly one of the four buttons gets the solid primary style and the other three get the
    // outlined style; any other FeedFilter value leaves all buttons unchanged.
    private fun updateButtons(filter: FeedFilter) {
        when (filter) {
            FeedFilter.MY_MATCHES -> {
                highlightButton(myBtn)
                resetButton(clubBtn)
                resetButton(cityBtn)
                resetButton(globalBtn)
            }
            FeedFilter.MY_CLUB -> {
                resetButton(myBtn)
                highlightButton(clubBtn)
                resetButton(cityBtn)
                resetButton(globalBtn)
            }
            FeedFilter.MY_CITY -> {
                resetButton(myBtn)
                resetButton(clubBtn)
                highlightButton(cityBtn)
                resetButton(globalBtn)
            }
            FeedFilter.GLOBAL -> {
                resetButton(myBtn)
                resetButton(clubBtn)
                resetButton(cityBtn)
                highlightButton(globalBtn)
            }
            else -> {
                //nothing to do.
            }
        }
    }

    private fun highlightButton(button: AppCompatButton) {
        // The background is always applied, but the white text colour is set only while a context
        // is attached.
        button.setBackgroundResource(R.drawable.btn_primary_solid_corners_22dp)

        context?.let {
            val whiteTextColor: Int =
                ContextCompat.getColor(it, R.color.white)
            button.setTextColor(whiteTextColor)
        }

    }

    private fun resetButton(button: AppCompatButton) {
        // The outlined background is always applied, but the text colour is set only while a
        // context is attached.
        button.setBackgroundResource(R.drawable.btn_white_solid_corners_22dp_outline)

        context?.let {
            val blackTextColor: Int =
                ContextCompat.getColor(it, R.color.colorText)
            button.setTextColor(blackTextColor)
        }

    }

}
