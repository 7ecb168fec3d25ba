/*
 * Checks that the experience centre downloads a demo panel, unpacks it under the app's files
 * directory, records the unpacked version and opens the panel in a web view. A second tap on the
 * same version reuses what is already unpacked. Requests counted on the session's cloud show that
 * only one download happened.
 */
package com.belderix.mxapp.page.mine

import android.webkit.WebView
import com.belderix.cloud.CloudState
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.mine.ui.ProduceExperienceActivity
import com.belderix.mxapp.page.mine.ui.ProductExperiencePanelActivity
import com.belderix.mxapp.page.mine.utils.ProductExperienceManager
import com.belderix.mxapp.rows
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The experience centre downloads a demo panel once per version, unpacks it and opens it. */
@RunWith(RobolectricTestRunner::class)
class ProductExperienceTest {

    private val session = CloudSession(signedIn = true)

    @After
    fun tearDown() = closeScreens()

    @Test
    fun demoPanelIsDownloadedOncePerVersion() {
        // The 7 and 5 come back as the folder name and as category_id in the panel's URL.
        session.state.experiences += CloudState.Experience(7, 5, "Smart light", "v2")
        val screen = Robolectric.buildActivity(ProduceExperienceActivity::class.java).setup().get()
        val list = screen.binding.produceList
        awaitUi { list.adapter!!.itemCount == 1 }
        list.rows()[0].performClick()

        // The package is unpacked to proExper/<id>/dist, and index.html is the entry page.
        val page = File(screen.getExternalFilesDir("")!!.path + "/proExper/7/dist/index.html")
        awaitUi { page.exists() }
        assertTrue(page.readText().contains("exper_7_v2"))
        // The stored version combines the id and the version string, and a matching stored version
        // is what skips the download.
        awaitUi { ProductExperienceManager.getProductExperienceVersion(7) == "exper_7_v2" }
        val panel = screen.nextScreen() as ProductExperiencePanelActivity
        assertEquals("file://${page.path}?category_id=5&type=virtual", shadowOf(panel.binding.panelWebview.view as WebView).lastLoadedUrl)

        // The same version again opens what is unpacked, with no download.
        val downloads = { session.cloud.requests.count { it.path!!.startsWith("/files/") } }
        assertEquals(1, downloads())
        list.rows()[0].performClick()
        assertEquals(1, downloads())
    }
}
