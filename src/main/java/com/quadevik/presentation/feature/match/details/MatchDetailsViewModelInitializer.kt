/*
 * Deferred Koin lookup of MatchDetailsViewModel for one owner, typed as a no-argument function so
 * it can be passed wherever such a function is expected.
 */
package com.quadevik.presentation.feature.match.details

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0

/**
 * Resolves the [MatchDetailsViewModel] for the given owner through Koin.
 */
class MatchDetailsViewModelInitializer(private val owner: ViewModelStoreOwner,
                                       private val qualifier: Qualifier?,
                                       private val parameters: ParametersDefinition?) :
        Function0<MatchDetailsViewModel> {
    override fun invoke(): MatchDetailsViewModel {
        // The qualifier and parameters are passed through unchanged, and a null means none is
        // given.
        return owner.getViewModel(MatchDetailsViewModel::class, qualifier, parameters)
    }
}
