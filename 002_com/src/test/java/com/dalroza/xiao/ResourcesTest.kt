/*
 * Checks under Robolectric that generated ids resolve. It checks a drawable's entry name and that
 * the drawable loads, that the app label equals app_name, and the entry name of a navigation id.
 */
package com.dalroza.xiao

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun checkedInIdsResolveInTheResourceTable() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("ic_trophy", context.resources.getResourceEntryName(R.drawable.ic_trophy))
        assertNotNull(ContextCompat.getDrawable(context, R.drawable.ic_trophy))
        assertEquals(context.getString(R.string.app_name), context.packageManager.getApplicationLabel(context.applicationInfo).toString())
        assertEquals("competitionFragment", context.resources.getResourceEntryName(R.id.competitionFragment))
        // open throws when the asset path is missing, failing the test; close releases the stream.
        context.assets.open("game/assets/image/v3_map_bg_plain.png").close()
    }
}
