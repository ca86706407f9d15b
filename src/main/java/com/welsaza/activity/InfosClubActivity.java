/*
 * Shows club content in a WebView, loaded either from an asset file or from raw HTML passed in the
 * Intent. The "nomFichier" extra picks the mode: a file name loads that asset, while the literal
 * text "null" makes it read the "contenuFichier" extra instead. Both modes apply the same WebView
 * settings; a banner ad is loaded first and destroyed with the activity.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mopub.mobileads.MoPubView;

public class InfosClubActivity extends Activity {
	private WebView wv;
	private String nomFichier;
	private MoPubView moPubView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infos_club);
		loadMoPubAd();
		nomFichier = this.getIntent().getExtras().getString("nomFichier");
		// The check is against the string "null", so callers sending inline HTML must put that
		// text in nomFichier.
		if (!nomFichier.equals("null")) {
			// récuperer le nom du fichier
			String DEFAULT_URL = "file:///android_asset/" + nomFichier;
			wv = (WebView) findViewById(R.id.wvClub);
			wv.setScrollContainer(false);
			WebSettings webSettings = wv.getSettings();
			// JavaScript and plugins are enabled, and zoom is disabled in both modes.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			wv.loadUrl(DEFAULT_URL);
		} else {
			String html = this.getIntent().getExtras().getString("contenuFichier");
			// With a null base URL, relative image paths cannot resolve, so the two logo
			// references are rewritten to absolute asset URLs first.
			html=html.replace("src=url(logo_est_gr.png)","src=url(file:///android_asset/logo_est_gr.png)");
			html=html.replace("src=url(logo_ca_gr.png)","src=url(file:///android_asset/logo_ca_gr.png)");
			wv = (WebView) findViewById(R.id.wvClub);
			wv.setScrollContainer(false);
			WebSettings webSettings = wv.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			// The null base URL is why the image paths above have to be absolute.
			wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

		}
	}

	private void loadMoPubAd() {
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		moPubView.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
