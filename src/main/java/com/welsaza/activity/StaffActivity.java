/*
 * Shows the technical staff as a list of picture, name and function, with a banner ad that is
 * loaded in onCreate and destroyed in onDestroy. onCreate first shows the cached staff and update
 * date from the database via Splashscreen.getDb. It then starts a worker thread that checks the
 * network, downloads the staff XML when connected, and stores a non-empty result and a new update
 * date. The thread reloads the rows from the database and posts back to the UI thread to redraw.
 * Splashscreen.arrayStaff and Splashscreen.connected are static state shared with that thread, and
 * onCreatePerso copies arrayStaff into the staff field the adapter reads.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Staff;
import com.welsaza.parsingXML.ContainerData;
import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

/**
 * Classe permettant d'afficher le staff technique
 * 
 */
public class StaffActivity extends Activity
{

	/**
	 * Snapshot of Splashscreen.arrayStaff taken in onCreatePerso; StaffAdapter reads every row
	 * from this field, so it must be set before the adapter is attached.
	 */
	private ArrayList<Staff> staff;
	private StaffAdapter adapt;
	private ListView listStaff;
	private Context context;
	/**
	 * Written by the worker thread and read by the posted runnable; it keeps the cached value when
	 * nothing new is stored.
	 */
	private String date;
	private ProgressBar prog;
	private TextView txtDateMaj;
	/* MoPub */
	private MoPubView moPubView;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff);
		context = this;

		TextView txtTitre = (TextView) findViewById(R.id.txtTitreTransfert);
		txtTitre.setText("Staff Technique");

		txtDateMaj = (TextView) findViewById(R.id.txtDateMajTransfert);
		prog = (ProgressBar) findViewById(R.id.progressTransfert);

		loadMoPubAd();
		// A null result means no stored update date, shown as dashes; the worker thread updates
		// with the same argument.
		date = Splashscreen.getDb((Activity) context).recupererDateMaj(6);
		if (date != null)
			txtDateMaj.setText("Dernière mise à jour : " + date);
		else
			txtDateMaj
					.setText("Dernière mise à jour : --/--/---- --:--");

		// Reading the cache first lets the list appear before the network answers.
		Splashscreen.arrayStaff = Splashscreen.getDb((Activity) context)
				.recupererStaff();

		// With an empty cache nothing is drawn yet, so the error toast in onCreatePerso is not
		// shown before the download has had a chance.
		if (Splashscreen.arrayStaff != null && Splashscreen.arrayStaff.size() > 0)
			onCreatePerso(1);

		// Created on the UI thread, so runnables posted to it from the worker run where views may
		// be touched.
		final Handler uiThreadCallback = new Handler();
		Thread threadChargement = new Thread()
		{
			public void run()
			{
				try
				{
					super.run();
					// Sets Splashscreen.connected, which is tested on the next line.
					verifierConnexion();
					if (Splashscreen.connected)
					{
						Splashscreen.arrayStaff = ContainerData
								.getStaff("http://www.sportinfo.example/site/equipe/staff/staff.xml");
						// Only a non-empty download replaces the stored rows and the update date;
						// a null or empty result keeps the cache.
						if (Splashscreen.arrayStaff != null
								&& Splashscreen.arrayStaff.size() > 0)
						{
							Splashscreen.getDb((Activity) context)
									.actualiserStaff(Splashscreen.arrayStaff);
							date = Splashscreen.getDb((Activity) context)
								.actualiserDateMaj(6);
						}
					}
					// Reloads from the database whether or not the download ran, so the list
					// always shows what is stored.
					Splashscreen.arrayStaff = Splashscreen.getDb(
							(Activity) context).recupererStaff();
				}
				catch (Exception e)
				{
					Log.e("Erreur StaffActivity", "Exception e => " + e);
					e.printStackTrace();
				}
				// Posted outside the try, so the progress bar is hidden and the list redrawn even
				// after an exception.
				uiThreadCallback.post(new Runnable()
				{
					@Override
					public void run()
					{
						prog.setVisibility(View.INVISIBLE);
						// Rebuilds the list without the entry animation; if it is still empty the
						// toast appears.
						onCreatePerso(2);

						if (date != null)
							txtDateMaj
									.setText("Dernière mise à jour : "
											+ date);
						else
							txtDateMaj
									.setText("Dernière mise à jour : --/--/---- --:--");
					}
				});
			}
		};
		threadChargement.start();
	}

	/**
	 * Affiche la liste du staff ; l'animation n'est jouée que pour numero == 1
	 * 
	 * @param numero
	 */
	@SuppressWarnings("deprecation")
	private void onCreatePerso(int numero)
	{
		// Hidden in both outcomes, whether rows exist or not.
		LinearLayout layProg = (LinearLayout) findViewById(R.id.layoutProgressChargement);
		layProg.setVisibility(View.GONE);

		staff = Splashscreen.arrayStaff;

		listStaff = (ListView) findViewById(R.id.listTransfert);
		if (staff != null && staff.size() > 0)
		{
			LinearLayout lay = (LinearLayout) findViewById(R.id.enTete1Transfert);
			lay.setVisibility(View.VISIBLE);
			LinearLayout lay1 = (LinearLayout) findViewById(R.id.enTete2Transfert);
			lay1.setVisibility(View.VISIBLE);

			adapt = new StaffAdapter(this);
			listStaff.setAdapter(adapt);
			listStaff.setClickable(false);
			listStaff.setFocusable(false);
			listStaff.setFocusableInTouchMode(false);
			if (numero == 1)
			{
				AnimationSet set = new AnimationSet(true);
				Animation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(50);
				set.addAnimation(animation);
				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -0.5f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(500);
				set.addAnimation(animation);
				// Delay 0.5 is a fraction of the animation length: with the 500 ms slide each row
				// starts about 250 ms after the one before, fading in over 50 ms and sliding down
				// from half its own height.
				LayoutAnimationController controller = new LayoutAnimationController(
						set, 0.5f);
				listStaff.setLayoutAnimation(controller);
			}
		}
		else
		{
			// Reached when both cache and download gave no rows.
			Toast.makeText(this,
					" Problème de chargement des données. ",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Met à jour Splashscreen.connected selon l'état du réseau
	 */
	private void verifierConnexion()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// Only a fully CONNECTED network counts; no active network or any other state gives false.
		if (activeNetInfo != null
				&& activeNetInfo.getState() == NetworkInfo.State.CONNECTED)
		{
			Splashscreen.connected = true;
		}
		else
			Splashscreen.connected = false;
	}

	/**
	 * Class {@code StaffAdapter} classe adapter
	 * 
	 */
	public class StaffAdapter extends BaseAdapter
	{

		private LayoutInflater inflater;
		private Context context;

		/**
		 * 
		 * Contructeur de la classe StaffAdapter
		 * 
		 * @param context
		 *            : contexte
		 */
		public StaffAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
			this.context = context;
			// BitmapManager.INSTANCE is one shared object; onResume sets the same placeholder
			// again when the screen returns.
			BitmapManager.INSTANCE.setPlaceholder(BitmapFactory
					.decodeResource(context.getResources(),
							R.drawable.logo_est_gr));
		}

		public int getCount()
		{
			// staff is non-null and non-empty here, because onCreatePerso attaches the adapter
			// only in that case.
			return StaffActivity.this.staff.size();
		}

		public Object getItem(int index)
		{
			return StaffActivity.this.staff.get(index);
		}

		public long getItemId(int index)
		{
			return index;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a fresh row on each call, with no parent attached.
			View v = inflater.inflate(R.layout.layout_staff, null);

			ImageView img = (ImageView) v.findViewById(R.id.imageStaff);
			String url = StaffActivity.this.staff.get(position)
					.getImage();
			// Without a URL the fallback logo is set at once; otherwise BitmapManager loads the
			// image into the view with the arguments 100 and 120.
			if (url != null)
			{
				BitmapManager.INSTANCE.loadBitmap(url, img, 100, 120);
			}
			else
				img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_est_gr));
			
			TextView txt = (TextView) v.findViewById(R.id.txtNomStaff);
			txt.setText(StaffActivity.this.staff.get(position).getNom());
			
			TextView txt1 = (TextView) v.findViewById(R.id.txtFonctionStaff);
			txt1.setText(StaffActivity.this.staff.get(position).getFonction());

			return v;
		}
	}

	/**
	 * Ajout de bannière MoPub
	 */
	private void loadMoPubAd()
	{
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}

	/**
	 * destruction de la bannière MoPub
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		moPubView.destroy();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onResume()
	{
		super.onResume();
		// Records a view under the screen name "Saison__Staff" each time the screen comes to the
		// front.
		AccueilActivity.sendAndSaveViewAnalytics(this, "Saison__Staff");
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory
				.decodeResource(getResources(), R.drawable.logo_est_gr));
	}

}
