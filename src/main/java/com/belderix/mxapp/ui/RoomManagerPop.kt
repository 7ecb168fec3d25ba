/*
 * A dialog placed at the top end of the screen that offers room, device and group management
 * actions. The constructor inflates the layout, clears the window background, offsets the window
 * from the given vertical position and then wires each button to its callback. The three listener
 * setters store the callbacks and return this for chaining. A button whose callback was never set
 * does nothing when tapped.
 */
package com.belderix.mxapp.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.databinding.PopwindowRoomManagerBinding

public class RoomManagerPop : Dialog {
  private final var binding: PopwindowRoomManagerBinding

  private final var roomManagerBlock: (() -> Unit)? = null

  private final var deviceManagerBlock: (() -> Unit)? = null

  private final var groupManagerBlock: (() -> Unit)? = null

  public constructor(activity: FragmentActivity, viewY: Float) : super(activity) {
    this.binding = PopwindowRoomManagerBinding.inflate(LayoutInflater.from(activity), null, false)
    this.setContentView(this.binding.getRoot())
    // Gravity.TOP | Gravity.END
    this.getWindow()?.setGravity(8388661)
    // Color 0 is fully transparent, so only the inflated layout is visible.
    this.getWindow()?.setBackgroundDrawable(ColorDrawable(0))
    val wlmp: WindowManager.LayoutParams? = this.getWindow()?.getAttributes()
    if (wlmp != null) {
      // Example: a viewY of 300 gives y = 300 plus 20 dp converted to pixels; with top-end
      // gravity, x and y are offsets from the top and end edges.
      wlmp.y = viewY.toInt() + dp2px(20)
    }

    if (wlmp != null) {
      wlmp.x = dp2px(10)
    }

    this.getWindow()?.setAttributes(wlmp)
    this.initEvent()
  }

  private final fun initEvent() {
    this.binding.roomManage.setOnClickListener({ view: View ->
      this@RoomManagerPop.roomManagerBlock?.invoke()
    })
    this.binding.deviceManage.setOnClickListener({ view: View ->
      this@RoomManagerPop.deviceManagerBlock?.invoke()
    })
    this.binding.groupManage.setOnClickListener({ view: View ->
      this@RoomManagerPop.groupManagerBlock?.invoke()
    })
  }

  public final fun roomManageListener(block: () -> Unit): RoomManagerPop {
    this.roomManagerBlock = block
    return this
  }

  public final fun deviceManageListener(block: () -> Unit): RoomManagerPop {
    this.deviceManagerBlock = block
    return this
  }

  public final fun groupManagerListener(block: () -> Unit): RoomManagerPop {
    this.groupManagerBlock = block
    return this
  }
}
