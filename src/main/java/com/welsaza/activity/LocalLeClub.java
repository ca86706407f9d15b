/*
 * Shows the bundled local.html asset in a WebView and, on a button tap, opens a map app at fixed
 * coordinates if the device is online. The connectivity check writes its result into the static
 * Splashscreen.connected flag, and the click handler then reads that flag. The check must
 * therefore run before the flag is tested.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.mopub.mobileads.MoPubView;

public class LocalLeClub extends Activity {

	private WebView wv;
	private MoPubView moPubView;
	/**
	 * Fixed coordinates put into the geo query as latitude then longitude.
	 */
	private double longitude = 10.198059;
	private double latitude = 36.851054;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local);
		
		loadMoPubAd();
		
		wv = (WebView) findViewById(R.id.wvLocal);
		wv.setScrollContainer(false);

		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		
		wv.loadUrl("file:///android_asset/local.html");
		
		Button btn = (Button) findViewById(R.id.btnLocal);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				verifierConnexion();
				if (Splashscreen.connected) 
				{
					Intent intentCarte = new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse("geo:0,0?q=" + latitude + "," + longitude + " (Parc A)"));
							startActivity(intentCarte);
				}		
				else
				{
					Toast.makeText(LocalLeClub.this, " Veuillez vérifier votre connexion Internet. ", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
	}
	
	private void verifierConnexion() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A missing network or one not in the CONNECTED state both set the shared flag to false,
		// overwriting whatever other screens stored there.
		if (info != null && info.getState() == NetworkInfo.State.CONNECTED) 
		{
			Splashscreen.connected = true;
		} 
		else 
		{
			Splashscreen.connected = false;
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
		AccueilActivity.sendAndSaveViewAnalytics(this,"LeClub__Local");
	}

}
