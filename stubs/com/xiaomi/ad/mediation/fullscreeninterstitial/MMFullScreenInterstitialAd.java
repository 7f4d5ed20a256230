// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: an interstitial shown as a
// plain dialog with an "Ad" label and a "Close" button.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MMFullScreenInterstitialAd {

    private final boolean video;
    private final long expireTime = System.currentTimeMillis() + 30 * 60 * 1000L;
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    MMFullScreenInterstitialAd(boolean video) {
        this.video = video;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final Dialog shown = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setOnClickListener(v -> listener.onAdClicked(this));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> shown.dismiss());
        layout.addView(ad);
        layout.addView(close);
        shown.setContentView(layout);
        // Video completion is reported as soon as the dialog shows, while the SDK reports it after
        // playback; this stub never calls onAdRenderFail or onAdVideoSkipped.
        shown.setOnShowListener(d -> {
            listener.onAdShown(this);
            if (video) {
                listener.onAdVideoComplete(this);
            }
        });
        shown.setOnDismissListener(d -> listener.onAdClosed(this));
        dialog = shown;
        shown.show();
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public long getExpireTime() {
        return expireTime;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
