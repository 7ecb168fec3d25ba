/*
 * Registers three device-sharing routes under /page/share into the caller's map. Each is a
 * "type.Activity" RouterMeta whose key repeats its path and whose last segment matches the class
 * simple name.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.share.ui.DeviceShareAccountActivity;
import com.belderix.mxapp.page.share.ui.DeviceShareListActivity;
import com.belderix.mxapp.page.share.ui.MineDeviceDetailActivity;

import java.util.Map;

public class Router$$Path$$page_share implements IRouterLoadPath {
    /**
     * The home loader also uses the /page/share prefix for its invite screens, so this class does
     * not hold every share-prefixed route.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page/share/DeviceShareAccountActivity", RouterMeta.Companion.create("/page/share/DeviceShareAccountActivity", "type.Activity", DeviceShareAccountActivity.class, null));
        loadPath.put("/page/share/DeviceShareListActivity", RouterMeta.Companion.create("/page/share/DeviceShareListActivity", "type.Activity", DeviceShareListActivity.class, null));
        loadPath.put("/page/share/MineDeviceDetailActivity", RouterMeta.Companion.create("/page/share/MineDeviceDetailActivity", "type.Activity", MineDeviceDetailActivity.class, null));
    }
}
