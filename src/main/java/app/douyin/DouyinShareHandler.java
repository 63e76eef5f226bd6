/*
 * Adapts the shared platform handler to the share API by always choosing target apps in automatic
 * selection mode. Each capability query lists the candidate target apps for the held activity and
 * returns true as soon as one of them qualifies, so an empty list gives false. Request, share and
 * response methods pass straight to the base class with the same automatic selection.
 */
package app.douyin;

import api.OpenApi;
import callback.ResponseCallback;
import platform.BasePlatformHandler;
import platform.TargetApp;
import request.BaseRequest;
import response.BaseResponse;
import selection.AppSelection;
import share.Share;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 分享到抖音的具体实现类
 *
 */

public class DouyinShareHandler extends BasePlatformHandler implements OpenApi {

    public DouyinShareHandler(Activity activity, String scope) {
        super(activity, scope);
    }

    /**
     * True when any listed target app supports platform API level 1; false if no target supports
     * it or none is listed.
     */
    @Override
    public boolean isApiSupported() {
        ArrayList<TargetApp> apps = TargetApp.listTargets(activityRef.get(), AppSelection.AUTO);
        for (TargetApp app : apps) {
            if (app.supportsApi(TargetApp.PLATFORM, 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only installation is checked here, not whether the app supports a given API.
     */
    @Override
    public boolean isAppInstalled() {
        ArrayList<TargetApp> apps = TargetApp.listTargets(activityRef.get(), AppSelection.AUTO);
        for (TargetApp app : apps) {
            if (app.isInstalled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The share type is first mapped to an API version with Share.toApiVersion, and then each
     * target app is checked for share support at that version.
     */
    @Override
    public boolean supportsType(int type) {
        ArrayList<TargetApp> apps = TargetApp.listTargets(activityRef.get(), AppSelection.AUTO);
        for (TargetApp app : apps) {
            if (app.supportsApi(TargetApp.SHARE, Share.toApiVersion(type))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pins target selection to automatic mode so callers cannot pick a specific app.
     */
    @Override
    public boolean supportsPlatformApi(int major, int minor) {
        return super.supportsPlatformApi(major, minor, AppSelection.AUTO);
    }

    @Override
    public boolean sendRequest(BaseRequest request) {
        return super.sendRequest(request, AppSelection.AUTO);
    }

    @Override
    public boolean share(Share.Request request) {
        return super.share(request, AppSelection.AUTO);
    }

    @Override
    public boolean sendResponse(BaseResponse response) {
        return super.sendResponse(response, AppSelection.AUTO);
    }

    /**
     * Unlike the other operations, incoming intents go to the base class without any target
     * selection.
     */
    @Override
    public boolean handleIntent(Intent data, ResponseCallback response) {
        return super.handleIntent(data, response);
    }

}
