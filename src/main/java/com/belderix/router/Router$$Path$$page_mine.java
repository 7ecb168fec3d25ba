/*
 * Registers fifteen routes for the personal and settings screens, all under /page/mine, into the
 * map handed to loadInfo. Every entry is a "type.Activity" RouterMeta with a null fourth argument.
 * Every key is the same string passed as the create path. The class keeps no fields, so calling
 * loadInfo twice on one map rewrites the same fifteen keys with fresh RouterMeta objects.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.mine.ui.AboutActivity;
import com.belderix.mxapp.page.mine.ui.ClipActivity;
import com.belderix.mxapp.page.mine.ui.CommodityActivity;
import com.belderix.mxapp.page.mine.ui.DeleteAccountConfirmActivity;
import com.belderix.mxapp.page.mine.ui.MessageCenterActivity;
import com.belderix.mxapp.page.mine.ui.MessageSettingActivity;
import com.belderix.mxapp.page.mine.ui.NightModeActivity;
import com.belderix.mxapp.page.mine.ui.PersonalSettingActivity;
import com.belderix.mxapp.page.mine.ui.ProduceExperienceActivity;
import com.belderix.mxapp.page.mine.ui.ProductExperiencePanelActivity;
import com.belderix.mxapp.page.mine.ui.SelectReplaceDeviceActivity;
import com.belderix.mxapp.page.mine.ui.SystemSettingActivity;
import com.belderix.mxapp.page.mine.ui.ThirdVoiceServiceActivity;
import com.belderix.mxapp.page.mine.ui.UseHelpActivity;
import com.belderix.mxapp.page.mine.ui.UseHelpItemsActivity;

import java.util.Map;

public class Router$$Path$$page_mine implements IRouterLoadPath {
    /**
     * The order of the puts has no effect on lookups because all fifteen keys are distinct. Order
     * matters only if the map keeps insertion order and something iterates it.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        // ProductExperiencePanelActivity has matching path and class names. The ProductExperience
        // entry further down opens a differently spelled class.
        loadPath.put("/page/mine/ProductExperiencePanelActivity", RouterMeta.Companion.create("/page/mine/ProductExperiencePanelActivity", "type.Activity", ProductExperiencePanelActivity.class, null));
        loadPath.put("/page/mine/ThirdVoiceServiceActivity", RouterMeta.Companion.create("/page/mine/ThirdVoiceServiceActivity", "type.Activity", ThirdVoiceServiceActivity.class, null));
        loadPath.put("/page/mine/NightModeActivity", RouterMeta.Companion.create("/page/mine/NightModeActivity", "type.Activity", NightModeActivity.class, null));
        // The ProductExperience path opens ProduceExperienceActivity, whose spelling differs from
        // the path. Callers must use the path string exactly as written here.
        loadPath.put("/page/mine/ProductExperienceActivity", RouterMeta.Companion.create("/page/mine/ProductExperienceActivity", "type.Activity", ProduceExperienceActivity.class, null));
        // ClipImageActivity in the path opens ClipActivity, another case where the key and the
        // class name diverge.
        loadPath.put("/page/mine/ClipImageActivity", RouterMeta.Companion.create("/page/mine/ClipImageActivity", "type.Activity", ClipActivity.class, null));
        loadPath.put("/page/mine/UseHelpItemsActivity", RouterMeta.Companion.create("/page/mine/UseHelpItemsActivity", "type.Activity", UseHelpItemsActivity.class, null));
        loadPath.put("/page/mine/AboutActivity", RouterMeta.Companion.create("/page/mine/AboutActivity", "type.Activity", AboutActivity.class, null));
        loadPath.put("/page/mine/SelectReplaceDeviceActivity", RouterMeta.Companion.create("/page/mine/SelectReplaceDeviceActivity", "type.Activity", SelectReplaceDeviceActivity.class, null));
        loadPath.put("/page/mine/CommodityActivity", RouterMeta.Companion.create("/page/mine/CommodityActivity", "type.Activity", CommodityActivity.class, null));
        loadPath.put("/page/mine/PersonalSettingActivity", RouterMeta.Companion.create("/page/mine/PersonalSettingActivity", "type.Activity", PersonalSettingActivity.class, null));
        loadPath.put("/page/mine/MessageSettingActivity", RouterMeta.Companion.create("/page/mine/MessageSettingActivity", "type.Activity", MessageSettingActivity.class, null));
        loadPath.put("/page/mine/UseHelpActivity", RouterMeta.Companion.create("/page/mine/UseHelpActivity", "type.Activity", UseHelpActivity.class, null));
        // As with most entries here, the last path segment equals the class simple name. For this
        // screen, the route can be derived from the class.
        loadPath.put("/page/mine/DeleteAccountConfirmActivity", RouterMeta.Companion.create("/page/mine/DeleteAccountConfirmActivity", "type.Activity", DeleteAccountConfirmActivity.class, null));
        loadPath.put("/page/mine/MessageCenterActivity", RouterMeta.Companion.create("/page/mine/MessageCenterActivity", "type.Activity", MessageCenterActivity.class, null));
        loadPath.put("/page/mine/SystemSettingActivity", RouterMeta.Companion.create("/page/mine/SystemSettingActivity", "type.Activity", SystemSettingActivity.class, null));
    }
}
