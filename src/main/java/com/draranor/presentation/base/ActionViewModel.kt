package com.draranor.presentation.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.logging.Logger
import com.quadevik.domain.usecase.UseCase
import com.quadevik.domain.usecase.UseCase2
import com.gallabex.livedataextensions.startWith
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * A subclass of [ViewModel] that dispatches all actions in a sequential manner and sends all states using [LiveData].
 * Allows for `debounceMillis` and `cooldownMillis` to be set in order to delay repeated actions or state emissions.
 *
 * Methods and properties
 * ----------
 *      [liveState] the top LiveData instance
 *      [logger] the application [Logger]
 *      [debugEnabled] whether or not to log all state transitions
 *      [actionHandler] the processor for dispatched actions
 *      [refresh] restarts the ViewModel
 *      [dispatch] adds an action to the processor
 *      [handleFailure] handles all ultimate failures that are left unhandled by the UseCases
 *      [executeUseCase] dispatches the app's injected instances of UseCases
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class ActionViewModel<I, S : I, A>(private val failureDelegate: FailureDelegate,
                                           baseContext: CoroutineContext,
                                           initialState: S,
                                           private val debounceMillis: Long = 0L,
                                           private val cooldownMillis: Long = 0L) : ViewModel(),
                                                                                    CoroutineScope, KoinComponent {
  override fun onCleared() {
    super.onCleared()
    // Cancelling the scope job stops both collectors and any use cases launched with the default
    // scope.
    scopeJob.cancel()
  }

  protected val logger: Logger by inject()
  protected var state: S
    get() = _state
    @JvmName("assignState") set(value) = updateState(value)
  /**
   * This changes the state without notifying observers. Use `updateState` when the change must be
   * emitted.
   */
  protected fun setState(newState: S) {
    _state = newState
  }

  protected fun updateState(newState: S) {
    _state = newState
    // With a CONFLATED channel only the newest unread state is kept, so rapid updates may skip
    // intermediate states.
    changeChannel.offer(newState)
  }

  protected fun setState(reducer: S.() -> S) = setState(_state.reducer())

  protected fun updateState(reducer: S.() -> S) = updateState(_state.reducer())

  private var _state: S = initialState
  private var debugEnabled = false
  protected val tag = javaClass.simpleName
  protected val TAG get() = tag
  private val scopeJob = SupervisorJob()
  private var lastAction: A? = null
  private lateinit var actionChannel: Channel<A>
  private lateinit var changeChannel: Channel<S>
  val liveState: LiveData<I>
  private var launchJob: Job? = null
  private val activeStateData: MutableLiveData<I> = object: MutableLiveData<I>() {
    override fun onActive() {
      super.onActive()
      onActivated()
    }

    override fun onInactive() {
      super.onInactive()
      onDeactivated()
    }
  }

  override val coroutineContext = baseContext + scopeJob

  /**
   * @return the processor for dispatched actions
   */
  protected abstract val actionHandler: (A) -> Unit

  private fun startCollectors() {
    actionChannel = Channel(Channel.BUFFERED)
    launch {
      // Actions are handled one at a time in arrival order. A handler that blocks delays every
      // later action.
      actionChannel.consumeEach { action->
        when {
          // a repeated action is only handled after debounceMillis, cancelling the pending one
          debounceMillis > 0L && lastAction == action -> {
            launchJob?.cancel()
            launchJob = launch {
              delay(debounceMillis)
              lastAction = action
              actionHandler.invoke(action)
            }
          }
          else -> {
            lastAction = action
            actionHandler.invoke(action)
          }
        }
      }
    }
    changeChannel = Channel(Channel.CONFLATED)
    launch {
      // Equal consecutive states are dropped, and `collectLatest` cancels a slower emission when a
      // newer state arrives.
      changeChannel.receiveAsFlow().distinctUntilChanged().debounceIfPositive(cooldownMillis).collectLatest {
        if(debugEnabled) logger.logDebug(tag, state.toString())
        // This posts the current `state` field, not the emitted value. `postValue` is used because
        // this collector may not run on the main thread.
        activeStateData.postValue(state)
      }
    }
  }

  @JvmName("dispatchActionEx")
  fun dispatch(action: A) {
    dispatchAction(action)
  }

  fun dispatchAction(action: A) {
    // `offer` never suspends the caller.
    actionChannel.offer(action)
  }

  private fun handleFailure(flow: Flow<IFailure>, function: (() -> Unit)?) {
    launch { flow.collect { handleFailure(it, function) } }
  }

  /**
   * The consumer of [IFailure] values for this and or subclasses handled at the top or bottom of the VM stack.
   */
  protected open fun handleFailure(failure: IFailure, function: (() -> Unit)?) {
    // The `refresh` callback lets the failure consumer restart this ViewModel, and `scopeJob` ties
    // the failure to this scope.
    launch { failureDelegate.getFailures().send(FailureObject(failure, { refresh() }, function, scopeJob)) }
  }

  /**
   * Executes a use case with a single result.
   */
  protected fun <P, R> executeUseCase(useCase: UseCase2<P, R>,
                                            params: P,
                                            onSuccess: (R) -> Unit = { },
                                            onFailure: (IFailure, (() -> Unit)?) -> Unit,
                                            scope: CoroutineScope = this,
                                            function: (() -> Unit)? = null) {
    useCase.invoke(scope = scope, params = params, onResult = onSuccess) { failure -> onFailure(failure, function) }
  }

  /**
   * Executes a use case with a single result; failures go to [handleFailure].
   */
  protected fun <P, R> executeUseCase(useCase: UseCase2<P, R>, params: P, onSuccess: (R) -> Unit) =
    executeUseCase(useCase, params, onSuccess, ::handleFailure)

  protected fun <P, R> executeUseCase(useCase: UseCase2<P, R>, params: P) =
    executeUseCase(useCase, params, { }, ::handleFailure)

  /**
   * Executes a cold flow.
   */
  protected fun <P, R> executeFlowUseCase(useCase: UseCase<P, R>,
                                          params: P,
                                          onResult: (Flow<R>) -> Unit = { },
                                          onFailure: (Flow<IFailure>, (() -> Unit)?) -> Unit = ::handleFailure,
                                          function: (() -> Unit)? = null,
                                          scope: CoroutineScope = this) {
    useCase.invoke(scope = scope, params = params, onResult = onResult) { flow -> onFailure(flow, function) }
  }

  /**
   * Exposes the posted states, starting with the initial state, and starts processing actions and state changes.
   */
  init {
    // This init block must stay below the property declarations: properties initialise in source
    // order, so `scopeJob`, `coroutineContext` and `activeStateData` have to exist before `launch`
    // and `startWith` run here.
    liveState = activeStateData.startWith(state)
    startCollectors()
  }

  protected open fun onActivated() {
    if (debugEnabled) logger.logDebug(tag, "onActive")
  }

  protected open fun onDeactivated() {
    if(debugEnabled) logger.logDebug(tag, "onInactive")
  }

  protected open fun restart() {
    startCollectors()
  }

  fun refresh() {
    // Cancels only the children, so the old collectors stop consuming the old channels while
    // `scopeJob` stays active for the new collectors started by `restart()`.
    scopeJob.cancelChildren()
    restart()
    if (liveState.hasActiveObservers()) {
      onActivated()
    }
  }
}
