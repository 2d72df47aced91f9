/*
 * Holds one role record read from JSON through Gson field-name annotations, and converts lists of
 * such records into domain UserRoles objects. The nested pivot supplies the user, role and
 * user-type links, and these stay null when the pivot is absent.
 */
package com.quadevik.data.dto.user

import com.google.gson.annotations.SerializedName
import com.quadevik.domain.entities.user.UserRoles

data class UserRolesDto(@SerializedName("id") val id: Int,
                        @SerializedName("name") val name: String?,
                        @SerializedName("display_name") val display_name: String?,
                        @SerializedName("description") val description: String?,
                        @SerializedName("pivot") val pivot: UserRolePivotDto?) {
    companion object {
        /**
         * A null or empty input yields an empty list. Otherwise each element becomes a fresh
         * UserRoles, filled field by field, and the input order is kept.
         */
        fun convertToUserRoles(roles: List<UserRolesDto>?): List<UserRoles> = roles?.let {
            if (it.isEmpty()) listOf()
            else {
                it.map {
                    UserRoles().apply {
                        this.id = it.id
                        this.description = it.description
                        this.display_name = it.display_name
                        this.name = it.name
                        this.user_id = it.pivot?.user_id
                        this.role_id = it.pivot?.role_id
                        this.user_type = it.pivot?.user_type
                    }
                }
            }
        } ?: listOf()
    }
}
