/*
 * Builds each of the app's dialog and popup types on a plain activity, clicks their controls as a
 * user would, and checks the callback values and whether each closed. MXDialog and BottomDialog
 * are found by view id after show(). AgreementDialog and the other fragment dialogs need the main
 * looper idled before their views exist. CommonPopWindow is read through its contentView.
 */
package com.belderix.mxapp.base

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.base.dialog.AgreementDialog
import com.belderix.mxapp.base.dialog.BottomDialog
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.widget.CommonPopWindow
import com.belderix.mxapp.page.home.ui.dialog.QrcodeDialog
import com.belderix.mxapp.page.scene.ui.dialog.ActionDialog
import com.belderix.mxapp.page.scene.ui.dialog.LightSceneDeviceListDialog
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own resumed host activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        // The app colour buttons take, set at the start of the app.
        AppConfigManager.setAppName("Belderix Home", R.color.global_main_color, 0)
    }

    @Test
    fun confirmAndInputDialogs() {
        var confirmed = false
        val confirm = MXDialog.Builder(activity).title("Delete room").content("Devices move to the default room")
            .leftButton("Cancel").rightButton("Delete") { dialog, text ->
                confirmed = text == null
                dialog.dismiss()
            }.create()
        confirm.show()
        confirm.findViewById<View>(R.id.btn_right)!!.performClick()
        assertTrue(confirmed && !confirm.isShowing)

        var typed: String? = null
        // Passing null to leftButton is the blank-text case. The right callback receives whatever
        // dialog_edittext holds at click time.
        val input = MXDialog.Builder(activity).title("Rename").edittextHint("Home name").leftButton(null)
            .rightButton("OK") { _, text -> typed = text }.create()
        input.show()
        input.findViewById<TextView>(R.id.dialog_edittext)!!.text = "Villa2"
        input.findViewById<View>(R.id.btn_right)!!.performClick()
        assertEquals("Villa2", typed)
        // Blank text hides a button; the built-in filter drops characters outside its set.
        assertEquals(View.GONE, input.findViewById<View>(R.id.btn_left)!!.visibility)
        // The whole text set here comes out empty, so the earlier "Villa2" is replaced by nothing
        // rather than kept.
        input.findViewById<TextView>(R.id.dialog_edittext)!!.text = "a b"
        assertEquals("", input.findViewById<TextView>(R.id.dialog_edittext)!!.text.toString())
    }

    @Test
    fun bottomDialogPicksAnItem() {
        var picked = -1
        val dialog = BottomDialog(activity).title("Upload image")
            .addItem("Take photo") { _, i -> picked = i }
            .addItem("Album") { _, i -> picked = i }
            .create()
        dialog.show()
        val list = dialog.findViewById<RecyclerView>(R.id.rv_actions)!!
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null. Position 1 is "Album", so its listener
        // stores 1.
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(1, picked)
        // Neither item listener calls dismiss, so the dialog closes itself after a pick.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun agreementAcceptAndDecline() {
        var answer = ""
        // Each call builds and shows a new dialog because the earlier one is closed by its button.
        // Idling lets the show transaction create the view that requireView needs.
        fun show(): AgreementDialog {
            val dialog = AgreementDialog.Builder().setCenterText(SpannableString("Terms"))
                .setAgreeButtonBgColor(R.color.global_main_color)
                .onAgree { answer = "agree" }.onDisagree { answer = "quit" }.create()
            dialog.show(activity.supportFragmentManager, "AgreementDialog")
            shadowOf(Looper.getMainLooper()).idle()
            return dialog
        }

        show().requireView().findViewById<View>(R.id.btn_agree).performClick()
        assertEquals("agree", answer)
        show().requireView().findViewById<View>(R.id.btn_quit).performClick()
        assertEquals("quit", answer)
    }

    @Test
    fun dialogsShownWhenTheirScreenIsRecreatedClose() {
        // Recreated by the system, each has lost what its caller handed it, so it closes.
        val dialogs = listOf(
            AgreementDialog.Builder().setCenterText(SpannableString("Terms")).setAgreeButtonBgColor(R.color.global_main_color).create(),
            QrcodeDialog(7), ActionDialog(emptyList()), LightSceneDeviceListDialog("cloud_auto_tca", emptyList()))
        // Each dialog gets its own activity, so the shared tag "dialog" never finds a fragment
        // left from an earlier pass. recreate restores saved fragments, so a null lookup means the
        // restored copy removed itself.
        for (dialog in dialogs) {
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            dialog.show(screen.get().supportFragmentManager, "dialog")
            shadowOf(Looper.getMainLooper()).idle()
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(screen.get().supportFragmentManager.findFragmentByTag("dialog"))
            // Running the controller through to destroy stops the activity from staying live while
            // the next dialog is tested.
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun commonPopupRunsTheChosenAction() {
        var chosen = ""
        val pop = CommonPopWindow(activity).title("Add").textOne("Add device") { chosen = "device"; it.dismiss() }
            .textTwo("Create scene") { chosen = "scene" }
        pop.show(activity.window.decorView)
        pop.contentView.findViewById<View>(R.id.tv_one).performClick()
        assertEquals("device", chosen)
        // Only textOne's action calls dismiss, so a closed popup shows the action received the
        // popup itself.
        assertFalse(pop.isShowing)
    }
}
