/*
 * Re-exposes two module values from app.di under names in this package.
 */
package data.source.di.modules

import app.di.DataModule
import app.di.appModule

val dataModule = DataModule.getDataModule

val dataSourceModule = appModule
