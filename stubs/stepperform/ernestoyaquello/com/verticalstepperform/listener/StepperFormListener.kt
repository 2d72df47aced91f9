// Stand-in for vertical-stepper-form's form listener (the library is not served by Maven Central).
package ernestoyaquello.com.verticalstepperform.listener

interface StepperFormListener {
    fun onCompletedForm()
    fun onCancelledForm()
}
