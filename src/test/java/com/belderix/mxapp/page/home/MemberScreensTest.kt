/*
 * Drives the home-member screens under Robolectric against the session's CloudState, which each
 * test both seeds and reads back to check what the app sent. Each test starts a screen, clicks the
 * way a user would, and then waits with awaitUi for asynchronous work. It then asserts on the
 * views and on session.state. The fields build one home with two rooms and a guest member. The
 * helpers fetch the latest dialog, lay out a RecyclerView so its rows exist, and find a row by any
 * text inside it. Tests move between screens with nextScreen, so each step needs the previous
 * click to have started the next screen.
 */
package com.belderix.mxapp.page.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belderix.cloud.CloudState
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.home.ui.FamilySettingActivity
import com.belderix.mxapp.page.home.ui.HandOverVerificationActivity
import com.belderix.mxapp.page.home.ui.HomeMemberDetailActivity
import com.belderix.mxapp.page.home.ui.InviteMemberActivity
import com.belderix.mxapp.page.home.ui.JoinHomeByInviteCodeActivity
import com.belderix.mxapp.page.home.ui.RoomPermissionActivity
import com.belderix.mxapp.page.home.ui.dialog.QrcodeDialog
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home members: invites with role and rooms, member detail, hand-over and joining by code. */
@RunWith(RobolectricTestRunner::class)
class MemberScreensTest {

    /**
     * JUnit makes a new instance for every test method, so the session, both rooms and the guest
     * are rebuilt for each test and no state leaks between tests.
     */
    private val session = CloudSession(signedIn = true)
    private val living = session.state.addRoom(session.home, "Living room")
    private val bedroom = session.state.addRoom(session.home, "Bedroom")
    /**
     * The guest joins with role 2, which the detail screen shows as "Member", and with only the
     * living room. This gives the settings list two members and the hand-over dialog exactly one
     * candidate.
     */
    private val guest = session.state.addUser("guest@example.com", "secret").also {
        session.home.members[it.id] = 2
        session.home.memberRooms[it.id] = listOf(living.id)
    }

