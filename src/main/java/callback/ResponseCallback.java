package callback;

import response.BaseResponse;

public interface ResponseCallback {

    void onResponse(BaseResponse response);
}
