/*
 * Supplies the user's tennis and padel data, either possibly absent.
 */
package com.quadevik.presentation.feature.account.steps

import com.quadevik.domain.entities.sport.Padel
import com.quadevik.domain.entities.sport.Tennis

interface SportModel {
    val tennis: Tennis?
    val padel: Padel?
}
