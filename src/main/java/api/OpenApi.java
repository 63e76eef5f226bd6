package api;

import android.content.Intent;

import callback.ResponseCallback;
import request.BaseRequest;
import response.BaseResponse;
import share.Share;

public interface OpenApi {

    boolean isApiSupported();

    boolean isAppInstalled();

    boolean supportsType(int type);

    boolean supportsPlatformApi(int major, int minor);

    boolean sendRequest(BaseRequest request);

    boolean share(Share.Request request);

    boolean sendResponse(BaseResponse response);

    boolean handleIntent(Intent data, ResponseCallback callback);
}
