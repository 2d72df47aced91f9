package com.quadevik.presentation.support

import android.text.Editable
import android.text.TextWatcher

/**
 * Only onTextChanged is left abstract. The before and after callbacks default to no-ops.
 */
interface EditableTextWatcher : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Override to satisfy the TextWatcher interface
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Override to satisfy the TextWatcher interface
    }
}
