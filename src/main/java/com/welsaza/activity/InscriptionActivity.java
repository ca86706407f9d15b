package com.welsaza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welsaza.objet.Utilisateur;
import com.welsaza.webservice.ClientSoap;

/**
 * Registration screen: reads the form, checks it through Utilisateur, then sends the registration
 * over SOAP on a worker thread and shows the outcome on the UI thread.
 */
public class InscriptionActivity extends Activity {

	// les champs de saisie
	private EditText cin,nom,tel,mail,mdp1,mdp2;
	// le bouton de validation
	private Button valider;
	// une instance de l'utilisateur
	private Utilisateur user;
	// indicateur d'erreur de saisie, positionne par la verification des infos
	public static int erreur=0;
	/**
	 * Created on the UI thread, so runnables posted here run on the UI thread, where Toasts and
	 * finish() are allowed.
	 */
	final Handler uiThreadCallback = new Handler();
	private Context context;
	private String resultatInscription;
	final Handler uiThreadCallback2 = new Handler();
	private ProgressDialog myProgressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscription);
		context=this;
		getViews();
		valider.setOnClickListener(
				new View.OnClickListener() 
				{

					public void onClick(View v) 
					{
						// recuperation des infos
						user=GetUserInformations();
						// verification des infos
						String msg=user.VerifyInformation(mdp2.getText().toString().trim());
						// si aucune erreur on lance l'inscription
						if (erreur==0)
						{
							// Indeterminate and shown before the thread starts; the worker thread
							// dismisses it once the call returns.
							myProgressDialog = ProgressDialog.show(context, "", "Enregistrement en cours...", true);
							Runnable runInUIThread=new Runnable() 
							{
								// affiche le resultat de l'inscription
								public void run() 
								{
									// si inscrit
									if (resultatInscription.equals("ok"))
									{
										Toast.makeText(context, "Inscription effectuée avec succès.", Toast.LENGTH_SHORT).show();
										finish();
									}
									else
									{
										// si problème de connexion
										if (resultatInscription.equals("ko") || resultatInscription.equals("Problème de connexion"))
												Toast.makeText(context, "Un problème est servenu, veuillez réessayer de nouveau.", Toast.LENGTH_SHORT).show();
												else
												if (resultatInscription.equals("ce"))
													Toast.makeText(context, "La CIN saisie est liée à un compte existant.", Toast.LENGTH_SHORT).show();
									}
								}
							}; 
							Thread t = new Thread() 
							{
								public void run()
								{
									ClientSoap c = new ClientSoap();
									// The blocking network call stays off the UI thread; 2 is the
									// id_application.
									resultatInscription=c.Inscrire(user.getCin(), user.getPassword(), 2, user.getNom(), user.getMail(), user.getTel());
									myProgressDialog.dismiss();
									// The result is written before the post, so the UI runnable
									// always sees this call's reply.
									uiThreadCallback.post(runInUIThread);
								}
							};
							t.start();
						}
						else
						// si il y a des erreurs lors de la saisie on affiche un message d'avertissement
						{
							AlertDialog.Builder alerte = new AlertDialog.Builder(context);
							alerte.setIcon(R.drawable.logo_est_ptt);
							alerte.setTitle("Erreur de Saisie");
							alerte.setMessage(msg);
							alerte.setNeutralButton("OK", new DialogInterface.OnClickListener() {			
								public void onClick(DialogInterface dialog, int which) 
								{
								}
							});		
							alerte.show(); 
						}

					}

				});
	}
	
	// recuperation des champs
	private void getViews()
	{
		cin = (EditText)findViewById(R.id.cin);
		nom = (EditText)findViewById(R.id.nom);
		tel = (EditText)findViewById(R.id.tel);
		mail = (EditText)findViewById(R.id.mail);
		mdp1 = (EditText)findViewById(R.id.mdp1);
		mdp2 = (EditText)findViewById(R.id.mdp2);
		valider = (Button)findViewById(R.id.valider_inscr);
	}
	
	// recuperation des informations de l'utilisateur et les mettre dans un objet utilisateur
	private Utilisateur GetUserInformations()
	{
		// Every field is trimmed; mdp2 is not stored and is only passed to the check.
		Utilisateur u = new Utilisateur();
		u.setCin(cin.getText().toString().trim());
		u.setNom(nom.getText().toString().trim());
		u.setTel(tel.getText().toString().trim());
		u.setMail(mail.getText().toString().trim());
		u.setPassword(mdp1.getText().toString().trim());
		return u;
	}
	
	@Override
	protected void onResume() {
		// The view is logged before super.onResume() each time the screen comes back to the front.
		AccueilActivity.sendAndSaveViewAnalytics(this,"Pronostic__Inscription");
		super.onResume();
	}

}
