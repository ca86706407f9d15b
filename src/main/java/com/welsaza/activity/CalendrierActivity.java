/*
 * Shows the season match calendar. The copy stored in the local database appears at once, then a
 * background thread refreshes it from the web when a network is connected and the list is rebuilt.
 * The thread writes to shared static fields on Splashscreen (connected, arrayCalendrier) and to
 * its database. It hands the result back through a Handler created in onCreate. onCreatePerso
 * builds the list adapter from resultatCalendrier and animates only the first, cached display.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.CalendrierSaison;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class CalendrierActivity extends Activity
{
	private Context context;
	/**
	 * Rows currently shown. They start as the database copy and are replaced by
	 * Splashscreen.arrayCalendrier once the refresh thread finishes.
	 */
	private ArrayList<CalendrierSaison> resultatCalendrier;
	private ListView listCal;
	private ProgressBar prog;
	/**
	 * Last-update text read with recupererDateMaj(5) and replaced after a successful download;
	 * null shows a dashed placeholder instead.
	 */
	private String date;
	private TextView txtDateMaj;

	private MoPubView moPubView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendrier);

		context=this;

		txtDateMaj=(TextView)findViewById(R.id.txtDateMajCalendrier);
		prog=(ProgressBar)findViewById(R.id.progressCalendrier);

		date=Splashscreen.getDb((Activity)context).recupererDateMaj(5);
		if(date != null)
			txtDateMaj.setText("Dernière mise à jour : " + date);
		else
			txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");

		// Mise en place de la banner MoPub
		loadMoPubAd();

		// Récupérer les données de la base de données
		resultatCalendrier = Splashscreen.getDb((Activity)context).recupererCalendrier();

		// Si on a des données, on les affiches
		if(resultatCalendrier!=null && resultatCalendrier.size()>0){
			// Only non-empty cached data is shown now. Otherwise the loading layout stays visible
			// until the refresh thread posts its result.
			onCreatePerso(1);
		}


		// Created on the UI thread in onCreate, so Runnables posted to it from the worker thread
		// run on the UI thread, where views may be touched.
		final Handler uiThreadCallback=new Handler();

		// Mise à jour du calendrier en arrière-plan
		final Thread threadChargement=new Thread()
		{
			public void run()
			{
				try
				{
					super.run();

					// Updates Splashscreen.connected, which the next line reads.
					verifierConnexion();

					if(Splashscreen.connected)
					{
						Splashscreen.arrayCalendrier = new CalendrierSaison().getCalendrierSaison(getString(R.string.url_calendrier));
						// The database and the update date are overwritten only by a non-empty
						// download; a failed or empty download keeps the stored calendar.
						if(Splashscreen.arrayCalendrier!=null && Splashscreen.arrayCalendrier.size()>0)
						{
							Splashscreen.getDb((Activity)context).actualiserCalendrier(Splashscreen.arrayCalendrier);

							//On actualise la date
							date=Splashscreen.getDb((Activity)context).actualiserDateMaj(5);
						}
					}

					// On récupère les données de la base de données
					Splashscreen.arrayCalendrier = Splashscreen.getDb((Activity)context).recupererCalendrier();
				}
				catch(Exception e)
				{
					// The error is logged and the UI update below still runs with whatever
					// arrayCalendrier holds at that point.
					Log.e("Erreur ClassementActivity","Exception e => "+e);
					e.printStackTrace();
				}
				// Mise à jour de l'affichage dans le thread UI
				uiThreadCallback.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Hides the progress bar whether or not the refresh succeeded;
						// onCreatePerso shows a toast if there is nothing to display.
						prog.setVisibility(View.INVISIBLE);

						// Reprendre les données rechargées
						resultatCalendrier=Splashscreen.arrayCalendrier;

						// On affiche les données
						onCreatePerso(2);

						if(date!=null)
							txtDateMaj.setText("Dernière mise à jour : " + date);
						else
							txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");
					}
				});
			}
		};
		threadChargement.start();
	}

	//Créer l'affichage de la page
	private void onCreatePerso(int numero)
	{
		((LinearLayout)findViewById(R.id.layoutProgressChargement)).setVisibility(View.GONE);

		// Each call builds the header and a new adapter, so the second call fully replaces the
		// cached list.
		if(resultatCalendrier != null && resultatCalendrier.size() > 0)
		{
			//Afficher les titres
			LinearLayout lay=(LinearLayout)findViewById(R.id.enTeteCalendrier);
			lay.setVisibility(View.VISIBLE);

			listCal=(ListView)findViewById(R.id.listCalendrier);
			CalendrierAdapter adapt=new CalendrierAdapter(this,resultatCalendrier);
			listCal.setAdapter(adapt);

			// Only the first display (1, from cached data) gets the slide-in; the refreshed
			// display (2) appears without it.
			if(numero == 1)
			{
				// Effet d'apparition de la liste
				AnimationSet set = new AnimationSet(true);
				Animation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(50);
				set.addAnimation(animation);
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f
						);
				animation.setDuration(500);
				set.addAnimation(animation);
				LayoutAnimationController controller =new LayoutAnimationController(set, 0.5f);
				listCal.setLayoutAnimation(controller);
			}
		}
		else
		{
			Toast.makeText(CalendrierActivity.this, " Problème de chargement des données. ", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Binds each CalendrierSaison to one calendar row. Text fields that are null, the text "null"
	 * or blank show " - ".
	 */
	public class CalendrierAdapter extends BaseAdapter
	{
		private LayoutInflater	 inflater;
		private ArrayList<CalendrierSaison> calendrier;
		private Context context;

		public CalendrierAdapter(Context context, ArrayList<CalendrierSaison> calendrier)
		{
			inflater=LayoutInflater.from(context);
			this.calendrier=calendrier;
			this.context=context;
		}

		public int getCount()
		{
			return calendrier.size();
		}

		public Object getItem(int index)
		{
			return calendrier.get(index);
		}

		public long getItemId(int index)
		{
			return index;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v=inflater.inflate(R.layout.calendrier_view, null);

			TextView txtEquipe1=(TextView)v.findViewById(R.id.txtEquipe1Cal);
			TextView txtEquipe2=(TextView)v.findViewById(R.id.txtEquipe2Cal);
			TextView txtCompet=(TextView)v.findViewById(R.id.txtCompetitionCal);
			TextView txtDate=(TextView)v.findViewById(R.id.txtDateCal);
			TextView txtStade=(TextView)v.findViewById(R.id.txtStadeCal);

			String temp="";
			// Both scores below zero mark a match with no result, so the stadium is shown.
			// Otherwise the score block is shown and the stadium hidden; for example, scores 2 and
			// 1 display "2" and "1".
			if(calendrier.get(position).getButEquipe1() < 0 && calendrier.get(position).getButEquipe2() < 0)
			{
				temp=calendrier.get(position).getNomStade();
				if(temp == null || temp.equals("null") || temp.trim().equals(""))
					txtStade.setText(" - ");
				else
					txtStade.setText(temp);
			}
			else
			{
				LinearLayout layoutButMatch=(LinearLayout)v.findViewById(R.id.layoutButCal);
				layoutButMatch.setVisibility(View.VISIBLE);

				TextView txt=(TextView)v.findViewById(R.id.txtBut1Cal);
				txt.setText(calendrier.get(position).getButEquipe1()+"");

				TextView txt1=(TextView)v.findViewById(R.id.txtBut2Cal);
				txt1.setText(calendrier.get(position).getButEquipe2()+"");

				// Cacher le nom du stade
				txtStade.setVisibility(View.GONE);
			}

			temp=calendrier.get(position).getDateMatch();
			// A date ending in "/2020" is shown as " - ", the same as a missing date.
			if(temp == null || temp.equals("null") || temp.trim().equals("") || temp.endsWith("/2020"))
				txtDate.setText(" - ");
			else
				txtDate.setText(temp);

			temp=calendrier.get(position).getAbreviationEquipe1();
			if(temp == null || temp.equals("null") || temp.trim().equals(""))
				txtEquipe1.setText(" - ");
			else
				txtEquipe1.setText(temp);

			temp=calendrier.get(position).getAbreviationEquipe2();
			if(temp == null || temp.equals("null") || temp.trim().equals(""))
				txtEquipe2.setText(" - ");
			else
				txtEquipe2.setText(temp);

			temp=calendrier.get(position).getNomCompetition();
			if(temp == null || temp.equals("null") || temp.trim().equals(""))
				txtCompet.setText(" - ");
			else
				txtCompet.setText(temp);


			return v;
		}
	}

	private void verifierConnexion()
	{
		// Only an active network in the CONNECTED state counts as connected; no active network
		// sets false.
		ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if(netInfo!=null && netInfo.getState() == NetworkInfo.State.CONNECTED)
		{
			Splashscreen.connected=true;
		}
		else
		{
			Splashscreen.connected=false;
		}
	}


	private void loadMoPubAd()
	{
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the banner loaded in onCreate.
		moPubView.destroy();
	}


	@Override
	protected void onResume()
	{
		super.onResume();

		// Envoi du code de l'écran vers google analytics
		AccueilActivity.sendAndSaveViewAnalytics(this, "Saison__Calendrier");

	}
}
