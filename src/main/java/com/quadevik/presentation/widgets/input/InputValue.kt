/*
 * Mutable state for one input widget, defaulting to empty text with no error, hint or type.
 */
package com.quadevik.presentation.widgets.input

data class InputValue(
    var text: String = "",
    var error: String? = null,
    var hint: String? = null,
    var inputType: InputValueType? = null,
    var showPasswordToggle: Boolean = false,
)
