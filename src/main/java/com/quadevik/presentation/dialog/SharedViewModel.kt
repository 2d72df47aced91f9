package com.quadevik.presentation.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The class declares no fields, so it holds no state.
 */
class SharedViewModel : ViewModel() {
    init {
        // The created LiveData is not kept.
        MutableLiveData<Unit>()
    }
}
