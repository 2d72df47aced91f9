/*
 * Bottom sheet offering male, female and other buttons, opened with an optional current gender.
 * The gender travels through the arguments as its enum ordinal and is restored in onViewCreated,
 * defaulting to Gender.NONE, and updateButtons highlights the matching button. Each tap goes
 * through setGender, which notifies the listener found in onAttach only when the value changes,
 * then closes the sheet.
 */
package com.quadevik.presentation.dialog.gender

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.quadevik.domain.entities.Gender
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment

import kotlinx.android.synthetic.main.dialog_gender.*

class GenderDialog : BaseBottomSheetFragment() {

    private var listener: OnDialogListener? = null
    // Assigned in onViewCreated before any button listener can run setGender, which reads it.
    private lateinit var gender: Gender

    interface OnDialogListener {
        fun onGenderSelected(gender: Gender)
    }

    companion object factory {

        private val TAG = GenderDialog::class.java.simpleName

        fun newInstance(gender: Gender?): GenderDialog {
            val dialog = GenderDialog()
            gender?.let {
                val args = Bundle()
                // Stored as an ordinal, so it is read back through Gender.values() and relies on
                // the same enum order on both sides.
                args.putInt("ARG_GENDER", gender.ordinal)
                dialog.arguments = args
            }
            return dialog
        }
    }

    private fun setGender(gender: Gender) {
        // Tapping the gender that is already selected sends no callback; the sheet is dismissed
        // either way.
        if (this.gender != gender) {
            this.gender = gender
            this.updateButtons(gender)
            listener!!.onGenderSelected(this.gender)
        }
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is checked before the target fragment; if neither implements
        // OnDialogListener, attaching throws.
        listener = when {
            context is OnDialogListener -> context
            targetFragment != null && targetFragment is OnDialogListener -> targetFragment as OnDialogListener
            else -> throw RuntimeException("$context must implement GenderDialog.OnDialogListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gender, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        gender = arguments?.let {
            when {
                // A missing key and missing arguments both yield Gender.NONE.
                it.containsKey("ARG_GENDER") -> Gender.values()[it.getInt("ARG_GENDER")]
                else -> Gender.NONE
            }
        } ?: Gender.NONE

        closeIv.setOnClickListener {
            dismiss()
        }

        maleBtn.setOnClickListener {
            setGender(Gender.MALE)
        }

        femaleBtn.setOnClickListener {
            setGender(Gender.FEMALE)
        }

        otherBtn.setOnClickListener {
            setGender(Gender.OTHER)
        }

        // Runs after gender is restored, so the first highlight matches the value passed to
        // newInstance.
        updateButtons(gender)
    }

    private fun updateButtons(gender: Gender) {
        when (gender) {
            Gender.MALE -> {
                setSelectedStyle(maleBtn)
                setUnselectedStyle(femaleBtn)
                setUnselectedStyle(otherBtn)
            }

            Gender.FEMALE -> {
                setUnselectedStyle(maleBtn)
                setSelectedStyle(femaleBtn)
                setUnselectedStyle(otherBtn)
            }

            Gender.OTHER -> {
                setUnselectedStyle(maleBtn)
                setUnselectedStyle(femaleBtn)
                setSelectedStyle(otherBtn)
            }

            else -> {
                setUnselectedStyle(maleBtn)
                setUnselectedStyle(femaleBtn)
                setUnselectedStyle(otherBtn)
            }
        }
    }

    private fun setUnselectedStyle(btn: AppCompatButton) {
        btn.setBackgroundResource(R.drawable.btn_white_solid_corners_22dp_outline)
        // The text colour needs a context, so it is applied only while the fragment is attached;
        // the background is set regardless.
        context?.let {
            btn.setTextColor(ContextCompat.getColor(it, R.color.colorText))
        }
    }

    private fun setSelectedStyle(btn: AppCompatButton) {
        btn.setBackgroundResource(R.drawable.btn_primary_solid_corners_22dp)
        context?.let {
            btn.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
