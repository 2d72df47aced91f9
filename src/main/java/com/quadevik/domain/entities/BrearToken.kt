/*
 * Wraps a single mutable string value; nothing else is held here.
 */
package com.quadevik.domain.entities

data class BrearToken(var value: String)
