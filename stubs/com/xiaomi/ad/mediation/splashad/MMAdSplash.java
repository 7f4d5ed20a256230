// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: a splash ad shown as a plain
// label in the config's splash container; a tap skips it.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {

    public MMAdSplash(Context context, String posId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (MiMoNewSdk.noFill) {
            listener.onError(new MMAdError(-300, "no fill"));
            return;
        }
        final ViewGroup container = config.getSplashContainer();
        config.getSplashActivity().runOnUiThread(() -> {
            final TextView view = new TextView(container.getContext());
            view.setText("Ad - tap to skip");
            view.setOnClickListener(v -> {
                container.removeView(view);
                listener.onAdSkip();
                listener.onAdDismissed();
            });
            container.addView(view);
            listener.onAdShow();
        });
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
