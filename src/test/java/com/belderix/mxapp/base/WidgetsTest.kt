/*
 * Constructs the shared widgets directly on a resumed activity and checks the view state each
 * setter leaves behind. The widgets covered are the top bar, a setting row, the empty view, the
 * code input, the switch and the run indicator. Every check reads child views by id, so it depends
 * on the widgets' layouts keeping those ids.
 */
package com.belderix.mxapp.base

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.belderix.lib_widget.CircleStateView
import com.belderix.lib_widget.CustomizeSwitchView
import com.belderix.mxapp.base.widget.EmptyView
import com.belderix.mxapp.base.widget.SettingItemView
import com.belderix.mxapp.base.widget.SettingItemViewType
import com.belderix.mxapp.base.widget.TopBarView
import com.belderix.mxapp.base.widget.VerificationEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun topBarSettingRowAndEmptyView() {
        var back = false
        val bar = TopBarView(activity).title("Rooms").left { back = true }
        bar.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(back)
        assertEquals("Rooms", bar.findViewById<TextView>(R.id.tv_title).text.toString())
        // tv_right is checked as visible only after right() has been given text.
        bar.right("Save") {}
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.tv_right).visibility)

        // TYPE_CLICKABLE is the type under which arrow_right is expected to be visible.
        val row = SettingItemView(activity).setType(SettingItemViewType.TYPE_CLICKABLE)
        row.setContent("Kitchen")
        assertEquals("Kitchen", row.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.arrow_right).visibility)

        val empty = EmptyView(activity).content("No scenes yet")
        assertEquals("No scenes yet", empty.findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun codeInputSwitchAndProgress() {
        var code = ""
        // number(4) caps the input at four characters. "123" is short and leaves code empty.
        // "123456" is cut to "1234", and both the field text and the completion callback get that
        // value.
        val input = VerificationEditText(activity).number(4)
        input.setOnInputCompletedListener { code = it }
        input.setText("123")
        assertEquals("", code)
        input.setText("123456")
        assertEquals("1234", code)
        assertEquals("1234", input.text.toString())

        val switch = CustomizeSwitchView(activity)
        var seen: Boolean? = null
        switch.setOnCheckChangeListener { checked, _ -> seen = checked }
        // A new switch starts unchecked, so one click turns it on and the listener receives
        // checked = true.
        switch.performClick()
        assertTrue(switch.isChecked && seen == true)

        // A run keeps loading, with clicks blocked, through later layout passes.
        val run = CircleStateView(activity)
        // An exact 120 by 120 spec gives the view a definite size before the run starts, and the
        // same size again after the relayout.
        val side = View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY)
        run.measure(side, side)
        run.execute()
        run.requestLayout()
        run.measure(side, side)
        // Being unclickable after the second measure shows the relayout did not reset the running
        // state.
        assertFalse(run.isClickable)
    }
}
