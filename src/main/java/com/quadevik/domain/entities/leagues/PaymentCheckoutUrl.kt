/*
 * Wraps a payment checkout URL string as its own value type.
 */
package com.quadevik.domain.entities.leagues

data class PaymentCheckoutUrl(val value: String)
