/*
 * Contact form that validates its fields while the user types and sends the message through a SOAP
 * web service. Each FieldWatcher checks one field after each edit and updates its flag, valideMail
 * or msgExiste, then recomputes valide. envoyer hides the keyboard and checks valide. It then
 * copies the mail and message text and calls envoyerWS. envoyerWS runs the service call in
 * ProgressTraitment's onLoadStarted and keeps the reply in json. onLoadFinished reads json to
 * choose between an error toast and a success toast that closes the screen.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.welsaza.util.ProgressTraitment;
import com.welsaza.webservice.ClientSoap;

import org.json.JSONObject;

public class App4mobActivity  extends Activity {

	private EditText editSurname;
	private EditText editMail;
	private EditText editSujet;
	private EditText editMsg;
	
	/**
	 * Values copied from the fields when the user presses send, then passed to the web service.
	 */
	private String mail = "";
	private String msg = "";
	
	private FieldWatcher mailWatcher,msgWatcher;
	
	/**
	 * Stays false until both watched fields have passed a check, so an untouched form is refused.
	 */
	private boolean valide = false;
	private boolean valideMail = false;
	private boolean msgExiste = false;
	
	
	private JSONObject jObject;
	/**
	 * Raw reply of the send call; null means the call failed.
	 */
	private String json = null;
	

	
	
	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		
		setContentView(R.layout.contact_app4mob);
		
		initViews();
		setViews();
	}

	
	private void initViews() {
		editSurname=(EditText)findViewById(R.id.editSurname);
		editMail=(EditText)findViewById(R.id.editMail);
		editSujet=(EditText)findViewById(R.id.editSujet);
		editMsg=(EditText)findViewById(R.id.editMsg);
	}

	private void setViews() {
		 mailWatcher = new FieldWatcher(R.id.editMail);
		 msgWatcher = new FieldWatcher(R.id.editMsg);
		 editMail.addTextChangedListener(mailWatcher);
		 editMsg.addTextChangedListener(msgWatcher);
		 
	}
	
	 public void envoyer(View v){
		 
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 // Hides the keyboard for each of the four fields, because the one that has focus is not
		 // known.
		 imm.hideSoftInputFromWindow(editMail.getWindowToken(), 0);
		 imm.hideSoftInputFromWindow(editMsg.getWindowToken(), 0);
		 imm.hideSoftInputFromWindow(editSujet.getWindowToken(), 0);
		 imm.hideSoftInputFromWindow(editSurname.getWindowToken(), 0);
		 
		 // Relies on the flags the watchers last set, not on a fresh check; surname and subject
		 // are optional.
		 if(!valide)
			Toast.makeText(App4mobActivity.this,"Les champs \"Mail\" et \"Message\" sont obligatoires." , Toast.LENGTH_SHORT).show();
		 else{
			 mail = editMail.getText().toString();
			 msg = editMsg.getText().toString();
			 envoyerWS();
		 }
		 
	 }
	 
	 
	 public void aPropos(View v){
		 startActivity(new Intent(App4mobActivity.this, InfosApp4Mob.class));
	 }

	 private void envoyerWS() {
			// onLoadStarted writes json and onLoadFinished reads it, so the result passes through
			// that field.
			ProgressTraitment traitement = new ProgressTraitment(App4mobActivity.this){
				@Override
				public void onLoadStarted() {
					
					try {
						ClientSoap ws = new ClientSoap();	
						json = ws.wSSend(editSurname.getText().toString(), mail, editSujet.getText().toString(), msg); 
						Log.i("json : ",""+json);
						
						
					} catch (Exception e) {
						// Any exception clears json, so the finish step reports a connection
						// error.
						json=null;
						e.printStackTrace();

					}
					
					
				}
				@Override
				public void onLoadFinished() {
					
					// Any non-null reply counts as success; its content is not parsed.
					if (json==null) {
						Toast.makeText(App4mobActivity.this,"Erreur de connexion !!" , Toast.LENGTH_SHORT).show();
					} else {
						
						try {
							Toast.makeText(App4mobActivity.this,"Votre email a bien été envoyé." , Toast.LENGTH_SHORT).show();
							App4mobActivity.this.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					
				}
				}};
				traitement.DoTraitemnt("Chargement en cours...", "");
			}
	 
	 
	 /**
	     *Validation des données saisis
	     */
	 	private class FieldWatcher implements TextWatcher
		 {
	 		
	 		/**
	 		 * View id of the watched field; afterTextChanged uses it to choose which check to run.
	 		 */
	 		int res;
	 		
			public FieldWatcher(int res)
			{
				super();
				this.res=res;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	 
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			
		    @Override
		    public void afterTextChanged(Editable s) {
		    	switch (res) {
		    	
				case R.id.editMail:
					String sEmail = editMail.getText().toString();
	            	if (sEmail.length()<6 || !sEmail.contains("@") || !sEmail.contains(".")){
	            		valideMail = false;
	            		editMail.setTextColor(Color.RED);
	            		editMail.setError("S'il vous plaît entrer une adresse email valide.");
	            	}else{
	            		valideMail = true;
	            		editMail.setTextColor(Color.BLACK);
	            	} 
					break;
					
				case R.id.editMsg:
					// Only an empty message is refused; whitespace alone counts as a message.
					if(editMsg.getText().toString().length()==0){
						msgExiste = false;
						editMsg.setError("S'il vous plaît entrez votre message.");
					}else{
						msgExiste = true;
					}
					break;

				default:
					break;
				}
		    	
		    	// Recomputed after every edit of either field, so a later invalid edit switches
		    	// sending off again.
		    	valide = (valideMail && msgExiste)?true:false;
			}
		 
		 }
	
	 
	@Override
	protected void onPause() {
		super.onPause();
			// Hides the keyboard when the screen loses focus, so it does not stay open over the
			// next screen.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			 imm.hideSoftInputFromWindow(editMail.getWindowToken(), 0);
			 imm.hideSoftInputFromWindow(editMsg.getWindowToken(), 0);
			 imm.hideSoftInputFromWindow(editSujet.getWindowToken(), 0);
			 imm.hideSoftInputFromWindow(editSurname.getWindowToken(), 0);
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		
		 // Records a view of this screen each time it comes to the front.
		 AccueilActivity.sendAndSaveViewAnalytics(this, "Infos NOVAPPS");
	}
	
	
	
	
}
