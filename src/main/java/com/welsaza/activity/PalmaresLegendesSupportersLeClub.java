/*
 * Shows a list of club items for the category named in the Intent extras: first the list returned
 * by recupererLeClub, then a list fetched from the "url" extra on a background thread if the
 * device is online. The thread saves a non-empty fetched list with actualiserLeClub and sets
 * changement. A Runnable posted to the UI thread then swaps arrayPalmaresLegendes and rebuilds the
 * adapter. The inner adapter reads that field directly. The index extra picks the row layout and
 * whether a tap opens the description. A MoPub banner is loaded in onCreate and destroyed in
 * onDestroy.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.ObjetLeClub;
import com.welsaza.parsingXML.ContainerData;
import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class PalmaresLegendesSupportersLeClub extends Activity
{
	private Context context;
	private String categorie;
	private ArrayList<ObjetLeClub> arrayPalmaresLegendes;
	private ListView list;
	private PalmaresLegendesAdapter adapt;
	/**
	 * A value of 1 gives rows with name and image that open a description when tapped; any other
	 * value gives name-and-date rows that ignore taps.
	 */
	private int index;
	/**
	 * Written by the loading thread and read only by the Runnable it posts afterwards; true only
	 * when a non-empty list was fetched and saved.
	 */
	private boolean changement;
		
	/**
	 * Holds the fetched list until the UI-thread Runnable copies it into arrayPalmaresLegendes, so
	 * the adapter never sees it while the thread is still working.
	 */
	private ArrayList<ObjetLeClub> arrayChangement;
	private MoPubView moPubView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.le_club);
		context = this;
		
		loadMoPubAd();
		
		// getExtras() must not be null: this method and the loading thread read the categorie,
		// index, titre and url extras without checks.
		categorie = this.getIntent().getExtras().getString("categorie");
		index = this.getIntent().getExtras().getInt("index");
		
		TextView txt = (TextView)findViewById(R.id.txtTitreLeClub);
		txt.setText(this.getIntent().getExtras().getString("titre"));
		
		list = (ListView)findViewById(R.id.listLeClub);
		
		// Récupération des éléments stockés dans la base de donnée
		arrayPalmaresLegendes = Splashscreen.getDb((Activity) context).recupererLeClub(categorie);
		
		// With a null or empty stored list, the progress layout stays visible and no adapter is
		// set until the loading thread finishes.
		if(arrayPalmaresLegendes != null && arrayPalmaresLegendes.size() > 0)
		{
			LinearLayout lay = (LinearLayout)findViewById(R.id.layoutProgressChargement);
			lay.setVisibility(View.GONE);
			
			lay = (LinearLayout)findViewById(R.id.enTeteLeClub);
			lay.setVisibility(View.VISIBLE);
			
			lay = (LinearLayout)findViewById(R.id.enTete2LeClub);
			lay.setVisibility(View.VISIBLE);
			
			adapt = new PalmaresLegendesAdapter(this);
			list.setAdapter(adapt);
		}
		
		// Gestion du clic sur un element de la liste
		if(index == 1)
		{
			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					// A description opens only if it is non-null, is not the literal text "null"
					// and lacks the placeholder sentence; every other case shows a toast.
					if(arrayPalmaresLegendes.get(arg2).getDescription() != null && !arrayPalmaresLegendes.get(arg2).getDescription().equals("null") && !arrayPalmaresLegendes.get(arg2).getDescription().contains("Information non disponible."))
					{
						Intent intent = new Intent(PalmaresLegendesSupportersLeClub.this, InfosClubActivity.class);
						// The text "null" is passed rather than a null reference, and the
						// description text goes in contenuFichier.
						intent.putExtra("nomFichier", "null");
						intent.putExtra("contenuFichier", arrayPalmaresLegendes.get(arg2).getDescription());
						
						startActivity(intent);
					}
					else
					{
						Toast.makeText(PalmaresLegendesSupportersLeClub.this, "Aucune description disponible.", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		else
		{
			list.setClickable(false);
			list.setFocusable(false);
			list.setFocusableInTouchMode(false);
		}
		
		changement = false;
		
		// Gerer  le handler du thread UI si on a besoin d'un element/view déja instancié
		final Handler uiThreadCallback = new Handler();
		
		// Thread charger
		Thread threadChargement = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					super.run();
					
					// Sets the static Splashscreen.connected flag, which is read on the next line,
					// so the check must come first.
					verifierConnexion();
					
					if(Splashscreen.connected)
					{
						// Mise à jour de la base de données
						arrayChangement = ContainerData.getLeClub(getIntent().getExtras().getString("url"), categorie);
						
						// A null or empty fetch leaves the stored data and the displayed list
						// unchanged.
						if(arrayChangement != null && arrayChangement.size() > 0)
						{
							Splashscreen.getDb((Activity) context).actualiserLeClub(arrayChangement, categorie);
							
							changement = true;

						}
					}
				}
				catch (Exception e)
				{
					Log.e("Erreur PalmaresLegendesLeClub", "Exception e => " + e);
					e.printStackTrace();
				}
				
				// Posted even after an exception, so the progress layout is always hidden once
				// loading ends.
				uiThreadCallback.post(new Runnable()
				{
					public void run()
					{
						// On enleve la barre de chargement
						LinearLayout lay = (LinearLayout)findViewById(R.id.layoutProgressChargement);
						lay.setVisibility(View.GONE);
						
						if(changement)
						{
							lay = (LinearLayout)findViewById(R.id.enTeteLeClub);
							lay.setVisibility(View.VISIBLE);
							
							lay = (LinearLayout)findViewById(R.id.enTete2LeClub);
							lay.setVisibility(View.VISIBLE);
							
							// Actualisation de la liste
							arrayPalmaresLegendes = arrayChangement;
							adapt = new PalmaresLegendesAdapter(PalmaresLegendesSupportersLeClub.this);
							list.setAdapter(adapt);
						}
						else
						{
							// The error toast appears only when neither the fetch nor the stored
							// data gave any items, for example offline with an empty store.
							if(arrayPalmaresLegendes == null || (arrayPalmaresLegendes != null && arrayPalmaresLegendes.size() == 0))
							{
								Toast.makeText(PalmaresLegendesSupportersLeClub.this, " Probl\u00e8me de chargement des donn\u00e9es. ", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}
		};
		threadChargement.start();
	}
	
	 // Méthode qui définit si le wifi ou le 2g/3G est actif
	private void verifierConnexion()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 
		
		// A network reported as connecting or disconnected counts as offline; only the CONNECTED
		// state sets the flag true.
		if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED)
		{
			Splashscreen.connected = true;
		}
		else
		{
			Splashscreen.connected = false;
		}
	}
	
	 private void loadMoPubAd() {
	        // Instantiate the MoPubView
	        moPubView = (MoPubView) findViewById(R.id.adview);
	        // Your ad unit id
	        moPubView.setAdUnitId(getString(R.string.adunit_id));
	        // Load the ad
	        moPubView.loadAd();
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Destroyed after super.onDestroy; moPubView is set in onCreate before anything else
	        // can fail.
	        moPubView.destroy();
	    }
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		AccueilActivity.sendAndSaveViewAnalytics(this, "LeClub__Palmares-Legendes-Supporters");
		
		// BitmapManager.INSTANCE is a shared singleton, so the placeholder is set again each time
		// this screen resumes.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));
	}
	
	public class PalmaresLegendesAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private Context context;
		
		public PalmaresLegendesAdapter(Context context)
		{		
			inflater = LayoutInflater.from(context);
			this.context = context;
			
			BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_est_gr));
		}
		
		public int getCount()
		{
			// Assumes a non-null list; adapters are only built after a non-null, non-empty list
			// was stored or fetched.
			return arrayPalmaresLegendes.size();
		}
		
		public Object getItem(int position)
		{
			return arrayPalmaresLegendes.get(position);
		}
		
		public long getItemId(int position)
		{
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v;

			if(index == 1)
			{
				// convertView is ignored, so a new row is inflated on every call, and images load
				// at 100 by 120.
				v = inflater.inflate(R.layout.layout_historique, null);
				
				TextView txtTitre = (TextView) v.findViewById(R.id.txtTitreHistorique);
				txtTitre.setText(" " + arrayPalmaresLegendes.get(position).getNom());
				
				ImageView img = (ImageView) v.findViewById(R.id.imageHistorique);
				BitmapManager.INSTANCE.loadBitmap(arrayPalmaresLegendes.get(position).getImage(), img, 100, 120);
			}
			else
			{
				v = inflater.inflate(R.layout.layout_supporter, null);
				
				TextView txt = (TextView)v.findViewById(R.id.txtNomSupporter);
				txt.setText(" " + arrayPalmaresLegendes.get(position).getNom());
				
				TextView txt1 = (TextView)v.findViewById(R.id.txtDateSupporter);
				// The date comes from getDateNaissance and is prefixed with "Créé en :", written
				// with a Unicode escape.
				txt1.setText(" Cr\u00e9\u00e9 en :  " + arrayPalmaresLegendes.get(position).getDateNaissance());
				
				ImageView img = (ImageView)v.findViewById(R.id.imageSupporter);
				BitmapManager.INSTANCE.loadBitmap(arrayPalmaresLegendes.get(position).getImage(), img, 100, 120);
			}

			return v;
		}
	}
}
