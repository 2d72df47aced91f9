/*
 * Declares a user type that also reports its chat role.
 */
package com.quadevik.domain.entities.chats

import com.quadevik.domain.entities.user.IUser

interface IChatMember: IUser {
  fun role(): Role
}
