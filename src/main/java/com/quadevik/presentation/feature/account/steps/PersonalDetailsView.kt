/*
 * Compound view for the personal details step. It inflates its layout and turns first and last
 * name edits, plus taps on the gender and birth date actions, into calls on an optional callback.
 * bind fills the inputs from a PersonalDetailsModel. Names are typed here, while gender and birth
 * date are only displayed and their values come in through the model.
 */
package com.quadevik.presentation.feature.account.steps

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.presentation.R
import com.quadevik.presentation.support.EditableTextWatcher
import com.quadevik.presentation.view.genderLabel
import kotlinx.android.synthetic.main.view_step_personal_details.view.*

class PersonalDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    // While null, all edits and taps are dropped.
    var callback: PersonalDetailsCallback? = null

    init {
        inflate(context, R.layout.view_step_personal_details, this)

        firstNameIw.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Forwards the field's whole current text rather than the changed slice.
                callback?.onFirstNameChanged(firstNameIw.text)
            }
        })

        lastNameIw.addTextChangedListener(object : EditableTextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                callback?.onLastNameChanged(lastNameIw.text)
            }
        })

        // Gender and birth date are not typed; their action buttons only notify the callback.
        genderIw.onActionClick = { callback?.onGenderClicked() }
        birthDateIw.onActionClick = { callback?.onBirthDateClicked() }
    }

    fun bind(model: PersonalDetailsModel) {
        firstNameIw.setText(model.getFirstName())
        firstNameIw.setError(model.getFirstNameError())

        lastNameIw.setText(model.getLastName())
        lastNameIw.setError(model.getLastNameError())

        // A missing gender or birth date leaves that field and its icon as they were; once a value
        // is set, the icon switches to edit.
        model.getGender()?.let {
            genderIw.setText(it.genderLabel(context))
            genderIw.setActionIcon(R.drawable.ic_edit)
        }

        model.getBirthDate()?.let {
            birthDateIw.setText(it)
            birthDateIw.setActionIcon(R.drawable.ic_edit)
        }
    }

    interface PersonalDetailsCallback {
        fun onFirstNameChanged(value: String)
        fun onLastNameChanged(value: String)
        fun onGenderClicked()
        fun onBirthDateClicked()
    }
}
