/*
 * Registers nine scene routes, all under /page/scene, into the map passed to loadInfo. Eight are
 * "type.Activity" entries with a null fourth argument; one is a "type.Provider" entry that carries
 * a live object. Keys repeat their paths, and several last segments differ from the class they
 * open.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.scene.ui.activity.SceneActionDeviceListActivity;
import com.belderix.mxapp.page.scene.ui.activity.SceneActionDeviceMultiOnOffActivity;
import com.belderix.mxapp.page.scene.ui.activity.SceneActionManualSceneListActivity;
import com.belderix.mxapp.page.scene.ui.activity.SceneAutoInfoActivity;
import com.belderix.mxapp.page.scene.ui.activity.SceneSettingActivity;
import com.belderix.mxapp.page.scene.ui.activity.SceneStatusActivity;
import com.belderix.mxapp.page.scene.ui.activity.SceneTimerActivity;
import com.belderix.mxapp.page.scene.ui.activity.SelectActionActivity;
import com.belderix.mxapp.page.scene.utils.SceneManagerProvider;

import java.util.Map;

public class Router$$Path$$page_scene implements IRouterLoadPath {
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page/scene/SelectActionActivity", RouterMeta.Companion.create("/page/scene/SelectActionActivity", "type.Activity", SelectActionActivity.class, null));
        // AutoSceneActivity opens SceneAutoInfoActivity, and ChooseManualSceneActivity below opens
        // SceneActionManualSceneListActivity. Navigate by these exact path strings.
        loadPath.put("/page/scene/AutoSceneActivity", RouterMeta.Companion.create("/page/scene/AutoSceneActivity", "type.Activity", SceneAutoInfoActivity.class, null));
        loadPath.put("/page/scene/ChooseManualSceneActivity", RouterMeta.Companion.create("/page/scene/ChooseManualSceneActivity", "type.Activity", SceneActionManualSceneListActivity.class, null));
        loadPath.put("/page/scene/TimerActivity", RouterMeta.Companion.create("/page/scene/TimerActivity", "type.Activity", SceneTimerActivity.class, null));
        loadPath.put("/page/scene/SceneSettingActivity", RouterMeta.Companion.create("/page/scene/SceneSettingActivity", "type.Activity", SceneSettingActivity.class, null));
        loadPath.put("/page/scene/SceneStatusActivity", RouterMeta.Companion.create("/page/scene/SceneStatusActivity", "type.Activity", SceneStatusActivity.class, null));
        // The multi-device list path opens SceneActionDeviceListActivity, and the multi-control
        // path below opens SceneActionDeviceMultiOnOffActivity.
        loadPath.put("/page/scene/DeviceListMultiActivity", RouterMeta.Companion.create("/page/scene/DeviceListMultiActivity", "type.Activity", SceneActionDeviceListActivity.class, null));
        loadPath.put("/page/scene/MultiControlDeviceActivity", RouterMeta.Companion.create("/page/scene/MultiControlDeviceActivity", "type.Activity", SceneActionDeviceMultiOnOffActivity.class, null));
        // Unlike the activity entries, this one passes a SceneManagerProvider built right here. A
        // new instance is constructed each time loadInfo runs, even if the provider is never
        // looked up. An exception from that constructor would stop loadInfo at this put, after the
        // eight activity entries are already in the map.
        loadPath.put("/page/scene/SceneManagerProvider", RouterMeta.Companion.create("/page/scene/SceneManagerProvider", "type.Provider", SceneManagerProvider.class, new SceneManagerProvider()));
    }
}
