/*
 * Hosts four season tabs (calendar, standings, squad and staff), each opening its own activity
 * with no extras. The delegate is set first, the tabs are queued with addTab, and commit places
 * them in the order they were added.
 */
package com.welsaza.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsaza.widget.ScrollableTabActivity;

/**
 * Saison : calendrier, classement, effectif et staff, un onglet chacun.
 */
public class SaisonTabHost extends ScrollableTabActivity {
	/**
	 * Ignores every index, but it is still needed because ScrollableTabActivity calls the delegate
	 * on each tab change.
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
		setDefaultShade(0, 7);

		Intent intent = new Intent(this, CalendrierActivity.class);
		addTab("Calendrier", R.drawable.calendrier, intent);

		Intent intent2 = new Intent(this, ClassementActivity.class);
		addTab("Classement", R.drawable.classement, intent2);

		Intent intent3 = new Intent(this, EffectifActivity.class);
		addTab("Effectif", R.drawable.effectifs, intent3);

		Intent intent4 = new Intent(this, StaffActivity.class);
		addTab("Staff", R.drawable.staff, intent4);

		// Tabs keep their order of addition, so Calendrier is index 0 and Staff is index 3.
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
