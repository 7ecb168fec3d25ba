/*
 * A fragment with no UI that forwards each activity result it receives to an assignable callback,
 * so non-UI code can start activities for a result.
 */
package com.belderix.mxapp.base.upgrade

import android.content.Intent
import androidx.fragment.app.Fragment

class AppInstallHelpFragment : Fragment() {

    var onActivityResult: ((Int, Int, Intent?) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.onActivityResult?.invoke(requestCode, resultCode, data)
    }

}
