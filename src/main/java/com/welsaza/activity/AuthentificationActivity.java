/*
 * Login screen for the forecast section, using an identity-card number and a password. The connect
 * button trims both fields, requires them to be non-empty, and requires the number to pass
 * verifyCin. It then shows a progress dialog and starts a thread that calls
 * ClientSoap.Authentifier and stores the result in the static user. The thread posts a runnable
 * through a Handler back to the main thread. That runnable sets the static isconnected, opens
 * PronosticTabHost and closes this screen when the user is connected, or shows a toast otherwise.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welsaza.objet.Utilisateur;
import com.welsaza.webservice.ClientSoap;

public class AuthentificationActivity extends Activity{
	
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it run on the
	 * UI thread.
	 */
	final Handler uiThreadCallback = new Handler();
	final Handler uiThreadCallback2 = new Handler();
	
	private Context context;
	
    /**
     * Static flag readable by other screens; reset to false every time this screen is created.
     */
    public static boolean isconnected; 
	/**
	 * Written by the login thread and read by the runnable it posts, so it holds the latest login
	 * result.
	 */
	public static Utilisateur user;
	
	public String cinUser;
	private Button seconnecter;
	private Button inscription;
	private EditText cin ;
	private EditText password ;
	
	private Button plusDetails;
	private ProgressDialog myProgressDialog ;
	/**
	 * Trimmed inputs taken at click time and read by the login thread.
	 */
	private String cinText;
	private String passText;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentification);
		
		context = this;
		isconnected = false;
		cin = (EditText)findViewById(R.id.cinPseudo);
		password = (EditText)findViewById(R.id.mdp);
		seconnecter = (Button)findViewById(R.id.conect);
		inscription = (Button)findViewById(R.id.inscription);
		
		plusDetails = (Button)findViewById(R.id.btnPlusDetailsJeuProno);
		// Opens the info screen with "pronostic.html" as the file to show.
		plusDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AuthentificationActivity.this,InfosClubActivity.class);
				intent.putExtra("nomFichier", "pronostic.html");
				startActivity(intent);
			}
		});
		
		inscription.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent newAct = new Intent(context, InscriptionActivity.class);
			    startActivity(newAct);
			}
		});
		
		
		seconnecter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				passText=password.getText().toString().trim();
				cinText=cin.getText().toString().trim();
				
				// Empty fields are caught before the number format is checked.
				if (passText.length()>0 && cinText.length()>0 ){
						if(verifyCin(cinText)){
							
							myProgressDialog = ProgressDialog.show(context,
									"", "Authentification en cours...", true);
							// Built before the thread starts so that the thread can post it when
							// the call returns.
							final Runnable runInUIThread = new Runnable() {
				        		public void run() {
				        			
				        			if (user!=null && user.isConnecter()) {
				        				
				        				isconnected = true;
				        				
				        				Intent newAct = new Intent(context, PronosticTabHost.class);
				        				startActivity(newAct);
				        				finish();
				        			}else {
				        				
				        				Toast.makeText(context, " Veuillez verifier votre N° de CIN ou votre mot de passe. ", Toast.LENGTH_SHORT).show();
	        				}
				        		}
				        		
				        	};
							// Runs the network call off the UI thread, closes the dialog, and then
							// hands control back through the handler.
							Thread t = new Thread() {
								@Override
								public void run() {
									ClientSoap client = new ClientSoap();
									user = client.Authentifier(cinText,passText);
									myProgressDialog.dismiss();
									uiThreadCallback.post(runInUIThread);
								}	
							};
							t.start();
							
						} else {
							AlertDialog.Builder alerte = new AlertDialog.Builder(context);
							alerte.setTitle("Erreur de Saisie");
							alerte.setMessage("Veuillez verifier votre numéro de la carte d'identité nationale.");
							alerte.setNeutralButton("OK",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							
							alerte.show();
						}	
				} else {
					Toast.makeText(context, " Veuillez remplir tous les champs. ", Toast.LENGTH_SHORT).show();
				}
			}

			
        }
        );
		
	}
	
	private boolean verifyCin(String cin) {
		boolean verify = true;
		
		// Needs 8 or more characters, all digits: "12345678" passes, "1234567" is too short,
		// "1234567a" fails the pattern, and longer digit strings also pass.
		if(cin.length()<8 || !cin.matches("[0-9]*")){
			verify = false;
		}
		
		return verify;
	}

	@Override
	protected void onResume() {
		// The analytics call runs before super.onResume, on every return to this screen.
		AccueilActivity.sendAndSaveViewAnalytics(this, "Pronostic__Authentification");
		super.onResume();
	}
}
