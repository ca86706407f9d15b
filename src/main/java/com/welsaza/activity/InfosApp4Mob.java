/*
 * Shows a contact screen where one click listener serves four views and dispatches on the view id.
 * Each case builds a system Intent: a map search for a location, a direct phone call, an e-mail
 * through a chooser, and the website in a browser. Analytics is logged on every resume.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class InfosApp4Mob extends Activity implements View.OnClickListener {

	private Button btnAdresse;
	private Button btnTel;
	private Button btnMail;
	private TextView txtSite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infos_app4mob);
		btnAdresse = (Button) findViewById(R.id.btnAdresse);
		btnAdresse.setOnClickListener(this);
		btnTel = (Button) findViewById(R.id.btnTel);
		btnTel.setOnClickListener(this);
		btnMail = (Button) findViewById(R.id.btnMail);
		btnMail.setOnClickListener(this);
		txtSite = (TextView) findViewById(R.id.txtSite);
		txtSite.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/********* bouton Adresse ***************/
		case R.id.btnAdresse:
			// A geo URI with 0,0 and a q parameter makes the map app search the given coordinates,
			// with the text in parentheses used as the label.
			Intent gMaps = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("geo:0,0?q=" + 36.8 + "," + 10.1
							+ " (1, RUE EXEMPLE\nCENTRE VILLE,\n1000 VILLE)"));
			startActivity(gMaps);
			break;
		/********* bouton Tel ***************/
		case R.id.btnTel:
			Uri uri = Uri.parse("tel:" + 70000000);
			// ACTION_CALL places the call without the dialer step, so the app needs the call phone
			// permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(uri);
			startActivity(callIntent);
			break;
		/********* bouton Mail ***************/
		case R.id.btnMail:
			Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
			// This MIME type decides which apps the chooser offers; the recipient and a trailing
			// signature line with the app name are prefilled.
			sendMailIntent.setType("application/octet-stream");
			sendMailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "contact@studio.example" });
			String appName = getResources().getString(R.string.app_name);
			sendMailIntent.putExtra(Intent.EXTRA_TEXT,
					"\n\n\n\n\nE-mail sent from Android application : \""
							+ appName + "\".");
			startActivity(Intent.createChooser(sendMailIntent,
					"Envoyer un e-mail avec:"));
			break;

		/********* TextView site mobile ***************/
		case R.id.txtSite:
			String url = "http://www.studio.example";
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(url);
			i.setData(u);
			startActivity(i);
			break;
		}

	}
	
	@Override
	protected void onResume() {
		// Analytics is sent before the superclass resume.
		AccueilActivity.sendAndSaveViewAnalytics(this, "Infos APP4MOB");
		super.onResume();
	}
}
