/*
 * Sets up the club section as a scrollable tab host with seven tabs, each backed by an Intent to a
 * child activity. Five tabs reuse two list activities and differ only in the extras they carry: a
 * display title, the URL of an XML feed, a category key and an index value. The history and
 * location tabs get no extras. The delegate and default shade are set before any tab is added, and
 * commit runs once after the last addTab so the whole set is built together.
 */
package com.welsaza.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsaza.widget.ScrollableTabActivity;

public class LeClubTabHost extends ScrollableTabActivity {
	private class SliderBarActivityDelegateImpl extends ScrollableTabActivity.SliderBarActivityDelegate {
		/**
		 * Every index falls through to the empty default case, so switching tabs triggers nothing
		 * beyond what the base class does.
		 */
		@Override
		protected void onTabChanged(int index) {
			switch (index) {

			default:
				break;
			}
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDelegate(new SliderBarActivityDelegateImpl());
		setDefaultShade(0, 7);

		Intent intent = new Intent(this, HistoireLeClub.class);
		addTab("Histoire", R.drawable.historique, intent);

		// Palmarès, Légendes and Supporters share PalmaresLegendesSupportersLeClub and are told
		// apart only by their extras; Présidents, Entraineurs and Buteurs do the same with
		// PresidentsButeursEntraineursLeClub.
		Intent intent2 = new Intent(this, PalmaresLegendesSupportersLeClub.class);
		intent2.putExtra("titre", "Palmarès");
		intent2.putExtra("url", "http://www.media-host.example/site/welsaza/le_club/Palmares/palmares.xml");
		intent2.putExtra("categorie", "Palmares");
		intent2.putExtra("index", 1);
		addTab("Palmarès", R.drawable.palmaress, intent2);
		
		Intent intent6 = new Intent(this, PresidentsButeursEntraineursLeClub.class);
		intent6.putExtra("titre", "Présidents");
		intent6.putExtra("url", "http://www.media-host.example/site/welsaza/le_club/Presidents/presidents.xml");
		intent6.putExtra("categorie", "President");
		intent6.putExtra("index", 1);
		addTab("Présidents", R.drawable.president, intent6);
		
		Intent intent11 = new Intent(this, PalmaresLegendesSupportersLeClub.class);
		intent11.putExtra("titre", "Légendes");
		intent11.putExtra("url", "http://www.media-host.example/site/welsaza/le_club/Legendes/legendes.xml");
		intent11.putExtra("categorie", "Legendes");
		intent11.putExtra("index", 1);
		addTab("Légendes", R.drawable.legendes, intent11);
		
		
		Intent intent16 = new Intent(this, PresidentsButeursEntraineursLeClub.class);
		intent16.putExtra("titre", "Entraineurs");
		intent16.putExtra("url", "http://www.media-host.example/site/welsaza/le_club/Entraineurs/entraineurs.xml");
		intent16.putExtra("categorie", "Entraineurs");
		intent16.putExtra("index", 3);
		addTab("Entraineurs", R.drawable.entraineur, intent16);
				
		
		Intent intent21 = new Intent(this,LocalLeClub.class);
		addTab("Local", R.drawable.local, intent21);
		
		Intent intent22 = new Intent(this, PresidentsButeursEntraineursLeClub.class );
		intent22.putExtra("titre", "Meilleurs Buteurs");
		intent22.putExtra("url", "http://www.media-host.example/site/welsaza/le_club/MButeurs/MButeurs.xml");
		intent22.putExtra("categorie", "Buteurs");
		intent22.putExtra("index", 2);
		addTab("Buteurs", R.drawable.buteurs, intent22);
	
		
		Intent intent27 = new Intent(this, PalmaresLegendesSupportersLeClub.class);
		intent27.putExtra("titre", "Supporters");
		intent27.putExtra("url", "http://www.media-host.example/site/welsaza/le_club/Supporters/supporters.xml");
		intent27.putExtra("categorie", "Supporters");
		intent27.putExtra("index", 2);
		addTab("Supporters", R.drawable.supporters, intent27);
		
		// Runs after all seven addTab calls, so the tab set is complete when it is committed.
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
