/*
 * Holds an app id and an enabled flag, both fixed at construction, and offers a builder for making
 * them. The builder's defaulting constructor supplies a placeholder id and false before delegating
 * to the checked constructor.
 */
package p2;

import runtime.ConstructorMarker;
import runtime.NullChecks;

/** @noinspection unused*/
public final class AppConfig {
    public final String appId;
    public final boolean enabled;

    public AppConfig(String appId, boolean enabled) {
        this.appId = appId;
        this.enabled = enabled;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class AppConfigBuilder {
        public String appId;
        public boolean enabled;

        /**
         * appId must not be null here, so the defaulting constructor has to substitute a value
         * before it delegates.
         */
        public AppConfigBuilder(String appId, boolean enabled) {
            NullChecks.checkParameter(appId, "appId");
            this.appId = appId;
            this.enabled = enabled;
        }

        public AppConfigBuilder() {
            // A mask of 3 sets bits 1 and 2, so both null and false are replaced: appId becomes
            // "YOUR_APP_ID" and enabled becomes false.
            this(null, false, 3, null);
        }

        public AppConfigBuilder(String appId, boolean enabled, int mask, ConstructorMarker marker) {
            this((mask & 1) != 0 ? "YOUR_APP_ID" : appId, (mask & 2) != 0 ? false : enabled);
        }

        public AppConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Copies the builder's current fields, so later setEnabled calls do not affect configs
         * already built.
         */
        public AppConfig build() {
            return new AppConfig(appId, enabled);
        }
    }
}
