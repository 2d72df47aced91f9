/*
 * Holds the optional tennis and padel choices as mutable properties that SportModel requires.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.sport.Padel
import com.quadevik.domain.entities.sport.Tennis

data class SportState(
        override var tennis: Tennis? = null,
        override var padel: Padel? = null
) : SportModel {

}
