/*
 * Runs HomeViewModel and HomeRepository requests against the cloud that CloudSession prepares: a
 * request that succeeds, one the server refuses, a token the server rejects, and paging through
 * BaseDefaultDataSource. Each test builds a fresh CloudSession first, because it resets the cloud
 * state and the saved login before any request. Flow results are read with the result() helper,
 * which blocks until the flow's last emission, so every assertion sees a finished response rather
 * than a loading one.
 */
package com.belderix.lib_http

import android.app.Application
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.belderix.lib.api.home.api.HomeRepository
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.CloudSession
import com.belderix.mxapp.base.base.BaseDefaultDataSource
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.page.account.ui.UserNameActivity
import com.belderix.mxapp.result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpStackTest {

    @Test
    fun signedRequestSucceedsAndServerErrorsComeBack() {
        val session = CloudSession()
        val vm = HomeViewModel()

        // The response data is JSON text, so it is parsed back into HomeBean to check the name.
        // The room count is read straight from the cloud's state to confirm that the Kitchen room
        // was stored.
        val created = vm.createFamilyFlow("Cottage", listOf("Kitchen")).result()
        assertEquals(NetState.SUCCESS, created.state)
        assertEquals("Cottage", JsonUtil.fromJson(created.data, HomeBean::class.java)!!.name)
        assertEquals(1, session.state.rooms.size)

        // An empty name is refused by the server. The refusal comes back as an ERROR status
        // carrying the server's message, not as a thrown exception.
        val refused = vm.createFamilyFlow("", emptyList()).result()
        assertEquals(NetState.Status.ERROR, refused.state.status)
        assertEquals("home name is empty", refused.state.message)
    }

    @Test
    fun invalidTokenSignsOut() {
        CloudSession()
        // This replaces the token CloudSession saved with one the cloud never issued, so the next
        // request is rejected.
        LoginManager.saveToken("expired")

        val response = HomeViewModel().findHomes().result()

        // The rejection is reported as FILTER rather than ERROR. The token must also be cleared,
        // and the sign-in screen started from the application context, where Robolectric records
        // it.
        assertEquals(NetState.Status.FILTER, response.state.status)
        assertEquals(10401, response.state.code)
        assertTrue(LoginManager.getToken().isEmpty())
        val signIn = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(UserNameActivity::class.java.name, signIn.component!!.className)
    }

    @Test
    fun pagesFollowUntilAnEmptyOne() = runBlocking {
        val session = CloudSession()
        // These 24 homes plus the one CloudSession adds make 25. With pages of 20 that gives Villa
        // and Home 0 to Home 18, then Home 19 to Home 23, then an empty page.
        repeat(24) { session.state.addHome(session.user, "Home $it") }
        // The lambda receives the page key from the source, and the counts below follow from
        // page_size 20.
        val source = BaseDefaultDataSource(HomeBean::class.java) {
            HomeRepository().findHome(mapOf("page_no" to it, "page_size" to 20))
        }

        val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(20, first.data.size)
        assertNull(first.prevKey)
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("Home 19", "Home 20", "Home 21", "Home 22", "Home 23"), second.data.map { it.name })
        val third = source.load(PagingSource.LoadParams.Append(second.nextKey!!, 20, false)) as PagingSource.LoadResult.Page
        // An empty page ends the paging, because its nextKey is null.
        assertTrue(third.data.isEmpty())
        assertNull(third.nextKey)
    }
}
