/*
 * Registers hardcoded version code and name under string qualifiers, and AppNavigator as the
 * single Navigator, in Koin.
 */
package com.quadevik.app.di

import com.quadevik.app.AppNavigator
import com.quadevik.presentation.Navigator
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appInfoModule = module {
    single(named("VERSION_CODE")) { 217 }
    single(named("VERSION_NAME")) { "1.2.7" }
    single<Navigator> { AppNavigator() }
}

