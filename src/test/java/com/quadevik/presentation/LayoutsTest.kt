/*
 * Inflates each layout in the module's source layout directory under Robolectric with the app
 * theme. It collects one root-cause message per layout that throws, so every fault shows at once.
 */
package com.quadevik.presentation

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every layout of the app inflates with the app's theme, with the views and attributes its code uses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflates() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The relative path resolves from the working directory, so the test must run from the
        // module directory; otherwise list returns null and the not-null assertion throws.
        val faults = File("src/main/res/layout").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            try {
                // The id is read by reflection from the R.layout field that matches the file name,
                // and a file without one throws and is reported like any inflate fault.
                inflater.inflate(R.layout::class.java.getField(name).getInt(null), null)
                null
            } catch (e: Exception) {
                "$name: ${generateSequence<Throwable>(e) { it.cause }.last()}"
            }
        }
        assertEquals(emptyList<String>(), faults)
    }
}
