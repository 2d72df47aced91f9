// Stand-in for Firebase Remote Config (not served by Maven Central). The server's values come from a
// local Java properties file (key=value, e.g. android_app_version_knltb={"..."}) whose path is the
// system property "firebase.remoteconfig.file". fetchAndActivate reads and activates it: no property
// or no file means a project with no parameters (every value ""), an unreadable file fails the fetch.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfig private constructor() {

    private var active: Map<String, String> = emptyMap()

    fun fetchAndActivate(): Task<Boolean> {
        val fetched = try {
            val file = System.getProperty(SETTINGS_PROPERTY)?.let(::File)?.takeIf { it.exists() }
            file?.reader()?.use { reader -> Properties().apply { load(reader) } }
                ?.let { props -> props.stringPropertyNames().associateWith { props.getProperty(it) } }
                ?: emptyMap()
        } catch (e: Exception) {
            return Tasks.forException(e)
        }
        val updated = fetched != active
        active = fetched
        return Tasks.forResult(updated)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: "")

    fun reset(): Task<Void> {
        active = emptyMap()
        return Tasks.forResult(null)
    }

    companion object {
        const val SETTINGS_PROPERTY = "firebase.remoteconfig.file"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
