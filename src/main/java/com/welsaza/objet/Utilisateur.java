/*
 * Holds a user's account fields (identity number, name, phone, mail, password, points, ranks and
 * connection flag) and checks the sign-up form input. VerifyInformation reports problems in two
 * ways: through a message it returns and through the static InscriptionActivity.erreur flag. A
 * caller must read the flag after the call, because the message is never empty.
 */
package com.welsaza.objet;

import com.welsaza.activity.InscriptionActivity;

public class Utilisateur {
	private String cin;
	private String mail;
	private String nom;
	private String password;
	private int point;
	private int point_semaine;
	private int rang;
	private int rang_semaine;
	private String tel;
	private boolean connecter;
	private  int id_application;
	private int application;
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public int getPoint_semaine() {
		return point_semaine;
	}
	public void setPoint_semaine(int point_semaine) {
		this.point_semaine = point_semaine;
	}
	
	
	public int getRang() {
		return rang;
	}
	public int getRang_semaine() {
		return rang_semaine;
	}
	public void setRang_semaine(int rang_semaine) {
		this.rang_semaine = rang_semaine;
	}
	public void setRang(int rang) {
		this.rang = rang;
	}
	public int getId_application() {
		return id_application;
	}
	public void setId_application(int id_application) {
		this.id_application = id_application;
	}
	
	public int getPoint() {
		return point;
	}
	
	public void setPoint(int point) {
		this.point = point;
	}
	
	

	public boolean isConnecter() {
		return connecter;
	}
	public void setConnecter(boolean connecter) {
		this.connecter = connecter;
	}

	public String getCin() {
		return cin;
	}
	public void setCin(String cin) {
		this.cin = cin;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getApplication() {
		return application;
	}
	public void setApplication(int application) {
		this.application = application;
	}

	
	/**
	 * Builds a message of every field that fails, so one call can report several problems. The
	 * header line is returned even when all checks pass. For example, cin "1234567" (7 digits)
	 * adds the identity-card line and sets erreur to 1.
	 */
	public String VerifyInformation(String mdp2)
	{
		String msg="Veuillez verifier le(s) champ(s) suivant(s): \n" ;
		// Resets the shared flag first so an earlier failed attempt does not leak into this check;
		// every failing test below sets it back to 1.
		InscriptionActivity.erreur=0;
		if(this.cin.equals("") || verifyCin(this.cin)== false)
		{
			InscriptionActivity.erreur=1;
			msg=msg+"* n° de la carte d'identité nationale \n" ;
		}
		if(this.nom.equals(""))
		{
			InscriptionActivity.erreur=1;
			msg=msg+"* votre nom et prénom \n" ;
		}
		// The empty test is needed because "[0-9]*" also matches the empty string; "+216" fails
		// because of the '+'.
		if(this.tel.equals("")|| this.tel.matches("[0-9]*")==false)
		{
			InscriptionActivity.erreur=1;
			
			msg=msg+"* votre n° de téléphone  \n" ;
		}
		// Only requires an '@' and a '.' somewhere in the address, in any order, so "a.b@c"
		// passes.
		if(this.mail.equals("") || this.mail.contains("@")==false || this.mail.contains(".")==false)
		{
			InscriptionActivity.erreur=1;
			msg=msg+"* Email \n" ;
		}
		// Fails if either entry is empty or if the two entries differ; mdp2 is the confirmation
		// typed on the form.
		if(this.password.equals("") || mdp2.equals("") || this.password.equals(mdp2)==false)
		{
			InscriptionActivity.erreur=1;
			msg=msg+"* Mot de passe \n" ;
		}
		return msg;
	}
	
		/**
		 * Accepts only strings of at least 8 characters that are all digits: "12345678" passes,
		 * "1234567a" fails.
		 */
		private boolean verifyCin(String cin)
		{
			boolean res = true;
			if(cin.length()<8 || cin.matches("[0-9]*")==false)res = false;
			return res;
		}
		public boolean ConfirmePassword(String mdp1,String mdp2)
		{
			boolean resultat=false;
			if(mdp1.equals(mdp2))resultat=true;
			return resultat;
		}
		
		/**
		 * Lists the account fields but leaves out id_application and application.
		 */
		@Override
		public String toString() {
			return "Utilisateur [ cin=" + getCin() + ", mail="
					+ getMail() + ", nom=" + getNom()
					+ ", password=" + getPassword() + ", point=" + getPoint() + ", point_semaine="
					+ getPoint_semaine() + ", rang=" + getRang() + ", rang_semaine=" + getRang_semaine()
					+ ", tel=" + getTel() + ", isConnecter=" + isConnecter() + "]";
		}
	
	

}
