/*
 * Bottom sheet that lets the user pick a birth date and hands it back as a string. newInstance
 * puts the starting date in the arguments, and onAttach finds the callback on the host context or
 * the target fragment. onViewCreated restores the date, wires the buttons, then builds the picker,
 * whose change callback keeps birthDate current so Save reports the latest choice.
 */
package com.quadevik.presentation.dialog.birthday

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.scala.data.chat.DateUtils2

import kotlinx.android.synthetic.main.dialog_birthday_picker.*

import java.util.Calendar

class BirthdayPickerDialog : BaseBottomSheetFragment() {

    private var listener: OnDialogListener? = null
    private var birthDate: String = "1990-01-01"

    interface OnDialogListener {
        fun onBirthDateSelected(birthDate: String)
    }

    companion object factory {

        private val TAG = BirthdayPickerDialog::class.java.simpleName

        /**
         * A null birthDate leaves the arguments unset, so onViewCreated falls back to
         * "1990-01-01".
         */
        fun newInstance(birthDate: String?): BirthdayPickerDialog {
            val dialog = BirthdayPickerDialog()
            birthDate?.let {
                val args = Bundle()
                args.putString("ARG_BIRTH_DATE", it)
                dialog.arguments = args
            }
            return dialog
        }
    }

    private fun initDatePicker() {
        val date20YearsAgo = Calendar.getInstance()
        // Parses birthDate with DateUtils2.DATE_FORMAT, so this must run after onViewCreated has
        // set birthDate from the arguments.
        date20YearsAgo.time = DateUtils2.parseDate(birthDate, DateUtils2.DATE_FORMAT)

        val year = date20YearsAgo.get(Calendar.YEAR)
        val month = date20YearsAgo.get(Calendar.MONTH)
        val dayOfMonth = date20YearsAgo.get(Calendar.DAY_OF_MONTH)

        val currentDate = System.currentTimeMillis()

        // selectable range: 100 down to 5 periods of 12 * 31 days before now
        datePicker.minDate = currentDate - 100L * 12 * 31 * 24 * 60 * 60 * 1000
        datePicker.maxDate = currentDate - 5L * 12 * 31 * 24 * 60 * 60 * 1000

        datePicker.init(year, month, dayOfMonth
        ) { _, year, month, dayOfMonth ->
            birthDate = "$year-${month + 1}-$dayOfMonth"
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Prefers the host context as the callback, then the target fragment; with neither,
        // attaching throws a RuntimeException.
        listener = when {
            context is OnDialogListener -> context
            targetFragment != null && targetFragment is OnDialogListener -> targetFragment as OnDialogListener
            else -> throw RuntimeException("$context must implement BirthdayPickerDialog.OnDialogListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_birthday_picker, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        birthDate = arguments?.let {
            if (it.containsKey("ARG_BIRTH_DATE")) {
                it.getString("ARG_BIRTH_DATE")
            } else {
                "1990-01-01"
            }
        } ?: "1990-01-01"

        closeIv.setOnClickListener {
            dismiss()
        }

        cancelBtn.setOnClickListener {
            dismiss()
        }

        saveBtn.setOnClickListener {
            // Sends the argument date if the picker was never changed, otherwise the last picked
            // date.
            listener?.onBirthDateSelected(birthDate)
            dismiss()
        }

        initDatePicker()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
