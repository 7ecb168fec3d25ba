package com.belderix.mxapp.page.share.ui

class MineDeviceSharedFragment: ShareDeviceFragment() {
    private var type: Int =0
    /**
     * The type is kept per instance, starting at 0 until setType is called.
     */
    override fun getType():Int{
        return type
    }

    override fun setType(type: Int) {
        this.type=type
    }

}
