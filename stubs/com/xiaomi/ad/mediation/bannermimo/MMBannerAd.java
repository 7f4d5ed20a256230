// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: a banner shown as a plain
// "Ad" label with an "X" close label in the config's banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {

    private final MMAdConfig config;
    private LinearLayout view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        final ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        config.getBannerActivity().runOnUiThread(() -> {
            Context context = container.getContext();
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setOnClickListener(v -> listener.onAdClicked());
            TextView close = new TextView(context);
            close.setText("X");
            close.setOnClickListener(v -> {
                destroy();
                listener.onAdDismissed();
            });
            view.addView(ad);
            view.addView(close);
            // Takes the container's place, so only one banner shows at a time.
            container.removeAllViews();
            container.addView(view);
            listener.onAdShow();
        });
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdShow();
    }
}
