/*
 * Gson-mapped association of a user, with a helper that reads the association number from the
 * pivot of the first entry only.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName
import com.quadevik.data.dto.players.PlayerPivotDto

data class AssociationDto (
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("active") val active: Int,
    @SerializedName("slug") val slug: String?,
    @SerializedName("pivot") val pivot: PlayerPivotDto?,
){
    companion object {
        fun getAssociationID(associations: List<AssociationDto>?): String? {
            // A null or empty list yields an empty string, while a missing pivot yields null
            // instead.
            if (associations.isNullOrEmpty()) return ""
            val pivot = associations[0].pivot
            return pivot?.association_number
        }
    }
}
