/*
 * Holds one access token string, which callers may replace in place.
 */
package com.quadevik.domain.entities

data class Token(var accessToken: String)
