/*
 * Maps chat roles to string codes; from returns USER for null and throws NoSuchElementException
 * for an unmatched code.
 */
package com.quadevik.domain.entities.chats

enum class Role(
    var value: String) {

  ADMIN("admin"),
  USER("user");

  companion object {
    fun from(value: String?): Role {
      return if (value != null) {
        values().first { role: Role -> role.value == value }
      } else USER
    }
  }
}
