/*
 * Hooks view teardown so that, right after the base class destroys the view, this class's map of
 * cached views is emptied.
 */
package com.quadevik.presentation.feature.match.create.common

import android.view.View
import com.quadevik.presentation.core.CacheFragment

abstract class ClearableFragment:CacheFragment(){
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    private var cache:HashMap<Int,View>?=null

    override fun clearViewCache() {
        cache?.clear()
    }
}
