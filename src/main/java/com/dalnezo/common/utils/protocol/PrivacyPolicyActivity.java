/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by intent extras. A
 * clickAct of "UA" selects the agreement, and any other value, including a missing one, selects
 * the privacy policy. A loadMode of "LOCAL" loads a bundled asset page, a loadMode starting with
 * "http" is loaded as the URL, and otherwise a URL is picked from the app's package name. Links
 * followed inside the page stay in the same WebView.
 */
package com.dalnezo.common.utils.protocol;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalnezo.sdk.channel.xiaomi.unionads.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

	private Toolbar toolbar;
	private WebView webView;
	private TextView titleView;

	/**
	 * The first matching branch wins, so order matters. A package containing both "cq" and "ym"
	 * takes the first branch, and "com.ymtx.hgdxg.mi" is named exactly so that it lands there
	 * instead of in the "ym" branch. Short tokens such as "my" or "zj" match any package
	 * containing those letters. A package matching none of the tests gets the final default.
	 */
	private String getUserAgreementUrl() {
		if (getPackageName().contains("cqwx") || getPackageName().contains("cq") || getPackageName().equals("com.ymtx.hgdxg.mi")) {
			return "http://www.legal-docs.example/legal/xm/cqwx/UserAgreement.html";
		} else if (getPackageName().contains("yzy")) {
			return "http://www.legal-docs.example/legal/xm/yzy/UserAgreement.html";

		} else if (getPackageName().contains("ymtx") || getPackageName().contains("ym")) {
			return "http://www.legal-docs.example/legal/xm/ymtx/UserAgreement.html";

		} else if (getPackageName().contains("yfhy") || getPackageName().contains("yf")) {
			return "http://www.legal-docs.example/legal/xm/yfhy/UserAgreement.html";

		} else if (getPackageName().contains("mytx") || getPackageName().contains("my")) {
			return "http://www.legal-docs.example/legal/xm/mytx/UserAgreement.html";

		} else if (getPackageName().contains("zjyd") || getPackageName().contains("zj")) {
			return "http://www.legal-docs.example/legal/xm/zjyd/UserAgreement.html";
		} else if (getPackageName().contains("lfhy")) {
			return "http://www.partner-site.example/agree/lywx_agreement.html";
		} else {
			return "http://www.legal-docs.example/legal/xm/UserAgreement.html";
		}
	}

	/**
	 * The order and tests match getUserAgreementUrl, so for a given package both documents come
	 * from the same branch.
	 */
	private String getPrivacyPolicyUrl() {
		if (getPackageName().contains("cqwx") || getPackageName().contains("cq") || getPackageName().equals("com.ymtx.hgdxg.mi")) {
			return "http://www.legal-docs.example/legal/xm/cqwx/PrivacyPolicy.html";
		} else if (getPackageName().contains("yzy")) {
			return "http://www.legal-docs.example/legal/xm/yzy/PrivacyPolicy.html";
		}  else if (getPackageName().contains("ymtx") || getPackageName().contains("ym")) {
			return "http://www.legal-docs.example/legal/xm/ymtx/PrivacyPolicy.html";
		} else if (getPackageName().contains("yfhy") || getPackageName().contains("yf")) {
			return "http://www.legal-docs.example/legal/xm/yfhy/PrivacyPolicy.html";
		} else if (getPackageName().contains("mytx") || getPackageName().contains("my")) {
			return "http://www.legal-docs.example/legal/xm/mytx/PrivacyPolicy.html";
		} else if (getPackageName().contains("zjyd") || getPackageName().contains("zj")) {
			return "http://www.legal-docs.example/legal/xm/zjyd/PrivacyPolicy.html";
		} else if (getPackageName().contains("lfhy")) {
			return "https://oss.partner-site.example/lwwx/lfhl.html";
		} else {
			return "http://www.legal-docs.example/legal/xm/PrivacyPolicy.html";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The translucent status flag is added straight to the window attributes before the layout
		// is set, on KitKat and later only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().getAttributes().flags  |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

		setContentView(R.layout.activity_privacy);
		toolbar = findViewById(R.id.toolbar);
		// The toolbar's own title is blanked so that only the separate titleView text is shown.
		toolbar.setTitle("");
		toolbar.setNavigationIcon(R.drawable.back);
		setSupportActionBar(toolbar);

		titleView = findViewById( R.id.toolbar_title);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = findViewById(R.id.wv_webview);
		WebSettings webSettings = webView.getSettings();
		// A wide viewport together with overview mode scales the page to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		String loadMode = getIntent().getStringExtra("loadMode");
		String clickAct = getIntent().getStringExtra("clickAct");

		// TextUtils.isEmpty returns true for null, so a missing extra never reaches equals.
		if (!TextUtils.isEmpty(clickAct) && clickAct.equals("UA")) {
			titleView.setText("用户协议");
			if (!TextUtils.isEmpty(loadMode) && loadMode.equals("LOCAL")) {
				webView.loadUrl("file:///android_asset/UserAgreement.html");
			} else if (!TextUtils.isEmpty(loadMode) && loadMode.startsWith("http")) {
				webView.loadUrl(loadMode);
			} else {
				webView.loadUrl(getUserAgreementUrl());
			}
		} else {
			titleView.setText("隐私政策");
			if (!TextUtils.isEmpty(loadMode) && loadMode.equals("LOCAL")) {
				webView.loadUrl("file:///android_asset/PrivacyPolicy.html");
			} else if (!TextUtils.isEmpty(loadMode) && loadMode.startsWith("http")) {
				webView.loadUrl(loadMode);
			} else {
				webView.loadUrl(getPrivacyPolicyUrl());
			}
		}

		// Loading the URL in the same view and returning true keeps navigation inside this
		// WebView. The client is set after the first loadUrl call.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);
				return true;
			}
		});
	}
}
