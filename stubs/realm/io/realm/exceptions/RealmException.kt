// Stand-in for Realm's RealmException (Realm's native database can't run in this build).
package io.realm.exceptions

class RealmException(detailMessage: String, exception: Throwable? = null) : RuntimeException(detailMessage, exception)
