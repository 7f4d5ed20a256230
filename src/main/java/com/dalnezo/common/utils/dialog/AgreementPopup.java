/*
 * A popup that shows two fixed entries, a user agreement and a privacy policy, each as a 40dp icon
 * above bold 10sp text in a vertical column. One instance is shared per Context: getInstance
 * reuses it while the context matches by reference and otherwise builds a new one. Dismissing the
 * popup clears that reference, so the next getInstance starts fresh. Callers must call
 * setTextColor and setListener before showAgreementItems, because buildItems reads both while
 * creating the views.
 */
package com.dalnezo.common.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AgreementPopup extends PopupWindow {

    private Context context;
    private OnItemSelectListener listener;
    /**
     * The shared popup is set by getInstance and cleared by the dismiss listener registered in the
     * constructor.
     */
    private static AgreementPopup instance;

    /**
     * A colour string passed to Color.parseColor for every item label, so it must be set before
     * items are built.
     */
    private String textColor;

    public AgreementPopup(Context context) {
        super();
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // Clearing the static reference makes a later getInstance return a new popup with empty
        // textColor and listener, which must then be set again.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                instance = null;
            }
        });

        // Turning clipping off lets the popup extend past the screen edges. The API check limits
        // this call to Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setClippingEnabled(false);
        }
    }

    public static AgreementPopup getInstance(Context context) {
        // The context is compared by reference, so any different Context object replaces the
        // shared popup. The check is repeated inside the lock so that two threads cannot both
        // create one.
        if (instance == null || instance.context != context) {
            synchronized (AgreementPopup.class) {
                if (instance == null || instance.context != context) {
                    instance = new AgreementPopup(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns early on null or empty titles, leaving the current content unchanged. iconResIds
     * needs at least as many entries as itemTitles, because it is indexed by the same i.
     */
    private void buildItems(List<String> itemTitles, List<Integer> iconResIds, String color) {
        if (itemTitles == null || itemTitles.size() == 0) return;

        LinearLayout.LayoutParams layoutParams;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        for (int i = 0; i < itemTitles.size(); i++) {

            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView iconView = new ImageView(context);
            iconView.setBackgroundResource(iconResIds.get(i));
            itemLayout.addView(iconView);
            // The view is added before its layout params are read, so that LinearLayout has
            // already attached its own LayoutParams and the cast and field writes have something
            // to act on.
            layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            // dpToPx rounds to whole pixels, so at density 2.0 the icon is 80 by 80 px with 10 px
            // margins.
            layoutParams.width = FloatIconUtils.dpToPx(context, 40);
            layoutParams.height = FloatIconUtils.dpToPx(context, 40);
            layoutParams.topMargin = FloatIconUtils.dpToPx(context, 5);
            layoutParams.bottomMargin = FloatIconUtils.dpToPx(context, 5);
            iconView.setLayoutParams(layoutParams);

            TextView textView = new TextView(context);
            textView.setText(itemTitles.get(i));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor(color));
            itemLayout.addView(textView);

            // The listener is captured when the item is built, so a setListener call made after
            // this point does not reach existing items.
            itemLayout.setOnClickListener(new PopupItemClickListener(context, i, itemTitles, listener));

            // Each item column is a fixed 50dp wide, and the container stacks the columns
            // vertically.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams( FloatIconUtils.dpToPx(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(itemLayout, linearLayoutParams);
        }

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);

        // Each call replaces the popup's whole content with a newly built container.
        setContentView(container);
    }

    public AgreementPopup setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * item显示
     */
    public AgreementPopup showAgreementItems(List<String> itemTitles, List<Integer> iconResIds) {

        final List<String> itemLocalTitles = new ArrayList<String>();
        final List<Integer> iconResLocalIds = new ArrayList<Integer>();

        String userPolicyTitle = "用户协议";
        itemLocalTitles.add(userPolicyTitle);
        // getResourceId returns 0 when no drawable has this name in the app package.
        iconResLocalIds.add(FloatIconUtils.getResourceId(context, "ym_user_agreement", "drawable"));

        String privacyPolicyTitle = "隐私政策";
        itemLocalTitles.add(privacyPolicyTitle);
        iconResLocalIds.add(FloatIconUtils.getResourceId(context, "ym_privacy_info", "drawable"));

        buildItems(itemLocalTitles, iconResLocalIds, textColor);

        return this;
    }

    /**
     * 设置点击监听事件
     */
    public interface OnItemSelectListener {
        /**
         * result is the item index: 0 for the user agreement entry and 1 for the privacy policy
         * entry.
         */
        void onItemSelected(int result, String text);
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

}
