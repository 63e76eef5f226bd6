package response;

import android.os.Bundle;

public class BaseResponse {

    public static final String KEY_ERROR_CODE = "response.error_code";

    public int errorCode;

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_ERROR_CODE, errorCode);
    }

    // null when the bundle holds no response
    public static BaseResponse fromBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_ERROR_CODE)) {
            return null;
        }
        BaseResponse response = new BaseResponse();
        response.errorCode = bundle.getInt(KEY_ERROR_CODE);
        return response;
    }
}