    /**
     * The check is a substring match on the latest toast only, so an earlier toast with the same
     * words does not satisfy it.
     */
    private fun toastSays(text: String) = awaitUi { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    /**
     * This always takes the most recent dialog, so call it only after the click that opens the
     * wanted dialog; a dialog that is not an AlertDialog makes the cast throw.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! throws if the dialog has no view with this id.
     */
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The list's rows as laid out on a phone screen. */
    private fun RecyclerView.rows(): List<View> {
        // A RecyclerView creates no child views until it is measured and laid out. The width is
        // fixed at 1080 and the height is capped at 2000, so only the rows that fit in 2000 pixels
        // are returned.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 2000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * A row matches when any TextView at any depth inside it holds exactly this text; first()
     * throws if no laid-out row matches.
     */
    private fun RecyclerView.row(text: String) = rows().first { row ->
        val texts = mutableListOf<String>()
        // Recurses through nested ViewGroups so text inside inner layouts is found too.
        fun walk(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(row)
        text in texts
    }

    /** The home's settings, as the home list opens them for the signed-in owner. */
    private fun familySettings(): FamilySettingActivity {
        val home = session.home
        // Role 0 opens the settings as the owner. memberCount is 2 here, the owner and the guest.
        val bean = HomeBean(homeId = home.id, name = home.name, role = 0, networkKey = home.networkKey, isSelected = true,
            roomCount = 2, memberCount = home.members.size)
        val intent = Intent(ApplicationProvider.getApplicationContext(), FamilySettingActivity::class.java)
            .putExtra("home.bean", bean).putExtra("family.count", 1)
        val screen = Robolectric.buildActivity(FamilySettingActivity::class.java, intent).setup().get()
        // The count of 3 is reached only once both members have loaded, because the invite row is
        // added to them.
        awaitUi { screen.binding.memberList.adapter!!.itemCount == 3 } // two members and the invite row
        return screen
    }

    @Test
    fun inviteWithRoleAndRoomsShowsTheCodeAsQr() {
        // Invite members, as the home settings open it, then the face-to-face (QR) invite.
        val intent = Intent(ApplicationProvider.getApplicationContext(), InviteMemberActivity::class.java)
            .putExtra("home.id", session.home.id).putExtra("home.name", "Villa").putExtra("memberInCurrentHomeRole", 0)
        val invite = Robolectric.buildActivity(InviteMemberActivity::class.java, intent).setup().get()
        // The face-to-face option leads to the room permission screen, which the test then drives.
        invite.binding.faceToFaceInvite.performClick()
        val screen = invite.nextScreen() as RoomPermissionActivity
        // familyRoomTotal reaching 2 means both seeded rooms have loaded into the picker.
        awaitUi { screen.familyRoomTotal == 2 }
        assertEquals("Invite", screen.binding.next.text.toString())
        assertEquals("Member", screen.binding.role.content)

        // Administrator: every room, no list to pick from.
        screen.binding.role.performClick()
        // Choosing administrator applies at once and hides the room list, since an administrator
        // covers every room.
        dialog().click(R.id.admin)
        assertEquals("Administrator", screen.binding.role.content)
        assertEquals(View.GONE, screen.binding.roomList.visibility)
        // Back to member, and only the living room.
        dialog().click(R.id.user)
        dialog().cancel()
        assertEquals("Member", screen.binding.role.content)
        // Tapping the bedroom row leaves only the living room in the invite, as the roomIds
        // assertion below confirms.
        screen.binding.roomList.row("Bedroom").performClick()

        screen.binding.next.performClick()
        awaitUi { session.state.invites.isNotEmpty() }
        // single() also checks that exactly one invite was created; its map key is the invite
        // code.
        val (code, invitation) = session.state.invites.entries.single()
        assertEquals(session.home.id, invitation.homeId)
        // Role 2 is the member role chosen above.
        assertEquals(2, invitation.role)
        assertEquals(listOf(living.id), invitation.roomIds)

        // The QR dialog shows the code once it has drawn.
        awaitUi { screen.supportFragmentManager.findFragmentByTag("qrcodeDialog") != null }
        // Advances the main looper by 600 ms so the dialog has time to draw its QR image before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val qr = (screen.supportFragmentManager.findFragmentByTag("qrcodeDialog") as QrcodeDialog)
            .requireView().findViewById<ImageView>(R.id.iv_qrcode)
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // Decodes the drawn bitmap in photo mode. The !! fails if no code is found, and the
        // comparison proves that the image encodes the same invite code the cloud stored.
        val scanned = ScanUtil.decodeWithBitmap(screen, bitmap, HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create())!!
        assertEquals(code, scanned.single().originalValue)
    }

    @Test
    fun memberDetailRenamesChangesRoleAndRemoves() {
        val settings = familySettings()
        settings.binding.memberList.row("guest@example.com").performClick()
        val detail = settings.nextScreen() as HomeMemberDetailActivity
        assertEquals("Member", detail.binding.role.content)

        detail.binding.name.performClick()
        // The rename dialog uses the shared base layout, where the right button confirms.
        dialog().findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.text = "Grandma"
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { detail.binding.name.content == "Grandma" }
        toastSays("Updated")
        // The new name is stored per member in memberNames and is keyed by the guest's id.
        assertEquals("Grandma", session.home.memberNames[guest.id])

        // Role row: the member's rooms are ticked; make them an administrator.
        detail.binding.role.performClick()
        // From the member detail, the same permission screen opens, labelled "Confirm" instead of
        // "Invite".
        val permission = detail.nextScreen() as RoomPermissionActivity
        awaitUi { permission.familyRoomTotal == 2 }
        assertEquals("Confirm", permission.binding.next.text.toString())
        permission.binding.role.performClick()
        dialog().click(R.id.admin)
        dialog().cancel()
        permission.binding.next.performClick()
        awaitUi { permission.isFinishing }
        // After the promotion the guest has role 1 (administrator) and both rooms.
        assertEquals(1, session.home.members[guest.id])
        assertEquals(listOf(living.id, bedroom.id), session.home.memberRooms[guest.id]!!.sorted())
        // Robolectric does not pass results between activities by itself, so the permission
        // screen's result is handed to the detail screen here. Without this the role row would not
        // update.
        shadowOf(detail).receiveResult(permission.intent, shadowOf(permission).resultCode, shadowOf(permission).resultIntent)
        assertEquals("Administrator", detail.binding.role.content)

        assertEquals(View.VISIBLE, detail.binding.removeMember.visibility)
        detail.binding.removeMember.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        awaitUi { detail.isFinishing }
        toastSays("Deleted")
        assertFalse(guest.id in session.home.members)
    }

    @Test
    fun handOverOwnershipWithAVerificationCode() {
        val settings = familySettings()
        assertEquals(View.VISIBLE, settings.binding.handOver.visibility)
        settings.binding.handOver.performClick()
        // The owner is not offered; picking the member sends a code to the owner's account.
        val members = dialog().findViewById<RecyclerView>(R.id.rv_members)!!
        // Only one row is shown, the guest, because the owner is left out of the hand-over
        // candidates.
        assertEquals(1, members.rows().size)
        members.row("guest@example.com").performClick()
        val verify = settings.nextScreen() as HandOverVerificationActivity
        // The verification code sent to the owner's account is recorded in the state under that
        // email.
        val code = session.state.codes["owner@example.com"]!!

        // The wrong code is chosen to differ from the real one, whatever the real one is, so this
        // attempt always fails.
        verify.binding.etVerificationCode.setText(if (code == "000000") "111111" else "000000")
        verify.binding.btnRight.performClick()
        // Each submission asks for confirmation in a second dialog before the code is sent.
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        toastSays("verification code is incorrect")
        // A rejected code leaves the owner at role 0.
        assertEquals(0, session.home.members[session.user.id])

        verify.binding.etVerificationCode.setText(code)
        verify.binding.btnRight.performClick()
        dialog().click(com.belderix.mxapp.base.R.id.btn_right)
        // On success the roles swap: the guest becomes 0 and the former owner becomes 1. The app
        // then returns to MainActivity.
        awaitUi { session.home.members[guest.id] == 0 }
        assertEquals(1, session.home.members[session.user.id])
        awaitStarted("MainActivity")
    }

    @Test
    fun joinAHomeByInviteCode() {
        val other = session.state.addUser("neighbour@example.com", "secret")
        val cottage = session.state.addHome(other, "Cottage")
        // Seeds an invite to the neighbour's home with role 2 and no rooms, under a code the test
        // then types.
        session.state.invites["482913"] = CloudState.Invite(cottage.id, 2, emptyList())
        // The home list opens it with no extras and reads the joined home from its result.
        val screen = Robolectric.buildActivity(JoinHomeByInviteCodeActivity::class.java).setup().get()
        // Five digits keep the join button disabled; it is enabled at six digits.
        screen.binding.etVerificationCode.setText("48291")
        assertFalse(screen.binding.join.isEnabled)

        // Six digits with no matching invite are sent, rejected, and the user is not added.
        screen.binding.etVerificationCode.setText("111111")
        screen.binding.join.performClick()
        toastSays("invite code is invalid")
        assertFalse(session.user.id in cottage.members)

        screen.binding.etVerificationCode.setText("482913")
        assertTrue(screen.binding.join.isEnabled)
        screen.binding.join.performClick()
        awaitUi { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The joined home's id comes back in the result extra "homeId", where -1 means the extra
        // is missing.
        assertEquals(cottage.id, shadowOf(screen).resultIntent.getIntExtra("homeId", -1))
        assertEquals(2, cottage.members[session.user.id])
    }
}
