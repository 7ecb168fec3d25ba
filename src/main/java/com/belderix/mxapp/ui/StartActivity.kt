/*
 * Splash screen that shows the version name, registers the app's branding with AppConfigManager
 * and then starts a 200 ms timer. When the timer finishes, it routes to the login guide or to the
 * main screen, depending on the login state. The timer is kept in a field so that onDestroy can
 * cancel it. Back presses are ignored while the screen is shown.
 */
package com.belderix.mxapp.ui

import android.os.CountDownTimer
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.R
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.AppUtil
import com.belderix.mxapp.base.utils.LoginManager
import com.belderix.mxapp.databinding.ActivitySplashBinding

public class StartActivity : MXBusinessActivity<ActivitySplashBinding>() {

  private var splashTimer: CountDownTimer? = null

  public override fun getLayoutBinding(): ActivitySplashBinding {
    return ActivitySplashBinding.inflate(getLayoutInflater())
  }

  public override fun onInit() {
    binding.versionName.setText("V" + AppUtil.getVersionName())
    AppConfigManager.setAppName(getString(R.string.mx_app_name), R.color.global_main_color, R.mipmap.ic_launcher_app)
      .setAppRecord(getString(R.string.mx_app_record))
    // With a 100 ms interval against a 200 ms total, only a few ticks are logged before onFinish
    // runs.
    this.countdown(millisInFuture = 200L)
  }

  private final fun countdown(millisInFuture: Long, isADCountDown: Boolean = false) {
    splashTimer = object : CountDownTimer(millisInFuture, 100L) {
      public override fun onTick(millisUntilFinished: Long) {
        MXLog.d(TAG, "CountDownTimer onTick: ${millisUntilFinished}")
      }

      public override fun onFinish() {
        checkLogin()
      }
    }
    .start()
  }

  internal final fun checkLogin() {

    if(!LoginManager.isLogin())	
    {
      MxRouter.build("/page_start/LoginGuideActivity").navigation(this)
      // Calling finish on either route removes the splash screen from the back stack.
      finish()
    }
    else {
        MxRouter.build("/page_start/MainActivity").navigation(this)
        finish()
    }
  }

  public override fun onBackPressed() {
  }

  protected override fun onDestroy() {
    // Cancelling the timer stops onFinish from navigating after the activity has been destroyed.
    splashTimer?.cancel()
    splashTimer = null
    super.onDestroy()
  }

  public companion object {
    private const val TAG: String = "StartActivity"

  }
}
