package platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

import selection.AppSelection;

public class TargetApp {

    public static final int PLATFORM = 3;
    public static final int SHARE = 5;
    // app meta-data key prefix: "open_api.<kind>" holds the version of that kind
    public static final String API_KEY = "open_api.";

    private static final String[] PACKAGES = {"com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite"};

    private final Context context;
    public final String packageName;
    public final String activityName;

    TargetApp(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.activityName = packageName + ".RequestActivity";
    }

    public static ArrayList<TargetApp> listTargets(Context context, AppSelection selection) {
        ArrayList<TargetApp> apps = new ArrayList<>();
        for (String name : PACKAGES) {
            apps.add(new TargetApp(context, name));
        }
        return apps;
    }

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean supportsApi(int kind, int version) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.getInt(API_KEY + kind) >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Intent requestIntent() {
        return new Intent().setClassName(packageName, activityName);
    }
}
