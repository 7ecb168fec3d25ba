/*
 * Checks LiveDataBus, which hands out a LiveData per string key through with<T>(key). Values
 * posted under a key reach observers bound to a lifecycle owner. observe and observerSticky differ
 * in whether a value posted before registration is delivered. Each test idles the main looper
 * after posting, because postValue hands the value to the main thread.
 */
package com.belderix.lib_utils

import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveDataBusTest {

    @Test
    fun postedValueReachesObserversOfTheKey() {
        // The activity is resumed, so its observers are active and receive values as soon as they
        // are dispatched.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val received = mutableListOf<String>()
        LiveDataBus.with<String>("home.data.refresh").observe(owner) { received += it }

        // Posting works from any thread; delivery happens on the main thread.
        Thread { LiveDataBus.with<String>("home.data.refresh").postValue("room.created") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("room.created"), received)
    }

    @Test
    fun onlyStickyObserversGetWhatWasPostedBefore() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The value is posted and dispatched before either observer registers, so only the sticky
        // one should receive 2.
        LiveDataBus.with<Int>("switch_room_tab").postValue(2)
        shadowOf(Looper.getMainLooper()).idle()

        val plain = mutableListOf<Int>()
        val sticky = mutableListOf<Int>()
        LiveDataBus.with<Int>("switch_room_tab").observe(owner) { plain += it }
        LiveDataBus.with<Int>("switch_room_tab").observerSticky(owner) { sticky += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<Int>(), plain)
        assertEquals(listOf(2), sticky)
    }
}
