// Small working replacement for the Douyin SDK's network call.
package com.bytedance.sdk.open.aweme.core.net;

public interface IOpenHostNetCall {
    OpenHostResponse execute() throws Exception;

    void cancel();

    OpenHostRequest getRequest();
}
