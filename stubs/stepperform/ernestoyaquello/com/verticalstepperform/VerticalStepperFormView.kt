// Stand-in for vertical-stepper-form's form view (the library is not served by Maven Central). Steps
// are shown one under another, each as a row: the layout getStepLayoutResourceId gives (its views are
// found by the library's id names step_number, step_done_icon, step_title, step_subtitle,
// step_content_and_button, step_content, step_button), or a plain title/content/button row when it
// gives 0. Only the open step shows its content and next button; a step's completion is checked
// as it opens, and the button is enabled once the step is marked completed, and next on the last step completes the form
// (onCompletedForm) until cancelFormCompletionOrCancellationAttempt. This stand-in has no bottom
// navigation and no confirmation step (the app turns both off).
package ernestoyaquello.com.verticalstepperform

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ernestoyaquello.com.verticalstepperform.listener.StepperFormListener

open class VerticalStepperFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private class Row(val view: View, val title: TextView?, val subtitle: TextView?, val content: ViewGroup?, val button: Button?) {
        var number: TextView? = null
        var doneIcon: View? = null
        var body: View? = null
    }

    private var listener: StepperFormListener? = null
    private var steps: List<Step<*>> = emptyList()
    private val rows = mutableListOf<Row>()
    internal var nextButtonText: String? = null
    internal var lastButtonText: String? = null
    private var completing = false

    var openStepPosition = -1
        private set

    init {
        orientation = VERTICAL
    }

    fun setup(formListener: StepperFormListener, vararg steps: Step<*>): Builder {
        listener = formListener
        this.steps = steps.toList()
        return Builder(this)
    }

    protected open fun getStepLayoutResourceId(position: Int, isLast: Boolean): Int = 0

    private fun idOf(name: String) = resources.getIdentifier(name, "id", context.packageName)

    private fun createRow(position: Int, isLast: Boolean): Row {
        val layout = getStepLayoutResourceId(position, isLast)
        if (layout != 0) {
            val view = LayoutInflater.from(context).inflate(layout, this, false)
            fun <V : View> find(name: String): V? = idOf(name).takeIf { it != 0 }?.let { view.findViewById<V>(it) }
            return Row(view, find("step_title"), find("step_subtitle"), find("step_content"), find("step_button")).apply {
                number = find("step_number")
                doneIcon = find("step_done_icon")
                body = find("step_content_and_button")
            }
        }
        // The fallback row has no number, done icon or error text, so refresh has nothing to
        // update there for it. The library always inflates its own step layout instead.
        val title = TextView(context)
        val subtitle = TextView(context)
        val content = FrameLayout(context)
        val button = Button(context).apply { id = idOf("step_button").takeIf { it != 0 } ?: generateViewId() }
        val view = LinearLayout(context).apply {
            orientation = VERTICAL
            listOf(title, subtitle, content, button).forEach { addView(it) }
        }
        return Row(view, title, subtitle, content, button)
    }

    internal fun initForm() {
        removeAllViews()
        rows.clear()
        steps.forEachIndexed { position, step ->
            val isLast = position == steps.lastIndex
            val row = createRow(position, isLast)
            step.create(this)?.let { row.content?.addView(it) }
            row.title?.text = step.title
            row.number?.text = (position + 1).toString()
            row.title?.setOnClickListener { goToStep(position, true) }
            row.button?.text = if (isLast) lastButtonText else nextButtonText
            row.button?.setOnClickListener { goToNextStep(true) }
            rows.add(row)
            addView(row.view)
        }
        goToStep(0, false)
        refresh()
    }

    internal fun refresh() {
        rows.forEachIndexed { position, row ->
            val step = steps[position]
            val open = position == openStepPosition
            (row.body ?: row.content)?.visibility = if (open) VISIBLE else GONE
            row.button?.visibility = if (open) VISIBLE else GONE
            row.doneIcon?.visibility = if (step.isCompleted) VISIBLE else GONE
            row.number?.visibility = if (step.isCompleted) GONE else VISIBLE
            row.button?.isEnabled = step.isCompleted && !completing
            val summary = if (!open && step.isCompleted) step.getStepDataAsHumanReadableString().orEmpty() else ""
            row.subtitle?.text = summary
            row.subtitle?.visibility = if (summary.isEmpty()) GONE else VISIBLE
        }
    }

    open fun goToNextStep(useAnimations: Boolean): Boolean = goToStep(openStepPosition + 1, useAnimations)

    open fun goToStep(stepPosition: Int, useAnimations: Boolean): Boolean {
        if (completing || stepPosition == openStepPosition || stepPosition !in 0..steps.size) return false
        if (steps.take(stepPosition).any { !it.isCompleted }) return false
        if (stepPosition == steps.size) {
            completing = true
            refresh()
            listener?.onCompletedForm()
            return true
        }
        steps.getOrNull(openStepPosition)?.opened(false, useAnimations)
        openStepPosition = stepPosition
        steps[stepPosition].opened(true, useAnimations)
        steps[stepPosition].markAsCompletedOrUncompleted(useAnimations)
        refresh()
        return true
    }

    fun cancelFormCompletionOrCancellationAttempt() {
        completing = false
        refresh()
    }
}

class Builder internal constructor(private val form: VerticalStepperFormView) {
    fun displayBottomNavigation(display: Boolean) = this
    fun includeConfirmationStep(include: Boolean) = this
    fun stepNextButtonText(text: String?) = apply { form.nextButtonText = text }
    fun lastStepNextButtonText(text: String?) = apply { form.lastButtonText = text }
    fun init() = form.initForm()
}
