/*
 * Shows the team roster as four photo grids (goalkeepers, defenders, midfielders, forwards), first
 * from the local database and then refreshed in the background. onCreate draws any cached roster
 * at once, then starts a thread that checks connectivity, fetches players from the SOAP client
 * when online, stores them and the update date, and rereads the database. A Handler created on the
 * UI thread posts the redraw back, because only that thread may touch the views. onCreatePerso
 * splits players by the first letter of their position name, sizes each container to its rows of
 * three, and binds one ImageAdapter per grid. It may run twice, once for the cached roster and
 * once after the refresh.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Joueur;
import com.welsaza.webservice.ClientSoap;
import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class EffectifActivity extends Activity {

	private GridView attaquant;
	private GridView milieu;
	private GridView defenseur;
	private GridView gardiens;
	private LinearLayout lin_attaquant;
	private LinearLayout lin_gardient;
	private LinearLayout lin_defenseur;
	private LinearLayout lin_milieu;
	/**
	 * Static per-position lists, rebuilt on every onCreatePerso call in the same order as the grid
	 * items, so the index sent on a click matches an entry here.
	 */
	public static ArrayList<Joueur> Gardients;
	public static ArrayList<Joueur> Defenseurs;
	public static ArrayList<Joueur> Milieu;
	public static ArrayList<Joueur> Attaquants;
	private String date;
	private TextView txtDateMaj;
	private ProgressBar prog;
	public int mScreenWidth;
	public int mScreenHeight;
	private String url;
	private Context context;
	private MoPubView moPubView;
	/**
	 * Null until the database or the background thread supplies a list; onCreatePerso shows a
	 * toast instead of the grids when it is still null.
	 */
	private ArrayList<Joueur> AllJoueur=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effectif);
		context = this;

		defenseur = (GridView) findViewById(R.id.grid_defenseurs);
		gardiens = (GridView) findViewById(R.id.grid_gardients);
		milieu = (GridView) findViewById(R.id.grid_milieu);
		attaquant = (GridView) findViewById(R.id.grid_attaquant);
		lin_gardient = (LinearLayout) findViewById(R.id.lin_gardient);
		lin_defenseur = (LinearLayout) findViewById(R.id.lin_defenseur);
		lin_milieu = (LinearLayout) findViewById(R.id.lin_milieu);
		lin_attaquant = (LinearLayout) findViewById(R.id.lin_attaquant);
		// Screen width drives both the container heights and each grid cell size.
		mScreenWidth = this.getScreenWidth();
		mScreenHeight = this.getScreenHeight();
		// The BitmapManager singleton also gets a placeholder from other screens, so the logo is
		// set here and set again in onResume.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));

		txtDateMaj = (TextView) findViewById(R.id.txtDateMajEffectif);
		prog = (ProgressBar) findViewById(R.id.progressEffectif);
		// Key 4 is the same one passed to actualiserDateMaj in the thread, so both calls read and
		// write the same update date.
		date = Splashscreen.getDb((Activity)context).recupererDateMaj(4);
		if (date != null)
			txtDateMaj.setText("Dernière mise à jour : " + date);
		else
			txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");
		loadMoPubAd();
		AllJoueur = Splashscreen.getDb((Activity)context).recupererEffectif();
		// Draw the cached roster right away only if it has players; otherwise the loading layout
		// stays until the thread posts its result.
		if (AllJoueur!=null && AllJoueur.size() > 0) {
			onCreatePerso();
		}
		// Built on the main thread, this Handler runs the posted Runnable there, so the views can
		// be updated safely after the network work.
		final Handler uiThreadCallback = new Handler();
		final Thread threadChargement = new Thread() {

			@Override
			public void run() {
				try {
					super.run();
					// Charger les effectifs du site || base de données ||
					// liste vide
					verifierConnexion();
					// The service is queried only when verifierConnexion found an active connected
					// network.
					if (Splashscreen.connected) {
						ClientSoap c=new ClientSoap();
						Splashscreen.arrayJoueur = c.Profils_Joueur(2, Splashscreen.nomSaisonApplication,1);
						// The database is overwritten only with a non-empty result, so a failed or
						// empty fetch keeps the previous roster and date.
						if (Splashscreen.arrayJoueur!= null && Splashscreen.arrayJoueur.size()>0) {
							// actualiser les effectifs dans la bd
							Splashscreen.getDb((Activity)context).actualiserEffectif(Splashscreen.arrayJoueur);
							// actualiser la date de dernière mise à jour
							date = Splashscreen.getDb((Activity)context).actualiserDateMaj(4);
						}
						
					} 
						// Runs online and offline alike, so the grids show whatever the database
						// holds after any refresh.
						Splashscreen.arrayJoueur=Splashscreen.getDb((Activity)context).recupererEffectif();
				} catch (Exception e) {
					// Errors are only logged; the post below still runs, so the progress bar is
					// hidden and onCreatePerso gets whatever arrayJoueur holds.
					Log.e("Erreur EffectifActivity",
							"Exception e => " + e);
					e.printStackTrace();
				}
				uiThreadCallback.post(new Runnable() {
					@Override
					public void run() {
						prog.setVisibility(View.INVISIBLE);
						// If arrayJoueur is null here, onCreatePerso shows the loading-error toast
						// instead of the grids.
						AllJoueur= Splashscreen.arrayJoueur;
						onCreatePerso();
						// date is either the value read in onCreate or the new one written by the
						// thread.
						if (date != null)
							txtDateMaj
									.setText("Dernière mise à jour : " + date);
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
	 * Hides the loading layout, then fills and sizes the four grids from AllJoueur and wires their
	 * clicks; on a null list it only shows a toast.
	 */
	private void onCreatePerso() {
		

		/**************** retirer la roue de chargement et afficher la liste des photos *************/
	
		
		LinearLayout layoutChargement = (LinearLayout) findViewById(R.id.layoutProgressChargement);
		layoutChargement.setVisibility(View.GONE);
		
		// A non-null but empty list still shows the grids, each container then being only 10
		// pixels high.
		if(AllJoueur!=null){
			LinearLayout layoutEffectif = (LinearLayout)findViewById(R.id.layoutEffectif);
			layoutEffectif.setVisibility(View.VISIBLE);
		// répartir les joueurs par poste
		Gardients=getJoueurByPoste('G',AllJoueur);
		Defenseurs=getJoueurByPoste('D',AllJoueur);
		Milieu=getJoueurByPoste('M',AllJoueur);
		Attaquants=getJoueurByPoste('A',AllJoueur);
		
		
		/**************** hauteur des layouts selon le nombre de lignes de 3 joueurs *************/
		int ligne_sup_gardient = 0;
		// Rows are a ceiling of size/3: 7 goalkeepers give 7/3 = 2 plus 1 for the remainder, so 3
		// rows.
		if (Gardients.size() % 3 > 0)
			ligne_sup_gardient = 1;
		// Width/3 is integer division before the 1.5 factor: at 720 px a row is 240*1.5 = 360, so
		// 3 rows give 1080 + 10 = 1090 px.
		int hauteur_gardient = (int)(mScreenWidth/3*1.5)*(Gardients.size() / 3 + ligne_sup_gardient) + 10;

		int ligne_sup_defenseur = 0;
		if (Defenseurs.size() % 3 > 0)
			ligne_sup_defenseur = 1;
		int hauteur_defenseur = (int)(mScreenWidth/3*1.5)*(Defenseurs.size() / 3 + ligne_sup_defenseur) + 10;

		int ligne_sup_milieu = 0;
		if (Milieu.size() % 3 > 0)
			ligne_sup_milieu = 1;
		int hauteur_mileu = (int)(mScreenWidth/3*1.5)*(Milieu.size() / 3 + ligne_sup_milieu) + 10;

		int ligne_sup_attaquant = 0;
		if (Attaquants.size() % 3 > 0)
			ligne_sup_attaquant = 1;
		int hauteur_attaquant = (int)(mScreenWidth/3*1.5)*(Attaquants.size() / 3 + ligne_sup_attaquant) + 10;

		// Each container gets the full screen width and its computed height.
		lin_gardient.setLayoutParams(new LinearLayout.LayoutParams(
				mScreenWidth, hauteur_gardient));

		lin_defenseur.setLayoutParams(new LinearLayout.LayoutParams(
				mScreenWidth, hauteur_defenseur));
		lin_milieu.setLayoutParams(new LinearLayout.LayoutParams(mScreenWidth,
				hauteur_mileu));

		lin_attaquant.setLayoutParams(new LinearLayout.LayoutParams(
				mScreenWidth, hauteur_attaquant));
		
		
		
		/**************** afficher les gridview selon la liste des joueurs respectivement *************/

		ImageAdapter AdapterDefenseur = new ImageAdapter(this, Defenseurs);
		// Every grid gets its own adapter over its own position list.
		defenseur.setAdapter(AdapterDefenseur);

		
		ImageAdapter AdapterGardient = new ImageAdapter(this, Gardients);
		gardiens.setAdapter(AdapterGardient);

		ImageAdapter AdapterMilieu = new ImageAdapter(this, Milieu);
		milieu.setAdapter(AdapterMilieu);

		ImageAdapter AdapterAttaquant = new ImageAdapter(this, Attaquants);
		attaquant.setAdapter(AdapterAttaquant);

		

		/**************** rendre les gridview cliquables *************/
		defenseur.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The poste constant tells which position list the tapped index refers to.
				Intent i = new Intent(EffectifActivity.this,
						DetailJoueurActivity.class);
				i.putExtra("poste", DetailJoueurActivity.DEFENSEUR);
				i.putExtra("position", position);
				startActivity(i);
			}
		});
		gardiens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(EffectifActivity.this,
						DetailJoueurActivity.class);
				i.putExtra("poste", DetailJoueurActivity.GARDIEN);
				i.putExtra("position", position);
				startActivity(i);
			}
		});
		milieu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(EffectifActivity.this,
						DetailJoueurActivity.class);
				i.putExtra("poste", DetailJoueurActivity.MILIEU);
				i.putExtra("position", position);
				startActivity(i);
			}
		});
		attaquant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(EffectifActivity.this,
						DetailJoueurActivity.class);
				i.putExtra("poste", DetailJoueurActivity.ATTAQUANT);
				i.putExtra("position", position);
				startActivity(i);
			}
		});
		
		
		}else
		{

			Toast.makeText(EffectifActivity.this, " Problème de chargement des données. ",
					Toast.LENGTH_SHORT).show();
		}
		

	}

	// retourner la taille de l ecran
	public int getScreenWidth() {
		// Reads the default display's metrics in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Vérifier connexion Internet
	 */
	private void verifierConnexion() {
		// Writes the shared static flag Splashscreen.connected; it is called from the background
		// thread before the service call.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED)
			Splashscreen.connected = true;
		else
			Splashscreen.connected = false;
	}

	/**
	 * Keeps input order and tests only the first character, case-sensitively: 'G' keeps every
	 * player whose position name starts with G.
	 */
	public ArrayList<Joueur> getJoueurByPoste(char c, ArrayList<Joueur> Js) {
		ArrayList<Joueur> J = new ArrayList<Joueur>();
		for (int i = 0; i < Js.size(); i++) {
			if ((Js.get(i).getNomPoste().charAt(0)) == c)
				J.add(Js.get(i));
		}
		return J;
	}

	// adapter
	public class ImageAdapter extends BaseAdapter {

		ArrayList<Joueur> Jou;

		private Context mContext;
		private LayoutInflater inflater = null;

		public ImageAdapter(Context c, ArrayList<Joueur> j) {
			mContext = c;
			Jou = j;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return Jou.size();
		}

		public Object getItem(int position) {
			return Jou.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates and sizes a cell only when no recycled view is given; a recycled cell reuses
		 * the ViewHolder stored in its tag.
		 */
		public View getView(int position, View vw, ViewGroup prt) {

			ViewHolder holder;
			if (vw == null) {
				vw = inflater.inflate(R.layout.gridlayout, null);
				holder = new ViewHolder();
				// At 720 px wide, taille = 240 - 5 = 235 and h = (int)(235*1.5) = 352, so each
				// cell is 235 by 352 px.
				int taille = mScreenWidth / 3 - 5;
				int h = (int)(taille*1.5);
				holder.frame = (LinearLayout) vw.findViewById(R.id.layout_contenu);
				holder.l_joueur = (LinearLayout) vw.findViewById(R.id.lin_joueur);
				holder.titre = (TextView) vw.findViewById(R.id.nom_joueur);
 
				holder.frame.setLayoutParams(new AbsListView.LayoutParams(taille,
																	h));
				holder.frame.setPadding(3, 3, 3, 3);
				holder.photo = (ImageView) vw.findViewById(R.id.image);
				holder.photo.setAdjustViewBounds(true);
				holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.photo.setPadding(1, 1, 1, 1);
				vw.setTag(holder);
			} else
				holder = (ViewHolder) vw.getTag();
			
			//### preparer l url de la photo et les infos de joueur -> titre ###
			if (Jou.get(position) != null) {
					// The photo address is built from the player id and kept in the activity field
					// url.
					url ="http://images.example/site/images/joueur/"+Jou.get(position).getIdJoueur()+".jpg";
					holder.titre.setText(Jou.get(position).getNomJoueur() );
				
					// BitmapManager loads the photo into this ImageView at 100 by 150, showing the
					// placeholder until then.
					BitmapManager.INSTANCE.loadBitmap(url, holder.photo, 100,
							150); // 100 largeur / 150 hauteur
			}
				

			return vw;
		}

		public class ViewHolder {
			LinearLayout frame;
			LinearLayout l_joueur;
			TextView titre;
			ImageView photo;
		}
	}

	/**
	 * Loads the banner with the ad unit id from resources; onDestroy releases it.
	 */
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
		// Records this screen view under a fixed analytics name each time the screen returns to
		// the foreground.
		AccueilActivity.sendAndSaveViewAnalytics(this, "Saison__Effectif");
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));
	}
}
