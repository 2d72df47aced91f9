/*
 * Carries the open match passed to UpdateOpenMatchUseCase.
 */
package com.quadevik.domain.usecase.openmatch

import com.quadevik.domain.entities.match.OpenMatch

data class OpenCityMatchUpdateParams(val match: OpenMatch)
