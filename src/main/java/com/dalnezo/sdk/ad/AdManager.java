package com.dalnezo.sdk.ad;

import android.content.Context;

/** Who gets every ad: read from the channel's ad settings at the SDK start. */
public class AdManager {

    private static final AdManager instance = new AdManager();

    private boolean fullAdEnabled;
    private boolean validUser;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        fullAdEnabled = AdConfig.getInstance().getInt("full_ad_enabled") == 1;
        validUser = AdConfig.getInstance().getInt("valid_user") == 1;
    }

    public boolean isFullAdEnabled() {
        return fullAdEnabled;
    }

    public boolean isValidUser() {
        return validUser;
    }
}
