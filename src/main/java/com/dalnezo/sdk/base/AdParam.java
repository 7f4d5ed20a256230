/*
 * Carries the game's ad settings from a chained Builder into an object whose builder-set fields
 * are final. build hands the builder to the private constructor, which copies each field. Any
 * setter never called leaves 0 for ints and null for ids and lists. The pos id lists are stored as
 * passed, not copied, so the ad loaders see any change the caller makes later.
 */
package com.dalnezo.sdk.base;

import android.view.View;

import java.util.List;

/** The game's ad settings: pos ids and the banner's place on screen. */
public class AdParam {

    private final int orientation;
    private final int bannerGravity;
    private final int bannerInterval;
    private final int bannerWidth;
    private final int paddingBottom;
    private final String appId;
    private final String bannerPosId;
    private final String interstitialPosId;
    private final String rewardVideoPosId;
    private final List<String> nativeBannerPosIds;
    private final List<String> nativeInterstitialPosIds;
    // The game sets no container, interstitial video or splash pos id: they keep their defaults.
    // All banners, template and native, share the container with this id.
    private int containerId = View.generateViewId();
    private String interstitialVideoPosId;
    private String splashPosId;

    /**
     * Private, so instances come only from Builder.build.
     */
    private AdParam(Builder builder) {
        orientation = builder.orientation;
        bannerGravity = builder.bannerGravity;
        bannerInterval = builder.bannerInterval;
        bannerWidth = builder.bannerWidth;
        paddingBottom = builder.paddingBottom;
        appId = builder.appId;
        bannerPosId = builder.bannerPosId;
        interstitialPosId = builder.interstitialPosId;
        rewardVideoPosId = builder.rewardVideoPosId;
        // The caller's list itself is stored here, with no copy.
        nativeBannerPosIds = builder.nativeBannerPosIds;
        nativeInterstitialPosIds = builder.nativeInterstitialPosIds;
    }

    /**
     * Made once for each AdParam by View.generateViewId, so it cannot clash with resource ids. Two
     * AdParam objects get different ids, so their banners go into different containers.
     */
    public int getContainerId() {
        return containerId;
    }

    public String getBannerPosId() {
        return bannerPosId;
    }

    public String getInterstitialPosId() {
        return interstitialPosId;
    }

    public String getInterstitialVideoPosId() {
        return interstitialVideoPosId;
    }

    public String getRewardVideoPosId() {
        return rewardVideoPosId;
    }

    public String getSplashPosId() {
        return splashPosId;
    }

    /**
     * NativeBannerAd reads this list by index from 0, so it must be non-null with at least one id
     * before a native banner is shown.
     */
    public List<String> getNativeBannerPosIds() {
        return nativeBannerPosIds;
    }

    /**
     * NativeInterstitialAd reads this list by index from 0, so it must be non-null with at least
     * one id before a native interstitial is shown.
     */
    public List<String> getNativeInterstitialPosIds() {
        return nativeInterstitialPosIds;
    }

    /**
     * Fields start at 0 or null; a setter may be called more than once, and the last value wins.
     */
    public static class Builder {
        private int orientation;
        private int bannerGravity;
        private int bannerInterval;
        private int bannerWidth;
        private int paddingBottom;
        private String appId;
        private String bannerPosId;
        private String interstitialPosId;
        private String rewardVideoPosId;
        private List<String> nativeBannerPosIds;
        private List<String> nativeInterstitialPosIds;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBannerGravity(int bannerGravity) {
            this.bannerGravity = bannerGravity;
            return this;
        }

        public Builder setBannerInterval(int bannerInterval) {
            this.bannerInterval = bannerInterval;
            return this;
        }

        public Builder setBannerWidth(int bannerWidth) {
            this.bannerWidth = bannerWidth;
            return this;
        }

        public Builder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setBannerPosId(String bannerPosId) {
            this.bannerPosId = bannerPosId;
            return this;
        }

        public Builder setInterstitialPosId(String interstitialPosId) {
            this.interstitialPosId = interstitialPosId;
            return this;
        }

        public Builder setRewardVideoPosId(String rewardVideoPosId) {
            this.rewardVideoPosId = rewardVideoPosId;
            return this;
        }

        /**
         * Keeps a reference to the list, not a copy.
         */
        public Builder setNativeBannerPosIds(List<String> nativeBannerPosIds) {
            this.nativeBannerPosIds = nativeBannerPosIds;
            return this;
        }

        public Builder setNativeInterstitialPosIds(List<String> nativeInterstitialPosIds) {
            this.nativeInterstitialPosIds = nativeInterstitialPosIds;
            return this;
        }

        /**
         * Each build makes a new AdParam from the builder's current values, and with it a new
         * container id.
         */
        public AdParam build() {
            return new AdParam(this);
        }
    }
}
