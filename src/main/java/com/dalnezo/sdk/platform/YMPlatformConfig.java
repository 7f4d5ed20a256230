/*
 * Immutable platform settings, built only through the nested Builder. Its setters chain by
 * returning the builder, and build copies every field into a new config, so setter calls made
 * afterwards leave configs already built unchanged. Unset fields keep Java's defaults: channel 0,
 * debug and payEnabled false, strings null. DalneZoSdk.init reads channel, debug, payEnabled and
 * appId from it.
 */
package com.dalnezo.sdk.platform;

public class YMPlatformConfig {

    private final int channel;
    private final boolean debug;
    private final boolean payEnabled;
    private final String appId;
    private final String appCode;
    private final String appParam;

    /**
     * Private, so a config can only come from Builder.build, which copies the builder's current
     * values.
     */
    private YMPlatformConfig(Builder builder) {
        channel = builder.channel;
        debug = builder.debug;
        payEnabled = builder.payEnabled;
        appId = builder.appId;
        appCode = builder.appCode;
        appParam = builder.appParam;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppParam() {
        return appParam;
    }

    public static class Builder {
        private int channel;
        private boolean debug;
        private boolean payEnabled;
        private String appId;
        private String appCode;
        private String appParam;

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPayEnabled(boolean payEnabled) {
            this.payEnabled = payEnabled;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setAppParam(String appParam) {
            this.appParam = appParam;
            return this;
        }

        /**
         * The builder can be reused; each call to build takes a snapshot of the values set so far.
         */
        public YMPlatformConfig build() {
            return new YMPlatformConfig(this);
        }
    }
}
