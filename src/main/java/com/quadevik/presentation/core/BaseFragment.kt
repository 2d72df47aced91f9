/*
 * Base class for plain fragments. It offers the same class-name tag and the same lazily resolved
 * Logger and Navigator as the bottom sheet base. It empties its view cache each time the view is
 * destroyed.
 */
package com.quadevik.presentation.core

import android.view.View
import androidx.fragment.app.Fragment
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.Navigator
import org.koin.android.ext.android.getKoin

abstract class BaseFragment : Fragment() {

    // region setup ------------------------------------------------------------

    protected val className = this::class.java.simpleName

    /**
     * Koin is queried only when this is first read.
     */
    protected val domainService by lazy { getKoin().get<Logger>() }
    protected val TAG: String = javaClass.simpleName
    protected val presentationService by lazy { getKoin().get<Navigator>() }

    // endregion setup

    // region view cache -------------------------------------------------------

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Open so subclasses can clear more state; with no cache yet, this does nothing.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
