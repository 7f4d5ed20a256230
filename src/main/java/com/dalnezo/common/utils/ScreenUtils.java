package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The FrameLayout a banner is put in, at the bottom of the activity's content: the one with
     * containerId if the activity has it already, else a new one.
     */
    public static FrameLayout createBannerContainer(Context context, int containerId) {
        Activity activity = (Activity) context;
        FrameLayout container = activity.findViewById(containerId);
        if (container == null) {
            container = new FrameLayout(activity);
            container.setId(containerId);
            activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return container;
    }
}
