package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/*
 * Tient lieu de com.mopub.mobileads.MoPubView (SDK publicitaire MoPub) : la bannière publicitaire
 * des écrans ; elle garde et note l'unité publicitaire demandée, sans afficher de publicité.
 */
public class MoPubView extends FrameLayout {

	private static final String TAG = "MoPubView";

	private String adUnitId;

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd() {
		// Only logs; no ad is requested, unlike MoPub.
		Log.i(TAG, "Chargement de la bannière " + adUnitId);
	}

	public void destroy() {
		Log.i(TAG, "Destruction de la bannière " + adUnitId);
		removeAllViews();
	}

}
