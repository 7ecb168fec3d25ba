/*
 * Registers eight device-screen routes into the caller's map. All are "type.Activity" entries with
 * a null fourth argument and a key equal to the path. Path prefixes mix /page/device and
 * /page_device, so the prefix alone does not tell which loader class holds a route.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.device.ui.CreateWifiGroupActivity;
import com.belderix.mxapp.page.device.ui.DeviceDetailActivity;
import com.belderix.mxapp.page.device.ui.DeviceDevicePanelActivity;
import com.belderix.mxapp.page.device.ui.GroupDetailActivity;
import com.belderix.mxapp.page.device.ui.GroupEditActivity;
import com.belderix.mxapp.page.device.ui.GroupProductActivity;
import com.belderix.mxapp.page.device.ui.SharedDeviceDetailActivity;
import com.belderix.mxapp.page.device.ui.WifiGroupDevicePanelActivity;

import java.util.Map;

public class Router$$Path$$page_device implements IRouterLoadPath {
    /**
     * Each put replaces any value already stored under the same key, per the Map contract. If
     * another loader fills the same map with a matching path, whichever put runs later decides the
     * target.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page/device/GroupEditActivity", RouterMeta.Companion.create("/page/device/GroupEditActivity", "type.Activity", GroupEditActivity.class, null));
        loadPath.put("/page/device/SharedDeviceDetailActivity", RouterMeta.Companion.create("/page/device/SharedDeviceDetailActivity", "type.Activity", SharedDeviceDetailActivity.class, null));
        loadPath.put("/page/device/GroupProductActivity", RouterMeta.Companion.create("/page/device/GroupProductActivity", "type.Activity", GroupProductActivity.class, null));
        // DevicePanelActivity routes to DeviceDevicePanelActivity. The last two paths use short
        // names (detail, group_info) rather than class names, so navigate by these exact strings.
        loadPath.put("/page_device/DevicePanelActivity", RouterMeta.Companion.create("/page_device/DevicePanelActivity", "type.Activity", DeviceDevicePanelActivity.class, null));
        loadPath.put("/page/device/CreateWifiGroupActivity", RouterMeta.Companion.create("/page/device/CreateWifiGroupActivity", "type.Activity", CreateWifiGroupActivity.class, null));
        loadPath.put("/page_device/WifiGroupPanelActivity", RouterMeta.Companion.create("/page_device/WifiGroupPanelActivity", "type.Activity", WifiGroupDevicePanelActivity.class, null));
        loadPath.put("/page/device/detail", RouterMeta.Companion.create("/page/device/detail", "type.Activity", DeviceDetailActivity.class, null));
        loadPath.put("/page/device/group_info", RouterMeta.Companion.create("/page/device/group_info", "type.Activity", GroupDetailActivity.class, null));
    }
}
