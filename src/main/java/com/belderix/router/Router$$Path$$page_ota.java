/*
 * Registers two OTA screen routes, OTAFogActivity and OTAListActivity, into the map passed to
 * loadInfo. Both are "type.Activity" RouterMeta entries keyed by path.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.ota.ui.OTAFogActivity;
import com.belderix.mxapp.page.ota.ui.OTAListActivity;

import java.util.Map;

public class Router$$Path$$page_ota implements IRouterLoadPath {
    /**
     * A null map throws NullPointerException at the first put.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page/ota/OTAFogActivity", RouterMeta.Companion.create("/page/ota/OTAFogActivity", "type.Activity", OTAFogActivity.class, null));
        loadPath.put("/page/ota/OTAListActivity", RouterMeta.Companion.create("/page/ota/OTAListActivity", "type.Activity", OTAListActivity.class, null));
    }
}
