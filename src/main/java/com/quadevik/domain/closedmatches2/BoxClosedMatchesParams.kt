/*
 * Parameter holder naming the box whose closed matches are fetched.
 */
package com.quadevik.domain.closedmatches2

import com.quadevik.domain.entities.leagues.BoxId

data class BoxClosedMatchesParams(val boxId: BoxId)
