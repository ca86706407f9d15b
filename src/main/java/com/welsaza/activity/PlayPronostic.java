/*
 * Shows the signed-in user's current pronostic and lets them submit a 1/x/2 pick for each match.
 * onCreate resets the picks and calls ChargerCalendrier, which fetches the pronostic p over SOAP
 * on a worker thread and then posts back to the main thread. There, TestPronostic picks one of
 * three screens: read-only rows, editable rows, or a "no pronostic" panel. Row buttons write into
 * the static choix_user array. The valider listener calls VerifyChoice to build Choice, then Play
 * sends it on another worker thread and, when the server answers "ok", rebuilds the rows read-only
 * through GetChoice. p, Choice and Playresult are written on worker threads and read in runnables
 * posted through the two Handlers.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Match;
import com.welsaza.objet.Pronostic;
import com.welsaza.objet.Utilisateur;
import com.welsaza.webservice.ClientSoap;
import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class PlayPronostic extends Activity {
	
	//Etat Pronostics
	public static final int PLAYED_PRO=0; // pronostic played by user
	public static final int NOT_PLAYED_PRO=1; // pronostic available not played by user
	/**
	 * TestPronostic returns one of these three values, or -1 when p is null or when the id is -1
	 * but the choice is not "rien"; the switch in ChargerCalendrier has no branch for -1, so only
	 * the loading panel is hidden and both result layouts stay hidden.
	 */
	public static final int PRO_NOT_FOUND=2; // pronostic not found
    //**************************************
	
	private Context context; // contexte actuel
	private Pronostic p; //pronostic
	/**
	 * Static and sized for eight matches, indexed by the button tag, and reset in onCreate. A list
	 * with more than eight matches would overflow it when a ninth button is pressed.
	 */
	public static char[] choix_user={'a','a','a','a','a','a','a','a'};
	/**
	 * Copied from AuthentificationActivity.user in onCreate, so that field must be set before this
	 * activity starts or user.isConnecter() throws.
	 */
	public static Utilisateur user; //utilisateur connecté
	private static boolean isconnected; // isconnected boolean
	/**
	 * Trimmed CIN, set on the main thread before the loading thread starts; it is the key for both
	 * GetPronostic and JouerPronostic.
	 */
	public String cinUser; // cin utilisateur
	/**
	 * Written by Play's worker thread and read only in the runnable it posts afterwards; only the
	 * exact value "ok" counts as success.
	 */
	public String Playresult; // resultat du jeu (ok/echec)
	/**
	 * One character per entry of choix_user, rebuilt by every VerifyChoice call; Play sends it and
	 * GetChoice reads it by match index.
	 */
	public String Choice="";
	private TextView text_user; // TextView Bienvenue (UserName)
	private TextView date_prono; // TextView contenant les date de debut et fin de pronostic

    //************* Layouts **************
	private LinearLayout l_pronostic;
	private LinearLayout pas_de_pronostic;
	private LinearLayout charger_pronostic;
	private LinearLayout jouer;

    private ProgressDialog myProgressDialog; //Dialog
	/**
	 * Both Handlers are created while the activity is constructed on the main thread, so runnables
	 * posted to them from worker threads touch views on that thread; this one serves Play,
	 * uiThreadCallback2 serves ChargerCalendrier.
	 */
	final Handler uiThreadCallback = new Handler(); //Handler
	final Handler uiThreadCallback2 = new Handler(); //Handler

	
	private ScrollView scroll; //Scroll View
	//*************** Buttons *****************
	private Button valider; 
	private Button annuler;
	
	private MoPubView moPubView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jouer_pronostic);

		// Needs setContentView first because it looks up the ad view in the inflated layout.
		loadMoPubAd();

		user=AuthentificationActivity.user;
		context=this;
		isconnected=user.isConnecter();
		// The array is static and outlives earlier instances, so it is reset here; 'a' marks a
		// match with no pick yet.
		choix_user=new char[]{'a','a','a','a','a','a','a','a'};

		valider=(Button)findViewById(R.id.ok);
		l_pronostic=(LinearLayout)findViewById(R.id.l_pronostic);
		pas_de_pronostic=(LinearLayout)findViewById(R.id.pas_de_pronostic);
		charger_pronostic=(LinearLayout)findViewById(R.id.charger_pronostic);
		jouer=(LinearLayout)findViewById(R.id.jouer);
		scroll=(ScrollView)findViewById(R.id.scroll);
		text_user=(TextView)findViewById(R.id.text_user);
		date_prono=(TextView)findViewById(R.id.date_prono);
		text_user.setText("Bienvenue "+user.getNom());

		//SetGone Layouts
		l_pronostic.setVisibility(View.GONE);
		// Both result panels start hidden; the loader callback makes at most one of them visible.
		pas_de_pronostic.setVisibility(View.GONE);

		//Chargement Pronostic
		ChargerCalendrier();

		valider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// VerifyChoice returns true while a pick is missing, so this branch means the
				// column is complete; the call also rebuilds Choice, which Play sends.
				if(!VerifyChoice()){//Tester si l'utilisateur a bien rempli la colonne
					/******* AlertDialog **********/
					AlertDialog.Builder alerte = new AlertDialog.Builder(context);
					alerte.setIcon(R.drawable.logo_est_gr);
					alerte.setMessage("Pronostic");
					alerte.setMessage("Souhaitez-vous vraiment valider votre choix? Il sera impossible de le modifier par la suite!");
					alerte.setPositiveButton("Confirmer",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {

									// Sends Choice exactly as VerifyChoice built it when valider
									// was pressed.
									Play();


								}
							});
					alerte.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});

					alerte.show();
				}
				else{
					/******* AlertDialog **********/
					AlertDialog.Builder alerte = new AlertDialog.Builder(context);
					alerte.setIcon(R.drawable.logo_est_gr);
					alerte.setMessage("Pronostic");
					alerte.setMessage("Veuillez remplir toute la colonne.");
					alerte.setNeutralButton("OK",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

						}
					});

					alerte.show();
				}


			}
		});

		annuler=(Button)findViewById(R.id.annuler);
		annuler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	//******************* Fonction jouerpronostic *************************
	private void Play(){

		// Indeterminate dialog, dismissed by the worker thread once the SOAP call returns.
		myProgressDialog = ProgressDialog.show(context, "","Enregistrement en cours...", true);

		final Runnable runInUIThread = new Runnable() { 
			public void run() { 
				// On success, the editable rows are removed and rebuilt read-only from Choice;
				// GetChoice also hides the submit bar.
				if (Playresult.equals("ok")) { 
					Toast toast = Toast.makeText(context, " Votre jeu a bien été enregistré. ", Toast.LENGTH_LONG);
					toast.show();
					LinearLayout l=(LinearLayout)findViewById(R.id.liste_pronostic);
					l.removeAllViews();
					GetChoice();
				} else {
					Toast toast = Toast.makeText(context, " Un problème est survenu lors de l'enregistrement de votre jeu, veuillez réessayer. ", Toast.LENGTH_LONG);
					toast.show();
				} 
			} 
		}; 

		Thread t = new Thread() { 
			public void run() { 
					ClientSoap c=new ClientSoap();
					// Blocking network call kept off the main thread; it sends the same CIN used
					// to load the pronostic.
					Playresult=c.JouerPronostic(cinUser, 1, p.getId_pronostic(), Choice);
					myProgressDialog.dismiss();
					uiThreadCallback.post(runInUIThread); 
			} 
		}; 
		t.start(); 

	}


	//******************* Fonction de vérification du CIN ********************
	private boolean verifyCin(String cin) {
		// Needs at least eight characters, all digits: "12345678" passes, "1234567" and "1234567a"
		// fail.
		return ((cin.length() >= 8) && cin.matches("[0-9]*"));
	}

	//*************** Fonction de Vérification de la connexion ******************
	private void verifierConnexion() {

		// The result goes into the static Splashscreen.connected, which ChargerCalendrier reads
		// right after this call on its worker thread.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if ((null != networkInfo)
				&& (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
			Splashscreen.connected = true;
		} else {
			Splashscreen.connected = false;
		}

	}

	//***************************** Customisation de la liste des matchs ****************************
	public void CustomlistView(){
		// Inflates one pronostic_view row per match in p and appends it to the list, so calling it
		// twice without removeAllViews duplicates the rows.
		LinearLayout listePronostic=(LinearLayout)findViewById(R.id.liste_pronostic);
		listePronostic.setVisibility(View.VISIBLE);
		// Image shown in each team ImageView until its logo has loaded.
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo_est_gr));

		ArrayList<Match> listMatch=p.getListMatch();
		LayoutInflater inflater = null;
		View v=null;

		for(int i=0;i<listMatch.size();i++){

			inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.pronostic_view, null); 

			//**** Equipes ****
			TextView equipe1=(TextView)v.findViewById(R.id.equipe1);
			TextView equipe2=(TextView)v.findViewById(R.id.equipe2);

            //***** Boutons *****
			final Button btn1=(Button)v.findViewById(R.id.btn1);
			final Button btnx=(Button)v.findViewById(R.id.btnx);
			final Button btn2=(Button)v.findViewById(R.id.btn2);
			ImageView img_equipe2=(ImageView)v.findViewById(R.id.img_equipe2);
			ImageView img_equipe1=(ImageView)v.findViewById(R.id.img_equipe1);

			// Each tag holds the row index as a string; click listeners parse it to know which
			// slot of choix_user to write.
			btnx.setTag(String.valueOf(i));
			btn1.setTag(String.valueOf(i));
			btn2.setTag(String.valueOf(i));

			// "rien" means the user has not played yet; otherwise s holds one pick per match and
			// is read with charAt(i), so it needs at least as many characters as there are
			// matches.
			String s=p.getChoix();
			if(s.equals("rien")==false && p.getId_pronostic()!=-1){
				//J'ai choisi un Pronostic, je ne peux voir que mon choix
				btnx.setEnabled(false);
				btn1.setEnabled(false);
				btn2.setEnabled(false);
				btnx.setFocusable(false);
				btn1.setFocusable(false);
				btn2.setFocusable(false);
				btnx.setOnClickListener(null);
				btn1.setOnClickListener(null);
				btn2.setOnClickListener(null);

				//Enable Choices
				if(s.charAt(i)=='x'){
					btnx.setSelected(true);
					btnx.setTextColor(Color.rgb(255, 255, 255));
					btn1.setTextColor(Color.rgb(119, 119, 119));
					btn2.setTextColor(Color.rgb(119, 119, 119));
				}
				if(s.charAt(i)=='1'){
					btn1.setSelected(true);
					btn1.setTextColor(Color.rgb(255, 255, 255));
					btnx.setTextColor(Color.rgb(119, 119, 119));
					btn2.setTextColor(Color.rgb(119, 119, 119));
				}
				if(s.charAt(i)=='2'){
					btn2.setSelected(true);
					btn2.setTextColor(Color.rgb(255, 255, 255));
					btnx.setTextColor(Color.rgb(119, 119, 119));
					btn1.setTextColor(Color.rgb(119, 119, 119));
				}

			}else if( s.equals("rien")==true && p.getId_pronostic()!=-1){
				//J'ai pas encore choisi un pronostic alors je l'ai choisi
				btnx.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) {
						// For example, pressing x in the third row parses tag "2" and sets
						// choix_user[2] to 'x'.
						int pos=Integer.parseInt((String)v.getTag());
						choix_user[pos]='x';
						v.setSelected(true);
						btnx.setTextColor(Color.rgb(255, 255, 255));
						btn1.setTextColor(Color.rgb(0, 0, 0));
						btn2.setTextColor(Color.rgb(0, 0, 0));
						btn1.setSelected(false);
						btn2.setSelected(false);
					}
				});

				btn1.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) {
						v.setSelected(true);
						int pos=Integer.parseInt((String)v.getTag());
						choix_user[pos]='1';
						btn1.setTextColor(Color.rgb(255, 255, 255));
						btnx.setTextColor(Color.rgb(0, 0, 0));
						btn2.setTextColor(Color.rgb(0, 0, 0));
						btnx.setSelected(false);
						btn2.setSelected(false);

					}
				});

				btn2.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) {
						v.setSelected(true);
						int pos=Integer.parseInt((String)v.getTag());
						choix_user[pos]='2';
						btn2.setTextColor(Color.rgb(255, 255, 255));
						btn1.setTextColor(Color.rgb(0, 0, 0));
						btnx.setTextColor(Color.rgb(0, 0, 0));
						btn1.setSelected(false);
						btnx.setSelected(false);

					}
				});

			}

			//Input data
			equipe1.setText(listMatch.get(i).getAbreviation_equipe1());
			equipe2.setText(listMatch.get(i).getAbreviation_equipe2());

			// Logo URL built from the team id, requested at 100 by 100.
			BitmapManager.INSTANCE.loadBitmap("http://www.media.example/site/images/equipe/"+ listMatch.get(i).getId_equipe1()+".png", img_equipe1, 100, 100);
			BitmapManager.INSTANCE.loadBitmap("http://www.media.example/site/images/equipe/"+ listMatch.get(i).getId_equipe2()+".png", img_equipe2, 100, 100);
			listePronostic.addView(v);	
		}

	}

	//************************* Recuperer jeu ***************************
	public void GetChoice(){
		// Builds the same rows as CustomlistView but always read-only, taking each pick from
		// Choice instead of p.getChoix().
		LinearLayout listePronostic=(LinearLayout)findViewById(R.id.liste_pronostic);
		listePronostic.setVisibility(View.VISIBLE);
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logo_est_gr));

		ArrayList<Match> listMatch=p.getListMatch();
		LayoutInflater inflater = null;
		View v=null;

		for(int i=0;i<listMatch.size();i++){

			inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.pronostic_view, null);

			TextView equipe1=(TextView)v.findViewById(R.id.equipe1);
			TextView equipe2=(TextView)v.findViewById(R.id.equipe2);

			final Button btn1=(Button)v.findViewById(R.id.btn1);
			final Button btnx=(Button)v.findViewById(R.id.btnx);
			final Button btn2=(Button)v.findViewById(R.id.btn2);
			ImageView img_equipe2=(ImageView)v.findViewById(R.id.img_equipe2);
			ImageView img_equipe1=(ImageView)v.findViewById(R.id.img_equipe1);

			btnx.setTag(String.valueOf(i));
			btn1.setTag(String.valueOf(i));
			btn2.setTag(String.valueOf(i));

			String s=Choice;

			btnx.setEnabled(false);
			btn1.setEnabled(false);
			btn2.setEnabled(false);
			btnx.setFocusable(false);
			btn1.setFocusable(false);
			btn2.setFocusable(false);
			btnx.setOnClickListener(null);
			btn1.setOnClickListener(null);
			btn2.setOnClickListener(null);

			//Enable Choices
			if(s.charAt(i)=='x'){
				btnx.setSelected(true);
				btnx.setTextColor(Color.rgb(255, 255, 255));
				btn1.setTextColor(Color.rgb(119, 119, 119));
				btn2.setTextColor(Color.rgb(119, 119, 119));
			}
			if(s.charAt(i)=='1'){
				btn1.setSelected(true);
				btn1.setTextColor(Color.rgb(255, 255, 255));
				btnx.setTextColor(Color.rgb(119, 119, 119));
				btn2.setTextColor(Color.rgb(119, 119, 119));
			}
			if(s.charAt(i)=='2'){
				btn2.setSelected(true);
				btn2.setTextColor(Color.rgb(255, 255, 255));
				btnx.setTextColor(Color.rgb(119, 119, 119));
				btn1.setTextColor(Color.rgb(119, 119, 119));
			}
			

			equipe1.setText(listMatch.get(i).getAbreviation_equipe1());
			equipe2.setText(listMatch.get(i).getAbreviation_equipe2());

			BitmapManager.INSTANCE.loadBitmap("http://www.media.example/site/images/equipe/"+ listMatch.get(i).getId_equipe1()+".png", img_equipe1, 100, 100);
			BitmapManager.INSTANCE.loadBitmap("http://www.media.example/site/images/equipe/"+ listMatch.get(i).getId_equipe2()+".png", img_equipe2, 100, 100);
			listePronostic.addView(v);	
		}
		// Hides the submit bar so the column cannot be sent again.
		jouer.setVisibility(View.GONE);
	}

	//******************** Verification du choix de l'utilisateur ***********************
	public boolean VerifyChoice(){
		// For example, picks 1, x, 2 followed by five 'a' give "1x2aaaaa"; it contains 'a', so the
		// result is true, meaning incomplete.
		Choice="";
		for(int i=0;i<choix_user.length;i++){

			Choice=Choice + choix_user[i];
		}

		if(Choice.contains("a"))
			return true;
		else
			return false;


	}

	//*************Tester Pronostic*****************//
	public int TestPronostic(){
		// The three checks are independent and mutually exclusive for a non-null p; when none
		// matches, -1 is kept.
		int resultat=-1;
		if(p!=null && p.getId_pronostic()!=-1 && p.getChoix().equals("rien")==false) //Pronostic joué
			resultat= PLAYED_PRO;
		if(p!=null && p.getId_pronostic()!=-1 && p.getChoix().equals("rien")==true) //Pronostic disponible non joué
			resultat= NOT_PLAYED_PRO;
		if(p!=null && p.getId_pronostic()==-1 && p.getChoix().equals("rien")==true) //Pas de Pronostic
			resultat= PRO_NOT_FOUND;
		return resultat;
	}

	//************************** Fonction de chargement du calendrier *********************************
	public void ChargerCalendrier() {
		cinUser=user.getCin().trim();

		Thread ThreadChargement = new Thread() {

			@Override
			public void run() {
				try {

					super.run();
					verifierConnexion();
					// When offline, p is not fetched and stays null on first load, which leads
					// TestPronostic to return -1.
					if (Splashscreen.connected) {
						ClientSoap c=new ClientSoap();
						p=c.GetPronostic(1, cinUser);
					}
				} catch (Exception e) {
					// Errors are only logged; the UI callback below still runs with whatever p
					// holds.
					Log.e("Erreur PlayProno", "Exception e => " + e);
					e.printStackTrace();
				}

				// Runs on the main thread after every load attempt, whether it succeeded or not,
				// and first removes the loading panel.
				uiThreadCallback2.post(new Runnable() {

					@Override
					public void run() {
						charger_pronostic.setVisibility(View.GONE);
						//Selon la reponse de TestPronostic fonction
						int res=TestPronostic();
						switch(res){
						case PLAYED_PRO:
							l_pronostic.setVisibility(View.VISIBLE);
							CustomlistView();
							// Only the played and not-played cases dereference p, which is
							// non-null there by TestPronostic's checks.
							date_prono.setText("Du  "+p.getDate_deb()+" jusqu'au  "+p.getDate_fin());
							jouer.setVisibility(View.GONE);
							break;
						case NOT_PLAYED_PRO:
							l_pronostic.setVisibility(View.VISIBLE);
							CustomlistView();
							date_prono.setText("Du  "+p.getDate_deb()+" jusqu'au  "+p.getDate_fin());
							jouer.setVisibility(View.VISIBLE);
							break;
						case PRO_NOT_FOUND:
							pas_de_pronostic.setVisibility(View.VISIBLE);
							jouer.setVisibility(View.GONE);
							// With no pronostic, the scroll area is hidden as well, leaving only
							// the message panel.
							scroll.setVisibility(View.GONE);
							break;
						}


					}

				});
			}

		};




		ThreadChargement.start();
	}

	//************* MOPUB *****************
	private void loadMoPubAd() {
		// The ad unit id comes from a string resource and the ad starts loading right away.
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ad view when the activity is torn down.
		moPubView.destroy();
	}

	//***************************** ANALYTICS ************************
	@Override
	protected void onResume() {
		super.onResume();
		// Records a view of this screen under a fixed name on each resume.
		AccueilActivity.sendAndSaveViewAnalytics(this, "Pronostic__Jouer");
	}
}
