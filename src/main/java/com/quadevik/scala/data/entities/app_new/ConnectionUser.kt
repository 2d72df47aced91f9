/*
 * A user carrying a relation state that starts as NONE. It counts as connected only when the
 * relation is CONNECTED.
 */
package com.quadevik.scala.data.entities.app_new

class ConnectionUser(id: Int) : NUser(id) {
    var relation = UserRelationOld.NONE

    fun isConnected() = relation == UserRelationOld.CONNECTED
}
