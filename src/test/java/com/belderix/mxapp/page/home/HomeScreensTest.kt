/*
 * Drives the home management screens in Robolectric. Each test makes its own CloudSession, whose
 * home is named Villa, and adds users, homes or invite codes to its CloudState. Screens start
 * through start with optional intent extras, lists are read by laying out their rows, and dialogs
 * are answered through confirm. When a screen finishes, receiveFrom hands its result back to the
 * screen that opened it, which then reloads. Every step waits with awaitUi for the asynchronous
 * cloud call, then checks both CloudState and the views.
 */
package com.belderix.mxapp.page.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.belderix.cloud.CloudState
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.awaitStarted
import com.belderix.mxapp.awaitUi
import com.belderix.mxapp.nextScreen
import com.belderix.mxapp.page.home.ui.CreateHomeGuideActivity
import com.belderix.mxapp.page.home.ui.CreateRoomGuideActivity
import com.belderix.mxapp.page.home.ui.FamilySettingActivity
import com.belderix.mxapp.page.home.ui.HomeManageActivity
import com.belderix.mxapp.page.home.ui.InviteMemberActivity
import com.belderix.mxapp.page.home.ui.JoinHomeByInviteCodeActivity
import com.belderix.mxapp.page.home.ui.LocationActivity
import com.belderix.mxapp.page.home.ui.RoomPermissionActivity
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

