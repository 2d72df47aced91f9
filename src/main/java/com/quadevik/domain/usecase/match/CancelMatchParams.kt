/*
 * Wraps the OpenMatch that a cancel match request acts on.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.OpenMatch

data class CancelMatchParams(val match: OpenMatch)
