/*
 * Hosts three tabs for the signed-in user's predictions. The two ranking tabs open the same
 * ClassementUserActivity and differ only by the type_classement extra. addTab only queues the
 * tabs, and commit places them, so commit must come last.
 */
package com.welsaza.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsaza.widget.ScrollableTabActivity;

/**
 * Pronostics de l'utilisateur connecté : jouer, classement de la semaine et classement général.
 * Les onglets lisent l'utilisateur dans AuthentificationActivity.user.
 */
public class PronosticTabHost extends ScrollableTabActivity {
	/**
	 * Does nothing for any index, but it must be set before commit because every tab change calls
	 * the delegate.
	 */
	private class SliderBarActivityDelegateImpl extends ScrollableTabActivity.SliderBarActivityDelegate {
		@Override
		protected void onTabChanged(int index) {
			switch (index) {

			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDelegate(new SliderBarActivityDelegateImpl());
		// Unselected tabs get shade 0, which is alpha 0, and the selected tab gets shade 7, which
		// is alpha 7 * 32 = 224.
		setDefaultShade(0, 7);

		Intent intent = new Intent(this, PlayPronostic.class);
		addTab("Jouer", R.drawable.jouer, intent);

		Intent intent2 = new Intent(this, ClassementUserActivity.class);
		intent2.putExtra("type_classement", ClassementUserActivity.SCORE_SEMAINE);
		addTab("Semaine", R.drawable.class_semaine, intent2);

		Intent intent3 = new Intent(this, ClassementUserActivity.class);
		intent3.putExtra("type_classement", ClassementUserActivity.SCORE_GENERAL);
		addTab("Général", R.drawable.class_generale, intent3);

		commit();
	}

	@Override
	public void onPause() {
		System.gc();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
