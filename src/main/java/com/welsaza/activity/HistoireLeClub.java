/*
 * Lists six club history sections; tapping a row opens InfosClubActivity on the matching HTML
 * asset. Two parallel arrays hold the titles and file names, linked only by index: the adapter
 * counts and shows titles, and the click handler picks the file at the same position. A banner ad
 * is loaded at creation and destroyed with the activity.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

public class HistoireLeClub extends Activity {

	private ListView list;
	/**
	 * Must stay the same length and order as fichiersHtml: the list has one row per title, and
	 * each click indexes the file array with that row's position.
	 */
	private final String rubriques[] = {"Introduction", "Création du Club Africain",
			"Une légende est née", "Période 1920-1960", "Période 1960-1990",
			"Période 1990- Nos jours" };
	private final String[] fichiersHtml={"histoire1.html","histoire2.html","histoire3.html",
			"histoire4.html","histoire5.html","histoire6.html"};

	private HistoireAdapter adapt;

	private MoPubView moPubView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.le_club);

		/** MoPubView Bannière **/
		loadMoPubAd();

		/**************** retirer la roue de chargement *************/
		LinearLayout layoutChargement = (LinearLayout) findViewById(R.id.layoutProgressChargement);
		layoutChargement.setVisibility(View.GONE);

		/**************** afficher les entetes *************/
		LinearLayout lay = (LinearLayout) findViewById(R.id.enTeteLeClub);
		lay.setVisibility(View.VISIBLE);
		LinearLayout lay1 = (LinearLayout) findViewById(R.id.enTete2LeClub);
		lay1.setVisibility(View.VISIBLE);

		/********* titre page *********/
		TextView txtTitre = (TextView) findViewById(R.id.txtTitreLeClub);
		txtTitre.setText("Histoire du Club");

		/************ liste rubriques ***********/
		list = (ListView) findViewById(R.id.listLeClub);
		// The adapter reads rubriques directly from the enclosing activity.
		adapt = new HistoireAdapter(this);
		// définition de l adapteur
		list.setAdapter(adapt);
		// ajout du onclikItem
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(HistoireLeClub.this,
						InfosClubActivity.class);
				// Only the asset file name is sent; InfosClubActivity adds the asset path in front
				// of it.
				intent.putExtra("nomFichier", fichiersHtml[position]);
				startActivity(intent);

			}

		});

	}

	public class HistoireAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public HistoireAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		public int getCount() {
			return rubriques.length;
		}

		public Object getItem(int index) {
			return rubriques[index];
		}

		public long getItemId(int index) {
			return index;
		}

		/**
		 * Each call inflates a new row instead of recycling convertView, which costs little for
		 * six rows.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {

			View v = inflater.inflate(R.layout.layout_historique, null);
			TextView txtTitre = (TextView) v
					.findViewById(R.id.txtTitreHistorique);
			ImageView img = (ImageView) v.findViewById(R.id.imageHistorique);

			txtTitre.setText(" " + rubriques[pos]);
			// Every row shows the same logo; only the title changes with the position.
			img.setImageDrawable(context.getResources().getDrawable(
					R.drawable.logo_est_gr));
			return v;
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
		// Records this screen view under a fixed analytics name each time the screen comes back.
		AccueilActivity.sendAndSaveViewAnalytics(this, "LeClub__Histoire");
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));
	}
}
