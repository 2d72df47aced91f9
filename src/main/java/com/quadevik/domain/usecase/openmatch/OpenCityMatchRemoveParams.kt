/*
 * Carries the open match passed to RemoveOpenMatchUseCase.
 */
package com.quadevik.domain.usecase.openmatch

import com.quadevik.domain.entities.match.OpenMatch

data class OpenCityMatchRemoveParams(val match: OpenMatch)
