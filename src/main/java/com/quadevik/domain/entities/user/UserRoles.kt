/*
 * Mutable role record with snake_case fields, each starting at -1 or an empty string.
 */
package com.quadevik.domain.entities.user

class UserRoles {
    var id: Int = -1
    var user_id: Int? = -1
    var role_id: Int? = -1
    var user_type: String? = ""
    var name: String? = ""
    var display_name: String? = ""
    var description: String? = ""

}
