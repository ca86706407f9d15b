/*
 * Checks Utilisateur.VerifyInformation. It returns a fixed header followed by one line for each
 * invalid field, in a fixed order, and sets the static InscriptionActivity.erreur to 1 on any
 * failure or 0 when all fields pass. Its argument is checked against the password secret set on
 * the user.
 */
package com.welsaza.objet;

import static org.junit.Assert.assertEquals;

import com.welsaza.activity.InscriptionActivity;

import org.junit.Test;

public class UtilisateurTest {

	private static Utilisateur utilisateur(String cin, String nom, String tel, String mail) {
		Utilisateur u = new Utilisateur();
		u.setCin(cin);
		u.setNom(nom);
		u.setTel(tel);
		u.setMail(mail);
		u.setPassword("secret");
		return u;
	}

	@Test
	public void verifyInformationNommeChaqueChampFautif() {
		String entete = "Veuillez verifier le(s) champ(s) suivant(s): \n";
		// With every field empty, all five lines appear. The phone line ends with two spaces,
		// which the expected text must copy exactly.
		assertEquals(entete + "* n° de la carte d'identité nationale \n* votre nom et prénom \n* votre n° de téléphone  \n* Email \n* Mot de passe \n",
				utilisateur("", "", "", "").VerifyInformation(""));
		// erreur is static, so it is checked right after the call that set it.
		assertEquals(1, InscriptionActivity.erreur);
		// A CIN with a letter, a phone number with spaces, a mail without a dot after the @ and a
		// wrong confirmation all fail, while the name passes.
		assertEquals(entete + "* n° de la carte d'identité nationale \n* votre n° de téléphone  \n* Email \n* Mot de passe \n",
				utilisateur("1234567a", "Nour", "22 000 000", "nour@exemple").VerifyInformation("autre"));
		// A seven-digit CIN and a mail without an @ fail, while the matching confirmation passes.
		assertEquals(entete + "* n° de la carte d'identité nationale \n* Email \n",
				utilisateur("1234567", "Nour", "22000000", "nour.exemple.tn").VerifyInformation("secret"));

		// A nine-digit CIN with valid other fields leaves only the header.
		assertEquals(entete, utilisateur("123456789", "Nour", "22000000", "nour@exemple.tn").VerifyInformation("secret"));
		assertEquals(0, InscriptionActivity.erreur);
	}
}
