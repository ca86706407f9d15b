/*
 * Shows a scrolling list of club records for one category, first from the local database and then
 * refreshed from the network. onCreate reads the category, url and display mode from the intent
 * and binds the cached rows straight away. It then starts a background thread that checks
 * connectivity, downloads the list and stores it in the database. Back on the UI thread, it swaps
 * in the new list through a Handler. The inner adapter reads the outer list field directly, so
 * replacing that field and setting a new adapter is how the screen refreshes. The index extra
 * picks the row layout and whether a tap opens a description.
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

public class PresidentsButeursEntraineursLeClub extends Activity
{
	/**
	 * List that the adapter reads for every row. It is first filled from the local database, then
	 * replaced on the UI thread by the downloaded list when a refresh succeeded.
	 */
	private ArrayList<ObjetLeClub> arrayPresidentsButeursEntraineurs;
	/**
	 * Downloaded list, written by the background thread and read by the posted runnable. It is
	 * adopted only when it is non-null and non-empty.
	 */
	private ArrayList<ObjetLeClub> arrayChangement;
	private PresidentButeursAdapter adapt;
	private String titre;
	private String url;
	private String categorie;
	/**
	 * Display mode from the intent: 2 uses the goals/country/season row layout, and any other
	 * value uses the birth/death/mandate layout. Only 1 and 3 make rows clickable.
	 */
	private int index;
	private ListView list;
	/**
	 * Set by the background thread once a non-empty download has been stored. The UI-thread
	 * runnable reads it to decide whether to rebind the list.
	 */
	private boolean changement;
	private Context context;
	private MoPubView moPubView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.le_club);
		
		context =  this;
		loadMoPubAd();
		
		// The placeholder is set before any adapter requests images. It is set again in the
		// adapter constructor and in onResume.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_est_gr));
		
		//Récupération de l'index, de l'url, la catégorie et du titre
		index = getIntent().getExtras().getInt("index");
		url = getIntent().getExtras().getString("url");
		categorie = getIntent().getExtras().getString("categorie");
		titre = getIntent().getExtras().getString("titre");
		
		//Paramètrage du titre
		TextView txt = (TextView) findViewById(R.id.txtTitreLeClub);
		txt.setText(titre);
		
		/********************************************************************************/
		/*************************** PRESIDENTS-BUTEURS-ENTRAINEURS ************************/
		/********************************************************************************/
		list = (ListView)findViewById(R.id.listLeClub);
		
		// Cached rows are shown at once only when the cache has at least one row. Otherwise the
		// progress layout stays visible until the background thread finishes.
		arrayPresidentsButeursEntraineurs = Splashscreen.getDb((Activity)context).recupererLeClub(categorie);
		if(arrayPresidentsButeursEntraineurs!=null && arrayPresidentsButeursEntraineurs.size()>0)
		{
			LinearLayout layProgressChargement = (LinearLayout) findViewById(R.id.layoutProgressChargement);
			layProgressChargement.setVisibility(View.GONE);
			LinearLayout lay = (LinearLayout) findViewById(R.id.enTeteLeClub);
			lay.setVisibility(View.VISIBLE);
			LinearLayout lay1 = (LinearLayout) findViewById(R.id.enTete2LeClub);
			lay1.setVisibility(View.VISIBLE);
			
			adapt = new PresidentButeursAdapter(this);
			list.setAdapter(adapt);
		}
		// Rows are tappable only in modes 1 and 3.
		if(index==1 || index==3)
		{
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
	            {
	            	// A description opens only if it is not null, not "null" after trimming, and
	            	// does not contain the unavailable-info text. For example, "null " fails the
	            	// trimmed check and shows the toast instead.
	            	if(arrayPresidentsButeursEntraineurs.get(arg2).getDescription()!=null && !arrayPresidentsButeursEntraineurs.get(arg2).getDescription().trim().equals("null") && !arrayPresidentsButeursEntraineurs.get(arg2).getDescription().contains("Information non disponible."))
	            	{
	            		Intent intent = new Intent(PresidentsButeursEntraineursLeClub.this, InfosClubActivity.class);
						intent.putExtra("nomFichier", "null");
						// The description text itself is passed as the content, with the file name
						// extra set to the string "null".
						intent.putExtra("contenuFichier", arrayPresidentsButeursEntraineurs.get(arg2).getDescription());
						startActivity(intent);
	            	}
	            	else
	            	{
	            		Toast.makeText(PresidentsButeursEntraineursLeClub.this, "Aucune description disponible.", Toast.LENGTH_SHORT).show();
	            	}
	            }
	        });
		}
		else
		{
			// In other modes the list takes no clicks or focus, so tapping a row does nothing.
			list.setClickable(false);
			list.setFocusable(false);
			list.setFocusableInTouchMode(false);
		}
		changement = false;
		// The Handler is created here on the UI thread, so the runnable posted from the background
		// thread runs where views may be touched.
		final Handler uiThreadCallback = new Handler();
		final Thread threadChargement = new Thread()
		{
		    @Override
		    public void run() 
		    {
		        try
		        {
		        	super.run();

		        	// Updates the static Splashscreen.connected flag, which is read right after.
		        	// This happens off the main thread, together with the download.
		        	verifierConnexion();
		    		if(Splashscreen.connected)
		            {
		    			arrayChangement = ContainerData.getLeClub(url, categorie);
		    			if(arrayChangement!=null && arrayChangement.size()>0)
		    			{
		    				// The database is updated before the flag is set, so the next opening
		    				// of this screen reads the fresh rows from the cache.
		    				Splashscreen.getDb((Activity)context).actualiserLeClub(arrayChangement, categorie);
							changement = true;
		    			}
		            }
		        }
		        catch(Exception e)
		        {
		        	Log.e("Erreur PresidentsButeursEntraineursLeClub","Exception e => "+e);
		        	e.printStackTrace();
		        }	    
		        // This is posted whatever the outcome above, so the progress layout is always
		        // hidden once the thread ends.
		        uiThreadCallback.post(new Runnable()
				{
			         public void run()
			         {
			        	LinearLayout layProgressChargement = (LinearLayout) findViewById(R.id.layoutProgressChargement);
		 				layProgressChargement.setVisibility(View.GONE); 
		 				if(changement)
		 				{
		 					LinearLayout lay = (LinearLayout) findViewById(R.id.enTeteLeClub);
		    				lay.setVisibility(View.VISIBLE);
		    				LinearLayout lay1 = (LinearLayout) findViewById(R.id.enTete2LeClub);
		    				lay1.setVisibility(View.VISIBLE);
		    				// The adapter reads this field, so the field is replaced before the
		    				// new adapter is created and set.
		    				arrayPresidentsButeursEntraineurs = arrayChangement;						
		    				adapt = new PresidentButeursAdapter(PresidentsButeursEntraineursLeClub.this);
		    				list.setAdapter(adapt);
		                }
		                else if(arrayPresidentsButeursEntraineurs==null || (arrayPresidentsButeursEntraineurs!=null && arrayPresidentsButeursEntraineurs.size()==0))
		            	{
		            		Toast.makeText(PresidentsButeursEntraineursLeClub.this, " Probl\u00e8me de chargement des donn\u00e9es. ", Toast.LENGTH_SHORT).show();
		            	}
			         }
			     });
		    }
		};
		threadChargement.start();
	}
	
	/**
	 * Inner adapter with no list of its own. getCount and getView read the activity's current
	 * list, so a non-null list must be assigned before it is set on the ListView.
	 */
	public class PresidentButeursAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private Context context;
		
		public PresidentButeursAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
			this.context = context;
			// The constructor resets the shared placeholder each time a new adapter is built,
			// including after a refresh.
			BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_est_gr));
		}		

		@Override
		public int getCount() 
		{
			// The adapter is set only after the list was checked to be non-null and non-empty, or
			// was a non-empty download.
			return arrayPresidentsButeursEntraineurs.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return arrayPresidentsButeursEntraineurs.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView. The branch, and so the
		 * layout, follows the activity's index.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v;
			
			if(index==1)
			{
				v = inflater.inflate(R.layout.layout_presidents, null);
			
				//Remplissage des données
				TextView txtNom = (TextView) v.findViewById(R.id.txtNomPresident);
				TextView txtNaissance = (TextView) v.findViewById(R.id.txtNaissancePresident);
				TextView txtDeces = (TextView) v.findViewById(R.id.txtDecesPresident);
				TextView txtMandat = (TextView) v.findViewById(R.id.txtMandatPresident);
				ImageView img = (ImageView) v.findViewById(R.id.imagePresident);
				
				// A name is shown only when it is not null, not "null", and longer than one
				// character after trimming. For example, "A" is skipped and the layout's own text
				// remains.
				if(arrayPresidentsButeursEntraineurs.get(position).getNom()!=null && !arrayPresidentsButeursEntraineurs.get(position).getNom().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getNom().trim().length()>1)
            	{
            		txtNom.setText(arrayPresidentsButeursEntraineurs.get(position).getNom().trim());
            	}
            	// Dates need more than three trimmed characters: "1920" is shown, "n/a" hides the
            	// view. This branch compares "null" untrimmed, while the default branch trims
            	// first.
            	if(arrayPresidentsButeursEntraineurs.get(position).getDateNaissance()!=null && !arrayPresidentsButeursEntraineurs.get(position).getDateNaissance().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getDateNaissance().trim().length()>3)
            	{
            		txtNaissance.setText("N\u00e9 le : "+arrayPresidentsButeursEntraineurs.get(position).getDateNaissance().trim());
            	}
            	else
            	{
            		txtNaissance.setVisibility(View.GONE);
            	}
            	if(arrayPresidentsButeursEntraineurs.get(position).getDateDeces()!=null && !arrayPresidentsButeursEntraineurs.get(position).getDateDeces().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getDateDeces().trim().length()>3)
            	{
            		txtDeces.setText("D\u00e9c\u00e9d\u00e9 le : "+arrayPresidentsButeursEntraineurs.get(position).getDateDeces().trim());
            	}
            	else
            	{
            		txtDeces.setVisibility(View.GONE);
            	}	
            	// A missing mandate shows " - " instead of hiding the view, so the row keeps its
            	// height.
            	if(arrayPresidentsButeursEntraineurs.get(position).getMandat()!=null && !arrayPresidentsButeursEntraineurs.get(position).getMandat().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getMandat().trim().length()>3)
            	{
            		txtMandat.setText(arrayPresidentsButeursEntraineurs.get(position).getMandat().trim());           	
            	}
            	else
            	{
            		txtMandat.setText(" - ");
            	}
            	// The image is requested from the shared BitmapManager at 100 by 120, with the
            	// placeholder set from logo_est_gr.
            	BitmapManager.INSTANCE.loadBitmap(arrayPresidentsButeursEntraineurs.get(position).getImage(),img,100,120);
			}
			else if(index==2)
			{
				v = inflater.inflate(R.layout.layout_buteurs, null);
			
				//Remplissage des données du buteur
				TextView txtNom = (TextView) v.findViewById(R.id.txtNomButeur);
				TextView txtBut = (TextView) v.findViewById(R.id.txtButButeur);
				TextView txtPays = (TextView) v.findViewById(R.id.txtPaysButeur);
				TextView txtSaison = (TextView) v.findViewById(R.id.txtSaisonButeur);
				ImageView img = (ImageView) v.findViewById(R.id.imageButeur);
				
				if(arrayPresidentsButeursEntraineurs.get(position).getNom()!=null && !arrayPresidentsButeursEntraineurs.get(position).getNom().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getNom().trim().length()>1)
            	{
            		txtNom.setText(arrayPresidentsButeursEntraineurs.get(position).getNom().trim());
            	}
            	// The goal count is shown only when it is positive. Zero or negative leaves the
            	// layout's default text.
            	if(arrayPresidentsButeursEntraineurs.get(position).getButs()>0)
            	{
            		txtBut.setText("Nb. buts : "+arrayPresidentsButeursEntraineurs.get(position).getButs());
            	}
            	// A country needs more than two trimmed characters. For example, "RDC" is shown
            	// and "FR" is not.
            	if(arrayPresidentsButeursEntraineurs.get(position).getPays()!=null && !arrayPresidentsButeursEntraineurs.get(position).getPays().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getPays().trim().length()>2)
            	{
            		txtPays.setText("Pays : "+arrayPresidentsButeursEntraineurs.get(position).getPays().trim());
            	}
            	// The season column reuses the mandate field of the record.
            	if(arrayPresidentsButeursEntraineurs.get(position).getMandat()!=null && !arrayPresidentsButeursEntraineurs.get(position).getMandat().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getMandat().trim().length()>3)
            	{
            		txtSaison.setText(arrayPresidentsButeursEntraineurs.get(position).getMandat().trim());           	
            	}
            	else
            	{
            		txtSaison.setText(" - ");
            	}
            	BitmapManager.INSTANCE.loadBitmap(arrayPresidentsButeursEntraineurs.get(position).getImage(),img,100,120);
			}
			else
			{
				// Every other index, including 0 and 3, falls through to the birth/death/mandate
				// layout.
				v = inflater.inflate(R.layout.layout_presidents, null);
				
				//Remplissage des données
				TextView txtNom = (TextView) v.findViewById(R.id.txtNomPresident);
				TextView txtNaissance = (TextView) v.findViewById(R.id.txtNaissancePresident);
				TextView txtDeces = (TextView) v.findViewById(R.id.txtDecesPresident);
				TextView txtMandat = (TextView) v.findViewById(R.id.txtMandatPresident);
				ImageView img = (ImageView) v.findViewById(R.id.imagePresident);
				
				if(arrayPresidentsButeursEntraineurs.get(position).getNom()!=null && !arrayPresidentsButeursEntraineurs.get(position).getNom().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getNom().trim().length()>1)
            	{
            		txtNom.setText(arrayPresidentsButeursEntraineurs.get(position).getNom().trim());
            	}
            	if(arrayPresidentsButeursEntraineurs.get(position).getDateNaissance()!=null && !arrayPresidentsButeursEntraineurs.get(position).getDateNaissance().trim().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getDateNaissance().trim().length()>3)
            	{
            		txtNaissance.setText("N\u00e9 le : "+arrayPresidentsButeursEntraineurs.get(position).getDateNaissance().trim());
            	}
            	else
            	{
            		txtNaissance.setVisibility(View.GONE);
            	}
            	if(arrayPresidentsButeursEntraineurs.get(position).getDateDeces()!=null && !arrayPresidentsButeursEntraineurs.get(position).getDateDeces().trim().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getDateDeces().trim().length()>3)
            	{
            		txtDeces.setText("D\u00e9c\u00e9d\u00e9 le : "+arrayPresidentsButeursEntraineurs.get(position).getDateDeces().trim());
            	}
            	else
            	{
            		txtDeces.setVisibility(View.GONE);
            	}	
            	if(arrayPresidentsButeursEntraineurs.get(position).getMandat()!=null && !arrayPresidentsButeursEntraineurs.get(position).getMandat().trim().equals("null") && arrayPresidentsButeursEntraineurs.get(position).getMandat().trim().length()>3)
            	{
            		txtMandat.setText(arrayPresidentsButeursEntraineurs.get(position).getMandat().trim());           	
            	}
            	else
            	{
            		txtMandat.setText(" - ");
            	}	
            	// Only this branch checks for a blank image string. A blank one sets logo_est_gr
            	// as the view background instead of loading anything.
            	if(arrayPresidentsButeursEntraineurs.get(position).getImage()!=null && arrayPresidentsButeursEntraineurs.get(position).getImage().trim().length()>0)
            	{
            		BitmapManager.INSTANCE.loadBitmap(arrayPresidentsButeursEntraineurs.get(position).getImage(),img,100,120);
            	}
            	else
            	{
            		img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo_est_gr));
            	}
			}		
			return v;
		}	
	}
	
	//Vérification de la connexion Internet de l'utilisateur
	private void verifierConnexion()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// The device counts as connected only when an active network exists and its state is
		// CONNECTED. No network or a still-connecting state sets the flag to false.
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
        // The adview id must exist in le_club. Loading starts during onCreate, right after the
        // layout is set.
        moPubView = (MoPubView) findViewById(R.id.adview);
        moPubView.setAdUnitId(getString(R.string.adunit_id));
        moPubView.loadAd();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner is destroyed when the activity is destroyed, using the view kept from
		// loadMoPubAd.
		moPubView.destroy();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		//Send a view hit to analytics when we resume the screen
		AccueilActivity.sendAndSaveViewAnalytics(PresidentsButeursEntraineursLeClub.this, "LeClub__Presidents-Buteurs-Entraineurs");	
		// BitmapManager.INSTANCE is shared process-wide, so the placeholder is set again whenever
		// this screen comes back to the foreground.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_est_gr));
	}
}
