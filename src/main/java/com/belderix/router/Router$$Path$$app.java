/*
 * Fills a map supplied by the caller with route entries, one per screen, mapping a path string to
 * a RouterMeta; the map is filled when loadInfo is called through IRouterLoadPath. The class holds
 * no state: all data goes into the caller's map. Every entry here is tagged "type.Activity" and
 * has a null fourth argument.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.ui.AppStateActivity;
import com.belderix.mxapp.ui.DeviceAlarmListActivity;
import com.belderix.mxapp.ui.DeviceSceneActivity;
import com.belderix.mxapp.ui.LoginGuideActivity;
import com.belderix.mxapp.ui.MainActivity;
import com.belderix.mxapp.ui.MasterGatewayManageActivity;
import com.belderix.mxapp.ui.ProtocolActivity;
import com.belderix.mxapp.ui.SmartHomeSensorSettingActivity;
import com.belderix.mxapp.ui.WechatBindPhoneActivity;
import com.belderix.mxapp.ui.WechatVerificationCodeActivity;

import java.util.Map;

public class Router$$Path$$app implements IRouterLoadPath {
    /**
     * Adds ten entries. Each map key is the same string passed as the first argument to create, so
     * the lookup key and the stored path always agree. A null map throws NullPointerException on
     * the first put. An existing key is overwritten, as Map.put does.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        // The last path segment names a warn list while the class is DeviceAlarmListActivity, so
        // callers must navigate by this path string, not by the class name. The path prefixes here
        // are mixed (page_device, page/scene, page_start).
        loadPath.put("/page_device/DeviceWarnListActivity", RouterMeta.Companion.create("/page_device/DeviceWarnListActivity", "type.Activity", DeviceAlarmListActivity.class, null));
        loadPath.put("/page/scene/DeviceSceneActivity", RouterMeta.Companion.create("/page/scene/DeviceSceneActivity", "type.Activity", DeviceSceneActivity.class, null));
        loadPath.put("/page_start/LoginGuideActivity", RouterMeta.Companion.create("/page_start/LoginGuideActivity", "type.Activity", LoginGuideActivity.class, null));
        loadPath.put("/page_start/MainActivity", RouterMeta.Companion.create("/page_start/MainActivity", "type.Activity", MainActivity.class, null));
        loadPath.put("/page_start/MasterGatewayManageActivity", RouterMeta.Companion.create("/page_start/MasterGatewayManageActivity", "type.Activity", MasterGatewayManageActivity.class, null));
        loadPath.put("/page_start/SmartHomeSensorSettingActivity", RouterMeta.Companion.create("/page_start/SmartHomeSensorSettingActivity", "type.Activity", SmartHomeSensorSettingActivity.class, null));
        loadPath.put("/page_start/ProtocolActivity", RouterMeta.Companion.create("/page_start/ProtocolActivity", "type.Activity", ProtocolActivity.class, null));
        loadPath.put("/page_start/AppStateActivity", RouterMeta.Companion.create("/page_start/AppStateActivity", "type.Activity", AppStateActivity.class, null));
        loadPath.put("/page_start/WechatBindPhoneActivity", RouterMeta.Companion.create("/page_start/WechatBindPhoneActivity", "type.Activity", WechatBindPhoneActivity.class, null));
        loadPath.put("/page_start/WechatVerificationActivity", RouterMeta.Companion.create("/page_start/WechatVerificationActivity", "type.Activity", WechatVerificationCodeActivity.class, null));
    }
}
