// Small working replacement for the Douyin SDK's start-up config and its builder.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;

public final class DouYinOpenSDKConfig {
    private final Builder builder;

    private DouYinOpenSDKConfig(Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    public String getClientKey() {
        return builder.clientKey;
    }

    public OpenNetworkService getNetworkService() {
        return builder.networkService;
    }

    public OpenImageService getImageService() {
        return builder.imageService;
    }

    public OpenEventService getEventService() {
        return builder.eventService;
    }

    public boolean isAutoStartTracker() {
        return builder.autoStartTracker;
    }

    public boolean getEnableDefaultTicketGuard() {
        return builder.enableDefaultTicketGuard;
    }

    public static final class Builder {
        private Context context;
        private String clientKey;
        private OpenNetworkService networkService;
        private OpenImageService imageService;
        private OpenEventService eventService;
        private boolean autoStartTracker;
        private boolean enableDefaultTicketGuard = true;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder networkService(OpenNetworkService networkService) {
            this.networkService = networkService;
            return this;
        }

        public Builder imageService(OpenImageService imageService) {
            this.imageService = imageService;
            return this;
        }

        public Builder eventService(OpenEventService eventService) {
            this.eventService = eventService;
            return this;
        }

        public Builder autoStartTracker(boolean autoStartTracker) {
            this.autoStartTracker = autoStartTracker;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(this);
        }
    }
}
