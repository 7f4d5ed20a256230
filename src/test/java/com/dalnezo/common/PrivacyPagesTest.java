/*
 * Tests PrivacyPolicyActivity, the web page that shows the agreement or the policy. started and
 * url are package-visible because FloatIconTest uses them too: started takes the next intent the
 * activity fired, checks that it targets this page and builds the page, and url reads the last URL
 * the page's web view loaded. open builds the page straight from a loadMode and a clickAct extra.
 * With it the tests show that LOCAL loads a bundled asset and that an http or https value loads as
 * written.
 */
package com.dalnezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyPagesTest extends AppTest {

    /** This app's package selects the default pages. */
    static final String UA = "http://www.legal-docs.example/legal/xm/UserAgreement.html";
    static final String PP = "http://www.legal-docs.example/legal/xm/PrivacyPolicy.html";

    /** Opens the privacy page the activity started last, as the system would. */
    static PrivacyPolicyActivity started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see two
        // different starts, which FloatIconTest needs for its two choices.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the page through create, start, resume and visible, so the web view has been
        // given its URL before url reads it.
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    static String url(PrivacyPolicyActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    private static String title(PrivacyPolicyActivity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * With loadMode LOCAL, clickAct UA or PP picks which asset page loads; with an http or https
     * URL as loadMode, that URL loads unchanged.
     */
    private PrivacyPolicyActivity open(String loadMode, String clickAct) {
        Intent intent = new Intent(app, PrivacyPolicyActivity.class)
                .putExtra("loadMode", loadMode).putExtra("clickAct", clickAct);
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void gameOpensThePrivacyPolicyAndTheBackArrowClosesIt() {
        AdActivity activity = launch();
        // A plain launch is enough: showPrivacyPolicy must start the page with the default policy
        // URL and the policy label as title.
        activity.showPrivacyPolicy();
        PrivacyPolicyActivity page = started(activity);
        assertEquals(PP, url(page));
        assertEquals("隐私政策", title(page));

        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The navigation arrow is found as the toolbar's ImageButton child rather than by id;
        // clicking it must finish the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void localAndHttpLoadModesLoadAsWritten() {
        PrivacyPolicyActivity page = open("LOCAL", "UA");
        assertEquals("file:///android_asset/UserAgreement.html", url(page));
        assertEquals("用户协议", title(page));
        assertEquals("file:///android_asset/PrivacyPolicy.html", url(open("LOCAL", "PP")));
        assertEquals("https://docs.example/terms.html", url(open("https://docs.example/terms.html", "UA")));
        assertEquals("http://docs.example/privacy.html", url(open("http://docs.example/privacy.html", "PP")));
    }
}
