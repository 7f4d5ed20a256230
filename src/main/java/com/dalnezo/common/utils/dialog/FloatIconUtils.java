/*
 * Helpers that convert dp to pixels and look up resources by name, plus an entry point that, 8
 * seconds after it is called, overlays a full-size layout on the activity's content and places a
 * 45dp draggable FloatIconView in it. A selection in the icon's popup is forwarded to
 * callback.onSelect with the item index. The chosen colour is kept in a static field and read when
 * the delayed task runs.
 */
package com.dalnezo.common.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalnezo.common.utils.LogUtil;

public class FloatIconUtils {
    /**
     * Created when the class loads, so it posts to the looper of the thread that first loaded the
     * class.
     */
    static Handler handler = new Handler();
    /**
     * Read only when the delayed task runs, so a second call within 8 seconds also changes the
     * colour used by the first.
     */
    private static String bgColor = "white";

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 45dp at density 2.75 gives
        // 123.75 + 0.5, which becomes 124.
        return (int) (dp * scale + 0.5f);
    }

    public static int getResourceId(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists in the app's package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void showFloatIcon(final Activity activity, final float floatMargin, final DialogCallback callback) {
        showFloatIconWithColor(activity, floatMargin, "white", callback);
    }

    public static void showFloatIconWithColor(final Activity activity, final float floatMargin, String color, final DialogCallback callback) {
        // Only "white" and "black" are mapped to hex values. Any other string is passed through
        // unchanged and must be parseable by Color.parseColor.
        if (color.equals("white")) {
            color = "#ffffff";
        } else if (color.equals("black")) {
            color = "#000000";
        }

        bgColor = color;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams borderLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout borderView = new LinearLayout(activity);
                int resourceId = getResourceId(activity, "slide_color", "color");
                borderView.setBackgroundResource(resourceId);
                // addContentView puts the border layout on top of the activity's existing content
                // and fills it.
                activity.addContentView(borderView, borderLayoutParams);

                final FloatIconView floatIcon = new FloatIconView(activity, bgColor);
                resourceId = getResourceId(activity, "ym_float_icon", "drawable");
                floatIcon.setBackgroundResource(resourceId);
                floatIcon.setClickable(true);
                floatIcon.setOnItemSelectListener(new AgreementPopup.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String title) {
                        LogUtil.d("", "addFloat position=" + position);
                        callback.onSelect(position);
                    }
                });
                borderView.addView(floatIcon);

                LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(dpToPx(activity, 45), dpToPx(activity, 45));
                // floatMargin is given in dp and sets the icon's distance from the top of the
                // overlay.
                iconLayoutParams.topMargin = dpToPx(activity, floatMargin);
                floatIcon.setLayoutParams(iconLayoutParams);
            }
        }, 8000);
    }
}
