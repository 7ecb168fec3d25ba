/*
 * Registers ten routes for home management screens into the caller's map, as "type.Activity"
 * RouterMeta entries keyed by their path. The entries span three prefixes: /page/home, /page/share
 * and /page/room. The share and room routes listed here live in this loader, not in the share or
 * room loaders.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.home.ui.CreateHomeGuideActivity;
import com.belderix.mxapp.page.home.ui.CreateRoomGuideActivity;
import com.belderix.mxapp.page.home.ui.FamilySettingActivity;
import com.belderix.mxapp.page.home.ui.HandOverVerificationActivity;
import com.belderix.mxapp.page.home.ui.HomeManageActivity;
import com.belderix.mxapp.page.home.ui.HomeMemberDetailActivity;
import com.belderix.mxapp.page.home.ui.InviteMemberActivity;
import com.belderix.mxapp.page.home.ui.JoinHomeByInviteCodeActivity;
import com.belderix.mxapp.page.home.ui.LocationActivity;
import com.belderix.mxapp.page.home.ui.RoomPermissionActivity;

import java.util.Map;

public class Router$$Path$$page_home implements IRouterLoadPath {
    /**
     * Nothing is returned; the map argument is changed in place. It must be writable, since a
     * read-only map would reject the first put.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page/home/HandOverVerificationActivity", RouterMeta.Companion.create("/page/home/HandOverVerificationActivity", "type.Activity", HandOverVerificationActivity.class, null));
        loadPath.put("/page/home/HomeManageActivity", RouterMeta.Companion.create("/page/home/HomeManageActivity", "type.Activity", HomeManageActivity.class, null));
        // These two share-prefixed paths open home-package activities. Code looking for the invite
        // and join screens under /page/share must find them here.
        loadPath.put("/page/share/JoinHomeByInviteCodeActivity", RouterMeta.Companion.create("/page/share/JoinHomeByInviteCodeActivity", "type.Activity", JoinHomeByInviteCodeActivity.class, null));
        loadPath.put("/page/share/InviteMemberActivity", RouterMeta.Companion.create("/page/share/InviteMemberActivity", "type.Activity", InviteMemberActivity.class, null));
        // The HomeEditActivity path opens FamilySettingActivity; that class name does not appear
        // in the key.
        loadPath.put("/page/home/HomeEditActivity", RouterMeta.Companion.create("/page/home/HomeEditActivity", "type.Activity", FamilySettingActivity.class, null));
        loadPath.put("/page/home/HomeMemberDetailActivity", RouterMeta.Companion.create("/page/home/HomeMemberDetailActivity", "type.Activity", HomeMemberDetailActivity.class, null));
        loadPath.put("/page/home/CreateHomeGuideActivity", RouterMeta.Companion.create("/page/home/CreateHomeGuideActivity", "type.Activity", CreateHomeGuideActivity.class, null));
        loadPath.put("/page/home/LocationActivity", RouterMeta.Companion.create("/page/home/LocationActivity", "type.Activity", LocationActivity.class, null));
        loadPath.put("/page/home/CreateRoomGuideActivity", RouterMeta.Companion.create("/page/home/CreateRoomGuideActivity", "type.Activity", CreateRoomGuideActivity.class, null));
        // RoomPermissionActivity sits under /page/room but is registered here, not by the room
        // loader.
        loadPath.put("/page/room/RoomPermissionActivity", RouterMeta.Companion.create("/page/room/RoomPermissionActivity", "type.Activity", RoomPermissionActivity.class, null));
    }
}
