// Stand-in for Tencent's ad-conversion SDK, which is not rebuilt: each call writes its name and
// arguments to the Android log under the tag GDTAction.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public final class GDTAction {
    static void log(String method, Object... args) {
        Log.i("GDTAction", method + Arrays.toString(args));
    }

    /**
     * The context argument is ignored here, while Tencent's init uses it to set up reporting.
     */
    public static void init(Context context, String userActionSetId, String appSecretKey) {
        log("init", userActionSetId, appSecretKey);
    }

    public static void init(Context context, String userActionSetId, String appSecretKey, String reserved, String channelId) {
        log("init", userActionSetId, appSecretKey, reserved, channelId);
    }

    public static void start() {
        log("start");
    }

    public static void logAction(String actionType) {
        log("logAction", actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        log("logAction", actionType, actionParam);
    }

    public static void setUserUniqueId(String userId) {
        log("setUserUniqueId", userId);
    }

    public static void setAnidEnable(boolean enable) {
        log("setAnidEnable", enable);
    }

    public static void setAutoStartEnable(boolean enable) {
        log("setAutoStartEnable", enable);
    }
}
