/*
 * Web page screen that takes its title and URL from the launching intent's extras, shows the top
 * bar and hides the progress indicator.
 */
package com.belderix.mxapp.ui

import android.content.Intent
import com.belderix.mxapp.base.activity.WebViewActivity

class ProtocolActivity : WebViewActivity {
  public constructor() : super() {
  }

  public override fun onInit() {
    super.onInit()
    val intent: Intent = this.getIntent()
    val name: String? = intent.getStringExtra("top.bar.title")
    val url: String? = intent.getStringExtra("load.url")
    setTitle(name)
    // No page is loaded when the URL extra is missing.
    if (url != null) loadUrl(url)

  }

  public override fun showTopBar(): Boolean {
    return true
  }

  public override fun showProgress(): Boolean {
    return false
  }
}
