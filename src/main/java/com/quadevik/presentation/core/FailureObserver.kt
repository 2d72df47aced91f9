/*
 * Reads failure objects from a channel on the main dispatcher. It sends domain Failure values to
 * the subclass's onFailure and shows any other failure value as a toast of its text. Senders get
 * the channel through getFailures.
 */
package com.quadevik.presentation.core

import android.content.Context
import com.draranor.presentation.base.FailureDelegate
import com.draranor.presentation.base.FailureObject
import com.quadevik.domain.error.Failure
import com.quadevik.presentation.view.showToastText
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

abstract class FailureObserver(
    private val failureChannel: Channel<FailureObject> = Channel(),
    protected val appContext: Context) :
    FailureDelegate, CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.Main

    init {
        // Dispatchers.Main dispatches, so collection starts after construction ends and subclass
        // fields are set before onFailure runs.
        launch {
            // consumeAsFlow lets the channel be collected only once; collection ends when the
            // channel closes.
            getFailures().consumeAsFlow().collect {
                val failure = it.failure

                when (failure) {
                    is Failure -> {
                        onFailure(
                            failure = failure,
                            failureObject = it
                        )
                    }
                    else -> {
                        // The fallback for values that are not domain failures is to toast their
                        // toString text.
                        appContext.showToastText(failure.toString())
                    }
                }
            }
        }
    }

    // region properties -------------------------------------------------------


    // region overrides --------------------------------------------------------

    override fun getFailures(): Channel<FailureObject> = failureChannel

    // endregion overrides

    // region functions --------------------------------------------------------

    protected abstract fun onFailure(failure: Failure, failureObject: FailureObject)

    // endregion functions
}