/** The home screens, run as a signed-in user uses them, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {


    /**
     * The reified type gives the activity class, so a call needs only the type argument. setup()
     * takes the screen through creation to resumed and visible before it is returned.
     */
    private inline fun <reified T : Activity> start(noinline extras: Intent.() -> Unit = {}): T {
        val intent = Intent(ApplicationProvider.getApplicationContext(), T::class.java).apply(extras)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * contains is used rather than equals, so a toast that wraps the expected text still matches;
     * the null check covers no toast at all.
     */
    private fun toastSays(text: String) = awaitUi { ShadowToast.getTextOfLatestToast()?.contains(text) == true }

    /** The rows a list shows, laid out as on a phone screen. */
    private fun RecyclerView.rows(): List<View> {
        // RecyclerView creates no child views until it is measured and laid out, so without this
        // the list would seem empty. Only rows that fit in the 2400-pixel height are returned.
        measure(0, 0); layout(0, 0, 1080, 2400)
        return (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Rows without the given view are skipped, so header or invite rows drop out of the list of
     * texts.
     */
    private fun RecyclerView.texts(id: Int) = rows().mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /**
     * first throws when no row shows the text, which fails the test.
     */
    private fun RecyclerView.row(id: Int, text: String) = rows().first { it.findViewById<TextView>(id)?.text?.toString() == text }

    /** The dialog on top; an MXDialog's input and buttons. */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    private fun confirm(input: String? = null) {
        val dialog = dialog()
        // Text is set only when input is given; confirm() with no argument just presses the right
        // button.
        input?.let { dialog.findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_edittext)!!.text = it }
        dialog.findViewById<View>(com.belderix.mxapp.base.R.id.btn_right)!!.performClick()
    }

    private fun Activity.toolbarRight() = findViewById<TextView>(com.belderix.mxapp.base.R.id.tv_right)!!

    /** Hands a finished screen's result back to the screen that started it. */
    private fun Activity.receiveFrom(screen: Activity) =
        shadowOf(this).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    /**
     * Builds the HomeBean that screens receive as an extra, with the role given.
     */
    private fun homeBean(home: CloudState.Home, role: Int) = HomeBean(home.id, home.name, role, home.networkKey)

    @Test
    fun homeListCreateJoinByInviteCodeAndSwitch() {
        val session = CloudSession()
        val friend = session.state.addUser("friend@example.com", "secret")
        val cabin = session.state.addHome(friend, "Cabin")
        // The code maps to the friend's home with role 2, which is the role the joining user gets.
        session.state.invites["246810"] = CloudState.Invite(cabin.id, 2, emptyList())

        val manage = start<HomeManageActivity>()
        val list = manage.binding.familyList
        // At first only the session's own home is listed.
        awaitUi { list.texts(R.id.family_name) == listOf("Villa") }

        // Create a home: a name, and it comes with the default rooms.
        manage.binding.createFamily.performClick()
        confirm("Chalet")
        awaitUi { list.texts(R.id.family_name) == listOf("Villa", "Chalet") }
        val chalet = session.state.homes.single { it.name == "Chalet" }
        // The new home's rooms match the default room array, in the same order.
        assertEquals(manage.resources.getStringArray(R.array.home_rooms).toList(),
            session.state.rooms.filter { it.homeId == chalet.id }.map { it.name })
        assertEquals("Room 5", list.row(R.id.family_name, "Chalet").findViewById<TextView>(R.id.room_count)!!.text)

        // Join by invite code, then take the offer to switch to the joined home.
        manage.binding.joinFamily.performClick()
        // The join dialog offers an invite-code option, which opens the code screen.
        dialog().findViewById<View>(R.id.invite_code)!!.performClick()
        val join = manage.nextScreen() as JoinHomeByInviteCodeActivity
        join.binding.etVerificationCode.setText("246810")
        join.binding.join.performClick()
        awaitUi { join.isFinishing }
        // Joining adds the user to the friend's home with the role the invite carried.
        assertEquals(2, cabin.members[session.user.id])
        // The join result makes the list reload, which now shows the joined home.
        manage.receiveFrom(join)
        awaitUi { list.texts(R.id.family_name) == listOf("Villa", "Cabin", "Chalet") }
        assertEquals(manage.getString(R.string.mx_join_home_success),
            dialog().findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_content)!!.text)
        // Confirming the success dialog switches the current home to the one just joined.
        confirm()
        awaitUi { session.user.currentHomeId == cabin.id }

        // A wrong code: the server's message, and nothing joined.
        manage.binding.joinFamily.performClick()
        dialog().findViewById<View>(R.id.invite_code)!!.performClick()
        val again = manage.nextScreen() as JoinHomeByInviteCodeActivity
        again.binding.etVerificationCode.setText("000000")
        again.binding.join.performClick()
        toastSays("invite code is invalid")
        // The screen stays open after a wrong code, so the user can try again.
        assertFalse(again.isFinishing)
    }

    @Test
    fun firstRunGuideCreatesTheHomeWithDefaultRooms() {
        val session = CloudSession()
        // A new user has no home yet; the main screen opens the guide then.
        session.state.homes.clear()
        session.user.currentHomeId = 0

        val guide = start<CreateHomeGuideActivity>()
        // The guide starts with the default home name.
        assertEquals(guide.getString(R.string.mx_my_family), guide.binding.homeName.text.toString())
        guide.binding.ivEdit.performClick()
        confirm("Seaside")
        assertEquals("Seaside", guide.binding.homeName.text.toString())
        guide.binding.btnNext.performClick()
        val rooms = guide.nextScreen() as CreateRoomGuideActivity
        val defaults = rooms.resources.getStringArray(R.array.home_rooms).toList()
        assertEquals(defaults, rooms.binding.roomList.texts(R.id.room_name))

        rooms.binding.btnNext.performClick()
        // The guide finishes only after the home and its rooms have been created.
        awaitUi { rooms.isFinishing }
        val home = session.state.homes.single()
        assertEquals("Seaside", home.name)
        // The creator's role in the new home is 0.
        assertEquals(0, home.members[session.user.id])
        assertEquals(defaults, session.state.rooms.filter { it.homeId == home.id }.map { it.name })
        awaitStarted("MainActivity")

        // Skip on the guide creates the default-named home with the same rooms.
        val skip = start<CreateHomeGuideActivity>().binding.skip.text as Spanned
        skip.getSpans(0, skip.length, ClickableSpan::class.java).single().onClick(guide.binding.skip)
        // Skipping adds a second home; the first one stays.
        awaitUi { session.state.homes.size == 2 }
        val skipped = session.state.homes.last()
        assertEquals(guide.getString(R.string.mx_my_family), skipped.name)
        assertEquals(defaults, session.state.rooms.filter { it.homeId == skipped.id }.map { it.name })
    }

    @Test
    fun homeSettingsRenameMembersDeleteAndLeave() {
        val session = CloudSession()
        val member = session.state.addUser("member@example.com", "secret")
        // The second user joins the session's home with role 2.
        session.home.members[member.id] = 2
        val friend = session.state.addUser("friend@example.com", "secret")
        val cabin = session.state.addHome(friend, "Cabin").apply { members[session.user.id] = 2 }

        val manage = start<HomeManageActivity>()
        val list = manage.binding.familyList
        awaitUi { list.texts(R.id.family_name) == listOf("Villa", "Cabin") }

        // The owner: members with their roles and an invite row, rename, delete.
        list.row(R.id.family_name, "Villa").performClick()
        val villa = manage.nextScreen() as FamilySettingActivity
        assertEquals("Villa", villa.binding.familyName.content)
        // The owner's toolbar offers Delete.
        assertEquals(villa.getString(R.string.mx_delete), villa.toolbarRight().text)
        // Two members and an invite row: the invite row has no phone text, so it appears only
        // among the role labels below.
        awaitUi { villa.binding.memberList.texts(R.id.member_phone) == listOf("owner@example.com", "member@example.com") }
        assertEquals(listOf(villa.getString(R.string.mx_role_owner), villa.getString(R.string.mx_role_user),
            villa.getString(R.string.mx_invite)), villa.binding.memberList.texts(R.id.member_type))

        villa.binding.familyName.performClick()
        confirm("Manor")
        awaitUi { session.home.name == "Manor" }
        awaitUi { villa.binding.familyName.content == "Manor" }

        // Deleting needs a confirmation, then the screen finishes and the home is gone from
        // CloudState.
        villa.toolbarRight().performClick()
        confirm()
        awaitUi { villa.isFinishing }
        assertFalse(session.home in session.state.homes)
        manage.receiveFrom(villa)
        awaitUi { list.texts(R.id.family_name) == listOf("Cabin") }

        // A member: no invite row, the name cannot be edited, and the home can only be left.
        list.row(R.id.family_name, "Cabin").performClick()
        val settings = manage.nextScreen() as FamilySettingActivity
        // A member's toolbar offers Exit instead of Delete.
        assertEquals(settings.getString(R.string.mx_exit), settings.toolbarRight().text)
        awaitUi { settings.binding.memberList.texts(R.id.member_phone) == listOf("friend@example.com", "owner@example.com") }
        // Two rows only, so a member gets no invite row.
        assertEquals(2, settings.binding.memberList.adapter!!.itemCount)
        settings.binding.familyName.performClick()
        // Tapping the name opens no dialog; the safe call also covers the case where no dialog
        // exists at all.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)

        settings.toolbarRight().performClick()
        confirm()
        awaitUi { settings.isFinishing }
        assertTrue(cabin in session.state.homes)
        // Leaving removes only the membership; the home itself stays.
        assertFalse(session.user.id in cabin.members)
        manage.receiveFrom(settings)
        // The list is empty, since the user now belongs to no home.
        awaitUi { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun homeLocationByKeyword() {
        val session = CloudSession()
        // As the home list opens it.
        val settings = start<FamilySettingActivity> {
            putExtra("home.bean", homeBean(session.home, 0)).putExtra("family.count", 1)
        }
        settings.binding.familyLocation.performClick()
        // peek reads the started intent without consuming it; the screen is then built by hand
        // from that intent.
        val intent = shadowOf(settings).peekNextStartedActivity()
        assertEquals(session.home.id, intent.getIntExtra("home.id", -1))
        val screen = Robolectric.buildActivity(LocationActivity::class.java, intent).setup()
        val location = screen.get()
        // Consumes the started intent, so later checks for started screens do not find it again.
        shadowOf(settings).nextStartedActivity

        // No location permission here: the explanation comes first; searching works without it.
        dialog().findViewById<View>(com.belderix.mxapp.base.R.id.btn_left)!!.performClick()
        location.binding.keyword.setText("  Berlin ")
        // The search runs from the keyboard action; the request carries the trimmed keyword, as
        // the check below shows.
        location.binding.keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitUi { location.binding.locationList.texts(R.id.tv_start) == listOf("Berlin Berlin") }
        assertTrue(session.cloud.requests.any { it.requestUrl!!.queryParameter("keyword") == "Berlin" })

        location.binding.locationList.row(R.id.tv_start, "Berlin Berlin").performClick()
        // Android destroys a screen once it has finished.
        awaitUi { location.isFinishing }
        // The home's location is checked only after the screen is destroyed.
        screen.pause().stop().destroy()
        assertEquals("Berlin", session.home.cityName)
        assertEquals("Germany", session.home.countryName)
        assertEquals("2950159", session.home.locationKey)
        // The settings screen shows the country, then the result's label.
        awaitUi { settings.binding.familyLocation.content == "Germany Berlin Berlin" }
        settings.finish()
        // The settings screen's result is OK, so the home list knows something changed.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
    }

    @Test
    fun inviteMemberByAccount() {
        val session = CloudSession()
        val living = session.state.addRoom(session.home, "Living room")
        val guest = session.state.addUser("guest@example.com", "secret")
        // As the home's settings open it.
        val invite = start<InviteMemberActivity> {
            // The same extras the home's settings pass, with role 0 for the owner.
            putExtra("home.id", session.home.id).putExtra("home.name", "Villa").putExtra("memberInCurrentHomeRole", 0)
        }
        // Waits until the pending-invites request has been sent; with nothing pending, the section
        // stays hidden.
        awaitUi { session.cloud.requests.any { it.path!!.startsWith("/app/v3/home/share/inprogress") } }
        assertEquals(View.GONE, invite.binding.llWaitAgree.visibility)

        invite.binding.account.setText("guest@example.com")
        invite.binding.btnInvite.performClick()
        val rooms = invite.nextScreen() as RoomPermissionActivity
        assertEquals("guest@example.com", rooms.intent.getStringExtra("account"))
        // The room list holds the home's one room.
        awaitUi { rooms.binding.roomList.adapter!!.itemCount == 1 }
        rooms.binding.next.performClick()
        awaitUi { ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.belderix.mxapp.base.R.id.dialog_title)?.text ==
            rooms.getString(R.string.mx_send_success) }
        val share = session.state.shares.single()
        assertEquals(guest.id, share.userId)
        // The share covers the room that was listed, which is the home's only room.
        assertEquals(listOf(living.id), share.roomIds)
        confirm()
        // Confirming the success dialog finishes the room screen.
        assertTrue(rooms.isFinishing)

        // The pending invite shows; recalling it removes it from the cloud and the screen.
        awaitUi { invite.binding.llWaitAgree.visibility == View.VISIBLE }
        val pending = invite.binding.rvShareInProgress
        assertEquals(listOf("guest@example.com"), pending.texts(R.id.tv_share_account))
        pending.row(R.id.tv_share_account, "guest@example.com").findViewById<View>(R.id.tv_recall)!!.performClick()
        // Recalling the only pending invite hides the section again.
        awaitUi { invite.binding.llWaitAgree.visibility == View.GONE }
        assertTrue(session.state.shares.isEmpty())

        // An account nobody registered stops at the check; one already in the home gets the server's word.
        invite.binding.account.setText("nobody@example.com")
        invite.binding.btnInvite.performClick()
        // An unregistered account stops at the check: only a toast appears, and no room screen
        // opens.
        toastSays(invite.getString(R.string.mx_account_not_exist))
        invite.binding.account.setText("owner@example.com")
        invite.binding.btnInvite.performClick()
        val again = invite.nextScreen() as RoomPermissionActivity
        awaitUi { again.binding.roomList.adapter!!.itemCount == 1 }
        again.binding.next.performClick()
        // The owner's own account passes the check, and the server turns down the share, so
        // nothing is added.
        toastSays("the account is already in this home")
        assertTrue(session.state.shares.isEmpty())
    }
}
