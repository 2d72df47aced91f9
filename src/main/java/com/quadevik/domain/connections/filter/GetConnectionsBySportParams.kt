/*
 * Immutable params object wrapping one SportType, with data-class equality.
 */
package com.quadevik.domain.connections.filter

import com.quadevik.domain.entities.sport.SportType

data class GetConnectionsBySportParams(val sportType: SportType)
