/*
 * Supplies MainViewModel as a Function0, so it can be passed to lazy. MainActivity builds it with
 * itself as owner and with no qualifier or parameters.
 */
package com.quadevik.presentation.feature.main

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Lazily resolves MainViewModel through Koin for the given owner.
class MainViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<MainViewModel> {
    /**
     * Resolves through Koin against the owner's ViewModelStore, which keeps one instance per
     * owner.
     */
    override fun invoke(): MainViewModel =
        owner.getViewModel(MainViewModel::class, qualifier, function)
}
