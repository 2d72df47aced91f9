// Stand-in for vertical-stepper-form's Step (the library is not served by Maven Central): one step of a
// VerticalStepperFormView, with its title, its content view and its completed state.
package ernestoyaquello.com.verticalstepperform

import android.content.Context
import android.view.View

abstract class Step<T>(val title: String) {

    class IsDataValid(val isValid: Boolean, val errorMessage: String)

    internal lateinit var formView: VerticalStepperFormView
    internal var contentLayout: View? = null

    var isCompleted = false
        private set

    val context: Context get() = formView.context

    abstract fun getStepData(): T
    abstract fun getStepDataAsHumanReadableString(): String?
    protected abstract fun isStepDataValid(stepData: T): IsDataValid
    protected abstract fun createStepContentLayout(): View?
    protected abstract fun onStepOpened(animated: Boolean)
    protected abstract fun onStepClosed(animated: Boolean)
    protected abstract fun onStepMarkedAsCompleted(animated: Boolean)
    protected abstract fun onStepMarkedAsUncompleted(animated: Boolean)

    fun markAsCompletedOrUncompleted(useAnimations: Boolean): Boolean {
        // Only isValid is used, and errorMessage is never shown. The library displays that message
        // in the step when its data is invalid.
        val valid = isStepDataValid(getStepData()).isValid
        isCompleted = valid
        if (valid) onStepMarkedAsCompleted(useAnimations) else onStepMarkedAsUncompleted(useAnimations)
        if (this::formView.isInitialized) formView.refresh()
        return valid
    }

    internal fun create(form: VerticalStepperFormView): View? {
        formView = form
        contentLayout = createStepContentLayout()
        return contentLayout
    }

    internal fun opened(open: Boolean, animated: Boolean) = if (open) onStepOpened(animated) else onStepClosed(animated)
}
