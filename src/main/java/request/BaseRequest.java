package request;

import android.os.Bundle;

import platform.TargetApp;

public class BaseRequest {

    public static final String KEY_KIND = "request.kind";

    // API kind and version the target app must declare to take this request
    public int getKind() {
        return TargetApp.PLATFORM;
    }

    public int getVersion() {
        return 1;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_KIND, getKind());
    }
}
