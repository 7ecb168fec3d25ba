/*
 * Registers ten device-pairing routes under /page_pair into the caller's map. Each is a
 * "type.Activity" RouterMeta whose key repeats its path and whose last segment equals the class
 * simple name. The class has no fields, so it can be created and run any number of times; each run
 * overwrites the same ten keys.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.pair.ui.CategorySearchActivity;
import com.belderix.mxapp.page.pair.ui.PairFailedActivity;
import com.belderix.mxapp.page.pair.ui.PairGuideActivity;
import com.belderix.mxapp.page.pair.ui.PairGuideHelpActivity;
import com.belderix.mxapp.page.pair.ui.PairScanActivity;
import com.belderix.mxapp.page.pair.ui.PairSuccessActivity;
import com.belderix.mxapp.page.pair.ui.PairWIFIActivity;
import com.belderix.mxapp.page.pair.ui.PairingActivity;
import com.belderix.mxapp.page.pair.ui.ProductActivity;
import com.belderix.mxapp.page.pair.ui.ReplacePairingActivity;

import java.util.Map;

public class Router$$Path$$page_pair implements IRouterLoadPath {
    /**
     * The puts run in declaration order and none depends on another, so entries can be added or
     * removed independently. A duplicate key added here would keep only the later put's value.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        // The key is this exact string, with WIFI in capitals, so a caller building the path by
        // hand must spell it that way.
        loadPath.put("/page_pair/PairWIFIActivity", RouterMeta.Companion.create("/page_pair/PairWIFIActivity", "type.Activity", PairWIFIActivity.class, null));
        loadPath.put("/page_pair/CategorySearchActivity", RouterMeta.Companion.create("/page_pair/CategorySearchActivity", "type.Activity", CategorySearchActivity.class, null));
        // ReplacePairingActivity is a separate route from PairingActivity below, and each opens
        // its own class.
        loadPath.put("/page_pair/ReplacePairingActivity", RouterMeta.Companion.create("/page_pair/ReplacePairingActivity", "type.Activity", ReplacePairingActivity.class, null));
        loadPath.put("/page_pair/PairGuideActivity", RouterMeta.Companion.create("/page_pair/PairGuideActivity", "type.Activity", PairGuideActivity.class, null));
        loadPath.put("/page_pair/PairingActivity", RouterMeta.Companion.create("/page_pair/PairingActivity", "type.Activity", PairingActivity.class, null));
        loadPath.put("/page_pair/ProductActivity", RouterMeta.Companion.create("/page_pair/ProductActivity", "type.Activity", ProductActivity.class, null));
        loadPath.put("/page_pair/PairGuideHelpActivity", RouterMeta.Companion.create("/page_pair/PairGuideHelpActivity", "type.Activity", PairGuideHelpActivity.class, null));
        loadPath.put("/page_pair/PairFailedActivity", RouterMeta.Companion.create("/page_pair/PairFailedActivity", "type.Activity", PairFailedActivity.class, null));
        loadPath.put("/page_pair/PairScanActivity", RouterMeta.Companion.create("/page_pair/PairScanActivity", "type.Activity", PairScanActivity.class, null));
        loadPath.put("/page_pair/PairSuccessActivity", RouterMeta.Companion.create("/page_pair/PairSuccessActivity", "type.Activity", PairSuccessActivity.class, null));
    }
}
