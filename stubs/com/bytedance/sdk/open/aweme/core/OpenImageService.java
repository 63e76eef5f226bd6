// Small working replacement for the Douyin SDK's image service type; nothing here calls a member.
package com.bytedance.sdk.open.aweme.core;

public interface OpenImageService {
}
