package share;

import android.os.Bundle;

import java.util.ArrayList;

import platform.TargetApp;
import request.BaseRequest;

public class Share {

    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int MIXED = 3;

    // share API version an app needs to take this media type
    public static int toApiVersion(int type) {
        return type == MIXED ? 2 : 1;
    }

    public static class Request extends BaseRequest {

        public static final String KEY_PATHS = "share.paths";
        public static final String KEY_TYPE = "share.type";

        public ArrayList<String> mediaPaths = new ArrayList<>();
        public int mediaType = IMAGE;

        @Override
        public int getKind() {
            return TargetApp.SHARE;
        }

        @Override
        public int getVersion() {
            return toApiVersion(mediaType);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putStringArrayList(KEY_PATHS, mediaPaths);
            bundle.putInt(KEY_TYPE, mediaType);
        }
    }
}
