/*
 * Reuses the shared-device list screen with its type preset to ShareConstants.TYPE_MINE_DEVICE,
 * which setType can replace.
 */
package com.belderix.mxapp.page.share.ui

import com.belderix.mxapp.page.share.consts.ShareConstants

class MineDeviceSharedFragment: ShareDeviceFragment() {
    private var type: Int = ShareConstants.TYPE_MINE_DEVICE
    override fun getType():Int{
        return type
    }

    override fun setType(type: Int) {
        this.type=type
    }

}
