/*
 * Exposes the channel's ad switches, modes and intervals as ints through one singleton, and also
 * tells whether a network is connected. init must run before any getter or isNetworkAvailable,
 * since the preferences and the connectivity manager are set only there. isReviewMode compares its
 * value to 1; the other getters return the stored int as it is.
 */
package com.dalnezo.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnezo.common.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The channel's ad settings. On the first run they are copied from assets/ad_config_CHANNEL.properties
 * into the SharedPreferences file ad_config_CHANNEL, where a run can change them; every getter
 * reads them from there.
 */
public class AdConfig {

    private static final String TAG = "AdConfig";
    private static final AdConfig instance = new AdConfig();

    private SharedPreferences settings;
    private ConnectivityManager connectivityManager;

    public static AdConfig getInstance() {
        return instance;
    }

    public void init(Context context, String channel) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        settings = context.getSharedPreferences("ad_config_" + channel, Context.MODE_PRIVATE);
        // Any stored key means the file was seeded earlier, so the asset is not read again, and
        // values changed at runtime outlive later starts.
        if (!settings.getAll().isEmpty()) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("ad_config_" + channel + ".properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing asset is only logged. The empty properties then write nothing, so every
            // getter returns 0, and the next init tries the asset again.
            LogUtil.error(TAG, "no ad settings for channel " + channel);
        }
        SharedPreferences.Editor editor = settings.edit();
        for (String key : properties.stringPropertyNames()) {
            // Every value must parse as an int, and e.g. " 30 " is trimmed and stored as 30. A
            // non-numeric value throws NumberFormatException out of init before apply, so nothing
            // from the asset is stored.
            editor.putInt(key, Integer.parseInt(properties.getProperty(key).trim()));
        }
        editor.apply();
    }

    /**
     * Package-private so AdManager can read its own keys here; a missing key gives 0, so an unset
     * switch reads as off.
     */
    int getInt(String key) {
        return settings.getInt(key, 0);
    }

    public boolean isReviewMode() {
        // Only 1 counts as review mode; 0, 2 or a missing key do not.
        return getInt("review_mode") == 1;
    }

    public int getBannerMode() {
        return getInt("banner_mode");
    }

    /** In seconds. */
    public int getBannerRefreshInterval() {
        return getInt("banner_refresh_interval");
    }

    public int getInterstitialMode() {
        return getInt("interstitial_mode");
    }

    /** In seconds. */
    public int getInterstitialInterval() {
        return getInt("interstitial_interval");
    }

    public int getInterstitialPositionMode() {
        return getInt("interstitial_position_mode");
    }

    public int getFullScreenSwitch() {
        return getInt("full_screen_switch");
    }

    public int getFullScreenFrequency() {
        return getInt("full_screen_frequency");
    }

    public int getQuitAdSwitch() {
        return getInt("quit_ad_switch");
    }

    public int getQuitAdType() {
        return getInt("quit_ad_type");
    }

    public int getGameBoxSwitch() {
        return getInt("game_box_switch");
    }

    public int getCommentStrategy() {
        return getInt("comment_strategy");
    }

    public int getGameCommentShowByOpenCount() {
        return getInt("game_comment_show_by_open_count");
    }

    /** In seconds. */
    public int getGameCommentShowByDuration() {
        return getInt("game_comment_show_by_duration");
    }

    public int getAas() {
        return getInt("aas");
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which reads as
        // unavailable.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
