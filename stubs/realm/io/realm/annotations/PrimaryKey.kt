// Stand-in for Realm's @PrimaryKey (Realm needs its Gradle transformer, annotation processor and native
// libraries, which this build can't run): marks the field copyToRealmOrUpdate/insertOrUpdate match on.
package io.realm.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
