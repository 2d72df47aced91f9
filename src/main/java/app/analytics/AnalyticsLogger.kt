/*
 * Sends a named event and its parameter bundle to Firebase Analytics, getting the analytics
 * instance for the given context on each call.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {

    fun logEvent(context: Context, eventName: String, bundle: Bundle){
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent(eventName, bundle)
    }

}
