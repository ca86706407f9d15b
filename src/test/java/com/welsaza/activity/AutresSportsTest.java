/*
 * Tests the other-sports list that the drawer's Pronostic button opens from the home screen. The
 * list is filled in the background, so each check waits for the adapter or for a row title. It
 * covers the first page and its trailing "next" row, an article's detail screen, loading the next
 * page, and switching to Arabic.
 */
package com.welsaza.activity;

import static com.welsaza.Attente.jusqua;
import static com.welsaza.activity.AccueilActivityTest.JOUR;
import static com.welsaza.activity.AccueilActivityTest.imageChargee;
import static com.welsaza.activity.AccueilActivityTest.ouvert;
import static com.welsaza.activity.AccueilActivityTest.texte;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaza.util.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutresSportsTest {

	/** Titre de la ligne, null pour celle du bouton "articles suivants". */
	private static String titre(ListView liste, int position) {
		// With a null convertView, getView inflates a new row; the "next" row has no txtTitre,
		// which gives null.
		TextView titre = (TextView) liste.getAdapter().getView(position, null, liste).findViewById(R.id.txtTitre);
		return titre == null ? null : titre.getText().toString();
	}

	@Test
	public void trenteArticlesPuisLeSuivantPuisLArabe() throws Exception {
		AccueilActivity accueil = AccueilActivityTest.accueil(true);
		accueil.findViewById(R.id.handle).performClick();
		accueil.findViewById(R.id.btnPronostic).performClick();
		AutresSports ecran = ouvert(accueil, AutresSports.class);
		ListView liste = (ListView) ecran.findViewById(R.id.listTransfert);
		// The adapter is set only once the articles have loaded.
		jusqua(() -> liste.getAdapter() != null);
		// 31 rows: 30 articles and the trailing "next" row.
		assertEquals(31, liste.getAdapter().getCount());
		assertEquals("Handball : victoire en championnat (1)", titre(liste, 0));
		liste.performItemClick(null, 0, 0);
		View vue = ouvert(ecran, DetailArticleActivity.class).getWindow().getDecorView();
		assertEquals("Handball : victoire en championnat (1) " + JOUR + " 20:00 Handball Rédaction du club",
				texte(vue, R.id.titre_ar) + " " + texte(vue, R.id.date_ar) + " " + texte(vue, R.id.txt_SportType) + " " + texte(vue, R.id.txt_src));
		jusqua(() -> imageChargee(vue, R.id.imageNews, R.drawable.img_defaud_detail));
		vue.findViewById(R.id.imgZoomMoins).performClick();
		// The zoom-out button runs a JavaScript function in the article's WebView.
		assertEquals("javascript:ReduireTaille()", shadowOf((WebView) vue.findViewById(R.id.descriptionArticle)).getLastLoadedUrl());

		((ViewGroup) liste.getAdapter().getView(30, null, liste)).getChildAt(0).performClick();
		jusqua(() -> "Handball : victoire en championnat (31)".equals(titre(liste, 30)));
		// The count stays at 31 because the "next" row gives way to the 31st article.
		assertEquals(31, liste.getAdapter().getCount());

		ecran.findViewById(R.id.btn_ar).performClick();
		jusqua(() -> "كرة اليد: فوز في البطولة".equals(titre(liste, 0)));
		// The Arabic list from the server has only two rows.
		assertEquals(2, liste.getAdapter().getCount());
		// The screen title switches to the reshaped Arabic string.
		assertEquals(Functions.reshape(ecran.getString(R.string.autres_sports_ar)), texte(ecran.getWindow().getDecorView(), R.id.txtTitreAutresSports));
	}
}
