/*
 * Input for rejecting a match. The type accepts only an OpenMatch.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.OpenMatch

data class RejectMatchParams(val match: OpenMatch)
