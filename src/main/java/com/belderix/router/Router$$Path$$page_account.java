/*
 * Registers five account-screen routes into the map passed to loadInfo. Each is a "type.Activity"
 * RouterMeta whose key repeats its path.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.account.ui.PasswordActivity;
import com.belderix.mxapp.page.account.ui.RegisterActivity;
import com.belderix.mxapp.page.account.ui.SelectCodeActivity;
import com.belderix.mxapp.page.account.ui.UserNameActivity;
import com.belderix.mxapp.page.account.ui.VerificationCodeActivity;

import java.util.Map;

public class Router$$Path$$page_account implements IRouterLoadPath {
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page_account/VerificationActivity", RouterMeta.Companion.create("/page_account/VerificationActivity", "type.Activity", VerificationCodeActivity.class, null));
        // This path's first segment is page_count, not page_account like its neighbours, so a
        // caller must use this exact string to reach SelectCodeActivity.
        loadPath.put("/page_count/SelectRegionCodeActivity", RouterMeta.Companion.create("/page_count/SelectRegionCodeActivity", "type.Activity", SelectCodeActivity.class, null));
        loadPath.put("/page_account/RegisterActivity", RouterMeta.Companion.create("/page_account/RegisterActivity", "type.Activity", RegisterActivity.class, null));
        loadPath.put("/page_account/PasswordActivity", RouterMeta.Companion.create("/page_account/PasswordActivity", "type.Activity", PasswordActivity.class, null));
        // The login path opens UserNameActivity, and the VerificationActivity path above opens
        // VerificationCodeActivity. The path strings, not the class names, are the lookup keys.
        loadPath.put("/page_account/LoginActivity", RouterMeta.Companion.create("/page_account/LoginActivity", "type.Activity", UserNameActivity.class, null));
    }
}
