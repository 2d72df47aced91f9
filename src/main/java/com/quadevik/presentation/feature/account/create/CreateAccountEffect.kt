/*
 * Lists the one-off outcomes of account creation; three variants carry a message, and cancellation
 * also carries an integer code.
 */
package com.quadevik.presentation.feature.account.create

sealed class CreateAccountEffect {
    data class ShowToast(val message: String) : CreateAccountEffect()
    data class CompleteCreateAccount(val message: String) : CreateAccountEffect()
    data class CancelFormCompletion(val message: String, val code: Int) : CreateAccountEffect()
    object Dismiss: CreateAccountEffect()
}
