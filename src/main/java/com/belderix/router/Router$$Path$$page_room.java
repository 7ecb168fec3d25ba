/*
 * Registers eight room-management routes into the caller's map as "type.Activity" RouterMeta
 * entries keyed by their path. Two keys carry the /page_device prefix. Several last segments name
 * a different class from the one opened, so the path is the only reliable handle.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.room.ui.RoomCreateActivity;
import com.belderix.mxapp.page.room.ui.RoomDeviceManageSearchActivity;
import com.belderix.mxapp.page.room.ui.RoomDeviceManagerActivity;
import com.belderix.mxapp.page.room.ui.RoomManageActivity;
import com.belderix.mxapp.page.room.ui.RoomSelectActivity;
import com.belderix.mxapp.page.room.ui.RoomSettingActivity;
import com.belderix.mxapp.page.room.ui.RoomSettingDeviceActivity;
import com.belderix.mxapp.page.room.ui.RoomSettingSceneActivity;

import java.util.Map;

public class Router$$Path$$page_room implements IRouterLoadPath {
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        // DeviceManageSearchActivity under /page_device opens RoomDeviceManageSearchActivity from
        // the room package.
        loadPath.put("/page_device/DeviceManageSearchActivity", RouterMeta.Companion.create("/page_device/DeviceManageSearchActivity", "type.Activity", RoomDeviceManageSearchActivity.class, null));
        // The RoomSceneManagerActivity and RoomDeviceManagerActivity paths open
        // RoomSettingSceneActivity and RoomSettingDeviceActivity. The device edit path further
        // down opens RoomDeviceManagerActivity instead, so the class named in a path is not always
        // the one launched.
        loadPath.put("/page/room/RoomSceneManagerActivity", RouterMeta.Companion.create("/page/room/RoomSceneManagerActivity", "type.Activity", RoomSettingSceneActivity.class, null));
        loadPath.put("/page/room/RoomSettingActivity", RouterMeta.Companion.create("/page/room/RoomSettingActivity", "type.Activity", RoomSettingActivity.class, null));
        loadPath.put("/page/room/RoomDeviceManagerActivity", RouterMeta.Companion.create("/page/room/RoomDeviceManagerActivity", "type.Activity", RoomSettingDeviceActivity.class, null));
        loadPath.put("/page_device/DeviceEditActivity", RouterMeta.Companion.create("/page_device/DeviceEditActivity", "type.Activity", RoomDeviceManagerActivity.class, null));
        loadPath.put("/page/room/RoomManageActivity", RouterMeta.Companion.create("/page/room/RoomManageActivity", "type.Activity", RoomManageActivity.class, null));
        // This key starts its last segment with a lower-case r, unlike the other room paths, so a
        // caller must spell it that way.
        loadPath.put("/page/room/roomSelectActivity", RouterMeta.Companion.create("/page/room/roomSelectActivity", "type.Activity", RoomSelectActivity.class, null));
        loadPath.put("/page/room/RoomCreateActivity", RouterMeta.Companion.create("/page/room/RoomCreateActivity", "type.Activity", RoomCreateActivity.class, null));
    }
}
