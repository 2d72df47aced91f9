/*
 * Wraps a Koin lookup in a no-argument function, so the FeedViewModel can be resolved later, when
 * needed, from the stored owner, qualifier and parameters.
 */
package com.quadevik.presentation.feature.match.details

import androidx.lifecycle.ViewModelStoreOwner
import com.quadevik.presentation.feature.main.feed.FeedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.functions.Function0

/**
 * Resolves the [FeedViewModel] for the given owner through Koin.
 */
internal class FeedViewModelInitializer(private val owner: ViewModelStoreOwner,
                               private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?) : Function0<FeedViewModel> {
    override fun invoke(): FeedViewModel {
        // Nothing is cached in this class; each call goes back to Koin with the same owner,
        // qualifier and parameters.
        return owner.getViewModel(FeedViewModel::class, qualifier, parameters)
    }

}
