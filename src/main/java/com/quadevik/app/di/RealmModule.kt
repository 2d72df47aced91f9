/*
 * Builds one RealmConfiguration singleton from the Koin-provided Context, taking the database file
 * name and schema version from app resources.
 */
package com.quadevik.app.di

import android.content.Context
import com.quadevik.scala.knltbmatch.R
import io.realm.RealmConfiguration
import org.koin.dsl.module

val realmModule = module {
    single {
        val realmConfigFactory = { context: Context ->
            RealmConfiguration.Builder().apply {
                name(context.getString(R.string.db_name))
                schemaVersion(context.resources.getInteger(R.integer.db_version).toLong())
                // A schema change wipes the local database rather than migrating it.
                deleteRealmIfMigrationNeeded()
            }.build()
        }
        realmConfigFactory(get<Context>())
    }
}

