/*
 * Builds an AlertDialog with three buttons, and each button tells the RateGuideListener which one
 * was pressed. Confirm also tries to open this package's details page through a market URI; refuse
 * and close only notify. onShow fires through the dialog's show listener once the dialog is on
 * screen.
 */
package com.dalnezo.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnezo.common.utils.LogUtil;

/** Asks the player to rate the game; confirm opens the game's page in the app store. */
public class RateGuideDialog {

    public static void show(final Activity activity, final RateGuideListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("喜欢这个游戏吗？")
                .setMessage("给我们一个好评吧，您的支持是我们最大的动力！")
                .setPositiveButton("去好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener hears the confirm before the store is opened, so it is told
                        // even when no store app can take the URI.
                        listener.onConfirm();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // With no app able to handle market URIs, startActivity throws; the
                            // error is only logged, and only while LogUtil is enabled.
                            LogUtil.error("RateGuideDialog", "no app store: " + e.getMessage());
                        }
                    }
                })
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setNeutralButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClose();
                    }
                })
                .create();
        // Registered before show, so the listener's onShow fires for this showing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        dialog.show();
    }
}
