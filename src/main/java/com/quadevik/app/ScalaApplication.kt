/*
 * Application entry point that starts Koin, configures Crashlytics, tracks the resumed activity
 * and initialises Realm, in that order, during onCreate. It then registers a local broadcast
 * receiver and initialises Places. The lazy logger and Realm configuration are resolved from Koin,
 * so anything that uses them must run after setupDependencyInjection. The application also acts as
 * ActivityProvider, exposing the last resumed AppCompatActivity, and registers itself in Koin
 * under that type.
 */
package com.quadevik.app

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.libraries.places.api.Places
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.draranor.presentation.base.ReleaseLogTree
import com.quadevik.app.di.appInfoModule
import com.quadevik.app.di.realmModule
import com.quadevik.domain.di.domainModule
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.ActivityProvider
import com.quadevik.presentation.di.presentationModule
import com.quadevik.scala.knltbmatch.R
import data.source.di.modules.dataModule
import data.source.di.modules.dataSourceModule
import io.realm.Realm
import io.realm.RealmConfiguration
import java.security.Security
import org.conscrypt.Conscrypt
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ScalaApplication : Application(), ActivityProvider {

    /**
     * Resolved from Koin on first use, which must happen after startKoin; the module below
     * declares a TimberLogger as Logger.
     */
    private val loggerLazy: Logger by lazy {
        get<Logger>()
    }

    private val realmLazy: RealmConfiguration by lazy {
        get<RealmConfiguration>()
    }

    private fun getLogger(): Logger = loggerLazy

    private fun getRealm(): RealmConfiguration = realmLazy

    private var currentActivity: AppCompatActivity? = null
    private val tag: String = ScalaApplication::class.java.simpleName
    /**
     * createdAtStart makes Koin build the Logger eagerly when the modules load, backed by the
     * ReleaseLogTree list.
     */
    private val module = module(createdAtStart = true) {
        val trees = listOf(ReleaseLogTree())
        single<Logger> { TimberLogger(trees) }
    }

    override fun getActivity(): AppCompatActivity? = currentActivity

    override fun onCreate() {
        super.onCreate()
        setupDependencyInjection()
        setupCrashlytics()
        trackCurrentActivity()
        setupRealm()

        // connectionReceiver is initialised during construction, so it is ready here even though
        // it is declared further down.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(connectionReceiver,
                IntentFilter("ACTION_SCALA_CONNECTION")
            )


        Places.initialize(applicationContext, getString(R.string.places_api_key))

        // Install Conscrypt as the preferred security provider on Android 7.0
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N) {
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
        }
    }

    /**
     * Only logs: when the intent carries an "id" extra, its int value is logged, with -1 as the
     * fallback.
     */
    private val connectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getLogger().logDebug(tag, "onReceive...")
            if (intent.hasExtra("id")) {
                val dataId = intent.getIntExtra("id", -1)
                getLogger().logDebug(tag, "onReceive -> dataId: $dataId")
            }
        }
    }

    private fun trackCurrentActivity() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity?) {
                activity?.let {
                    // A resumed activity that is not an AppCompatActivity clears currentActivity
                    // rather than leaving the previous one in place.
                    currentActivity = if (it is AppCompatActivity) it else null
                }
            }

            override fun onActivityDestroyed(activity: Activity?) {
                // Compares by identity, so destroying an older activity after another has resumed
                // keeps the newer reference.
                if (currentActivity === activity) {
                    currentActivity = null
                }
            }
        })
    }

    private fun setupDependencyInjection() {
        startKoin {
            androidContext(
                this@ScalaApplication
            )
            // Binds this Application as ActivityProvider so Koin consumers can reach getActivity.
            val activityProvider = module {
                single<ActivityProvider> { this@ScalaApplication }
            }
            modules(
                listOf(
                    activityProvider,
                    module,
                    appInfoModule,
                    presentationModule,
                    domainModule,
                    dataSourceModule,
                    dataModule,
                    realmModule
                )
            )
        }
    }

    private fun setupCrashlytics() {
        // Collection follows the build-time flag BuildConfig.FABRIC_ENABLED.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(BuildConfig.FABRIC_ENABLED)
    }

    private fun setupRealm() {
        // Realm.init must come before setDefaultConfiguration, and the configuration comes from
        // Koin, so this step runs after DI setup.
        Realm.init(this)
        Realm.setDefaultConfiguration(getRealm())
    }
}
