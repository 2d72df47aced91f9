/*
 * Extends NUser with a list of connected users, empty by default.
 */
package com.quadevik.scala.data.entities.app_new

class NUserFull(id: Int) : NUser(id) {

    var connections: List<NUser> = ArrayList()
}
