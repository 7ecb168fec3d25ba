/*
 * Registers four feedback-screen routes under /page/feedback into the map passed to loadInfo. Each
 * is a "type.Activity" RouterMeta with a null fourth argument.
 */
package com.belderix.router;

import com.belderix.lib_router_annotation.RouterMeta;
import com.belderix.lib_router_api.core.IRouterLoadPath;
import com.belderix.mxapp.page.feedback.ui.FeedbackActivity;
import com.belderix.mxapp.page.feedback.ui.FeedbackChatActivity;
import com.belderix.mxapp.page.feedback.ui.FeedbackEditActivity;
import com.belderix.mxapp.page.feedback.ui.FeedbackHistoryActivity;

import java.util.Map;

public class Router$$Path$$page_feedback implements IRouterLoadPath {
    /**
     * Each key equals the path handed to create, and the last segment equals the class simple
     * name. For example, "/page/feedback/FeedbackChatActivity" resolves to FeedbackChatActivity. A
     * null map fails with NullPointerException on the first put.
     */
    @Override
    public void loadInfo(Map<String, RouterMeta> loadPath) {
        loadPath.put("/page/feedback/FeedbackEditActivity", RouterMeta.Companion.create("/page/feedback/FeedbackEditActivity", "type.Activity", FeedbackEditActivity.class, null));
        loadPath.put("/page/feedback/FeedbackHistoryActivity", RouterMeta.Companion.create("/page/feedback/FeedbackHistoryActivity", "type.Activity", FeedbackHistoryActivity.class, null));
        loadPath.put("/page/feedback/FeedbackActivity", RouterMeta.Companion.create("/page/feedback/FeedbackActivity", "type.Activity", FeedbackActivity.class, null));
        loadPath.put("/page/feedback/FeedbackChatActivity", RouterMeta.Companion.create("/page/feedback/FeedbackChatActivity", "type.Activity", FeedbackChatActivity.class, null));
    }
}
