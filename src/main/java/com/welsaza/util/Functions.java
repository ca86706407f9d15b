package com.welsaza.util;

import android.content.Context;
import android.icu.text.ArabicShaping;
import android.provider.Settings;

import com.welsaza.webservice.Constants;

import org.json.JSONObject;

/**
 * Fonctions utilitaires : lecture des réponses JSON, chaînes, texte arabe et identifiant de
 * l'appareil
 */
public class Functions {

	/**
	 * Identifiant de l'appareil envoyé au serveur de push ; null quand le système n'en a pas.
	 */
	public static String getUIDDevice(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Deux chaînes null sont égales
	public static boolean isEquals(String chaine1, String chaine2) {
		// Two nulls are equal; null and "a" are not.
		if (chaine1 == null)
			return chaine2 == null;
		return chaine1.equals(chaine2);
	}

	// Vrai pour une chaîne null ou de longueur 0
	public static boolean isStringEmpty(String chaine) {
		// A string of spaces, such as " ", is not empty.
		return chaine == null || chaine.length() == 0;
	}

	/**
	 * Remplace les lettres arabes par leurs formes de présentation liées (début, milieu, fin),
	 * l'ordre du texte restant logique. Un texte null ou qui ne peut être lié est rendu tel quel.
	 */
	public static String reshape(String texte) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(texte);
		} catch (Exception e) {
			return texte;
		}
	}

	/**
	 * Vrai pour les versions (1.x et 2.x) qui ne lient pas elles-mêmes les lettres arabes ; le
	 * texte y est lié par reshape avant d'être affiché.
	 */
	public static boolean shouldReshape() {
		return !Constants.isHoneycombOrNewer();
	}

	// Valeur texte de la clé, ou null quand elle manque ou vaut null
	public static String setAttribute(String cle, JSONObject json) {
		return setAttribute(cle, json, null);
	}

	// Valeur texte de la clé, ou la valeur par défaut quand elle manque ou vaut null
	public static String setAttribute(String cle, JSONObject json, String defaut) {
		// Checked first because optString would turn a JSON null into the text "null".
		if (json.isNull(cle))
			return defaut;
		// Non-text values come back as text: 3 gives "3".
		return json.optString(cle, defaut);
	}

	// Valeur entière de la clé, ou 0 quand elle manque, vaut null ou n'est pas un nombre
	public static int setIntAttribute(String cle, JSONObject json) {
		return setIntAttribute(cle, json, 0);
	}

	// Valeur entière de la clé, ou la valeur par défaut quand elle manque, vaut null ou n'est pas
	// un nombre
	public static int setIntAttribute(String cle, JSONObject json, int defaut) {
		// Numeric text and decimals are converted: "12" gives 12, and 2.7 gives 2.
		return json.optInt(cle, defaut);
	}

	// Comme setIntAttribute, la valeur par défaut marquant une valeur absente (un score inconnu)
	public static int setIntAttributeDefault(String cle, JSONObject json, int defaut) {
		return setIntAttribute(cle, json, defaut);
	}

	// Valeur décimale de la clé, ou 0 quand elle manque, vaut null ou n'est pas un nombre
	public static double setDoubleAttribute(String cle, JSONObject json) {
		// Numeric text is converted: "1.5" gives 1.5.
		return json.optDouble(cle, 0);
	}
}
