/*
 * Walks the help centre, feedback and support chat screens in Robolectric against a signed-in
 * CloudSession whose account has one lamp without a room. Tests seed CloudState with FAQs or a
 * feedback thread, open each next screen by clicking a row and following nextScreen, and check
 * both the views and what reached CloudState. closeScreens runs after every test.
 */
package com.belderix.mxapp.page.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belderix.cloud.CloudState
import com.belderix.lib.api.feedback.bean.FeedbackHistoryBean
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.closeScreens
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.feedback.ui.FeedbackActivity
import com.belderix.mxapp.page.feedback.ui.FeedbackChatActivity
import com.belderix.mxapp.page.feedback.ui.FeedbackEditActivity
import com.belderix.mxapp.page.feedback.ui.FeedbackHistoryActivity
import com.belderix.mxapp.page.mine.ui.UseHelpActivity
import com.belderix.mxapp.page.mine.ui.UseHelpItemsActivity
import com.belderix.mxapp.rows
import com.belderix.mxapp.ui.ProtocolActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Help centre, submitting feedback, and the conversation with support. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private val session = CloudSession(signedIn = true)
    private val state = session.state

    init {
        // The null room gives a device that belongs to no room.
        state.addDevice(session.home, null, "pk-lamp", "Lamp")
    }

    @After
    fun tearDown() = closeScreens()

    private fun TextView.text() = text.toString()

    @Test
    fun helpCentreListsTheProductsFaq() {
        // FAQs are added for two products, but the account owns only the lamp.
        state.faqs += CloudState.Faq(1, 1, "pk-lamp", "Lamp won't turn on")
        state.faqs += CloudState.Faq(2, 1, "pk-plug", "Plug resets")
        val help = Robolectric.buildActivity(UseHelpActivity::class.java).setup().get()
        awaitUi { help.binding.clDeviceFaq.visibility == View.VISIBLE }
        help.binding.devices.rows()[0].performClick()
        val items = help.nextScreen() as UseHelpItemsActivity
        // One item: only the lamp's FAQ is listed, and the plug's is filtered out.
        awaitUi { items.binding.faqItem.adapter!!.itemCount == 1 }
        val row = items.binding.faqItem.rows()[0]
        assertEquals("Lamp won't turn on", row.findViewById<TextView>(com.belderix.mxapp.page.mine.R.id.tv_title).text())
        assertEquals(View.GONE, items.binding.layoutEmpty.visibility)
        // The answer opens in the document screen.
        row.performClick()
        val answer = items.nextScreen() as ProtocolActivity
        // The document URL is built from the FAQ, here ending in /help/1.html.
        assertTrue(answer.intent.getStringExtra("load.url")!!.endsWith("/help/1.html"))
    }

    @Test
    fun feedbackWithTextAndImageIsSubmitted() {
        val entry = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        entry.binding.typeDevice.performClick()
        awaitUi { entry.binding.devices.adapter!!.itemCount == 1 }
        entry.binding.devices.rows()[0].performClick()
        val edit = entry.nextScreen() as FeedbackEditActivity
        // The content is filled in beforehand from the issue type and the chosen device's name.
        assertEquals("Device issue-Lamp", edit.binding.feedbackContent.text())

        // An empty description is refused before anything is sent.
        edit.binding.submit.performClick()
        assertTrue(state.feedbacks.isEmpty())

        // The first image slot opens an action sheet; its second row picks a source that starts an
        // activity for a result.
        edit.binding.imgList.rows()[0].performClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.belderix.mxapp.base.R.id.rv_actions)
        sheet.rows()[1].performClick()
        val picked = File(edit.cacheDir, "photo.png")
        // Writes a real 40 by 40 PNG, so the screen has an image file it can read.
        picked.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val request = shadowOf(edit).nextStartedActivityForResult
        // The pending request is answered with the file's URI, the way a picker would answer.
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The image list goes from one item to two once the picked image is added.
        assertEquals(2, edit.binding.imgList.adapter!!.itemCount)

        edit.binding.etFeedback.setText("It flickers")
        edit.binding.submit.performClick()
        awaitUi { state.feedbacks.isNotEmpty() }
        val sent = state.feedbacks[0]
        // The device-issue type is sent as 1, together with the device's product name.
        assertEquals(listOf("It flickers", 1, "Lamp"), listOf(sent.content, sent.type, sent.productName))
        assertEquals(1, sent.images.size)
        // The single image reached the image store with content.
        assertTrue(state.images.values.single().isNotEmpty())
    }

    @Test
    fun historyOpensTheChatAndSendsAMessage() {
        // A feedback of type 4 with no images, owned by the session's user.
        val feedback = CloudState.Feedback(state.nextId(), session.user.id, 4, "App crashes", "", emptyList())
        feedback.messages += CloudState.FeedbackMessage(state.nextId(), 2, "Which phone do you use?")
        state.feedbacks += feedback

        val entry = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The toolbar's right action opens the feedback history.
        entry.binding.toolbar.findViewById<View>(com.belderix.mxapp.base.R.id.tv_right).performClick()
        val history = entry.nextScreen() as FeedbackHistoryActivity
        awaitUi { history.binding.feedbackHistoryList.adapter!!.itemCount == 1 }
        history.binding.feedbackHistoryList.rows()[0].performClick()
        val chat = history.nextScreen() as FeedbackChatActivity
        assertEquals("App crashes", chat.binding.content.text())
        awaitUi { chat.binding.chatList.adapter!!.itemCount == 1 }
        // Opening the chat marks the support message as read.
        assertTrue(feedback.messages[0].appRead)

        chat.binding.etChatContent.setText("A Pixel 8")
        chat.binding.send.performClick()
        awaitUi { chat.binding.chatList.adapter!!.itemCount == 2 }
        // The sent text is added to the same feedback's messages, after the support message.
        assertEquals("A Pixel 8", feedback.messages[1].content)
    }
}
