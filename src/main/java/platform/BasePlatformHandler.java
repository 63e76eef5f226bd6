package platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import callback.ResponseCallback;
import request.BaseRequest;
import response.BaseResponse;
import selection.AppSelection;
import share.Share;

public class BasePlatformHandler {

    protected final WeakReference<Activity> activityRef;
    protected final String scope;

    public BasePlatformHandler(Activity activity, String scope) {
        this.activityRef = new WeakReference<>(activity);
        this.scope = scope;
    }

    public boolean supportsPlatformApi(int major, int minor, AppSelection selection) {
        for (TargetApp app : TargetApp.listTargets(activityRef.get(), selection)) {
            if (app.supportsApi(major, minor)) {
                return true;
            }
        }
        return false;
    }

    public boolean sendRequest(BaseRequest request, AppSelection selection) {
        Bundle extras = new Bundle();
        request.toBundle(extras);
        return start(extras, request.getKind(), request.getVersion(), selection);
    }

    public boolean share(Share.Request request, AppSelection selection) {
        return sendRequest(request, selection);
    }

    public boolean sendResponse(BaseResponse response, AppSelection selection) {
        Bundle extras = new Bundle();
        response.toBundle(extras);
        return start(extras, TargetApp.PLATFORM, 1, selection);
    }

    public boolean handleIntent(Intent data, ResponseCallback callback) {
        BaseResponse response = BaseResponse.fromBundle(data.getExtras());
        if (response == null) {
            return false;
        }
        callback.onResponse(response);
        return true;
    }

    private boolean start(Bundle extras, int kind, int version, AppSelection selection) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        for (TargetApp app : TargetApp.listTargets(activity, selection)) {
            if (app.isInstalled() && app.supportsApi(kind, version)) {
                activity.startActivity(app.requestIntent().putExtras(extras));
                return true;
            }
        }
        return false;
    }
}
