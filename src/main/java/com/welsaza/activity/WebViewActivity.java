package com.welsaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page web d'une notification, dont l'adresse est passée dans l'extra "gcm_u".
 */
public class WebViewActivity extends Activity {
	private WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wv_layout);

		wv = (WebView) findViewById(R.id.wv);
		wv.getSettings().setJavaScriptEnabled(true);
		// Les liens de la page s'ouvrent dans la même vue
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(getIntent().getStringExtra("gcm_u"));
	}

	/**
	 * La notification ouvre l'activité en FLAG_ACTIVITY_SINGLE_TOP : une nouvelle adresse
	 * arrive ici quand la page est déjà affichée
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later calls to getIntent return the newest address,
		// not the first one.
		setIntent(intent);
		wv.loadUrl(intent.getStringExtra("gcm_u"));
	}
}
