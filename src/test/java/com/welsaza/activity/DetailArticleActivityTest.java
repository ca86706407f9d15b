/*
 * Tests the article detail screen. It is opened from the first home news row and checked for its
 * title, date, HTML body, downloaded image and text zoom. A second test builds it straight from a
 * hand-made Intent for an Arabic article with the reported Android release set to 2.3.3.
 */
package com.welsaza.activity;

import static com.welsaza.Attente.jusqua;
import static com.welsaza.activity.AccueilActivityTest.JOUR;
import static com.welsaza.activity.AccueilActivityTest.TITRE;
import static com.welsaza.activity.AccueilActivityTest.imageChargee;
import static com.welsaza.activity.AccueilActivityTest.ouvert;
import static com.welsaza.activity.AccueilActivityTest.texte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DetailArticleActivityTest {

	@Test
	public void detailDUnArticleDeLAccueilEtTailleDuTexte() throws Exception {
		AccueilActivity accueil = AccueilActivityTest.accueil(true);
		((LinearLayout) accueil.findViewById(R.id.listNews)).getChildAt(0).findViewById(R.id.layoutCelluleNews).performClick();
		DetailArticleActivity ecran = ouvert(accueil, DetailArticleActivity.class);
		View vue = ecran.getWindow().getDecorView();
		assertEquals(TITRE + " " + JOUR + " 18:45", texte(vue, R.id.titre_ar) + " " + texte(vue, R.id.date_ar));
		WebView page = (WebView) ecran.findViewById(R.id.descriptionArticle);
		// The article body is loaded into the WebView as HTML with a base URL.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(">Les hommes de l'entraîneur ont dominé"));
		jusqua(() -> imageChargee(vue, R.id.imageNews, R.drawable.img_defaud_detail));

		ecran.findViewById(R.id.imgZoomPlus).performClick();
		// The zoom-in button runs a JavaScript function in the WebView.
		assertEquals("javascript:AgrandirTaille()", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void articleArabeSurAndroid2MontreSaSourceSansDeuxPoints() {
		// ShadowBuild changes the Android release that Build.VERSION reports to the screen.
		ShadowBuild.setVersionRelease("2.3.3");
		// "langue" 2 marks the article as Arabic for this screen.
		Intent article = new Intent().putExtra("title", "فوز الفريق").putExtra("pubDate", "13/12/2026 18:45").putExtra("langue", 2)
				.putExtra("description", "فاز الفريق في المباراة www.club.example");
		View vue = Robolectric.buildActivity(DetailArticleActivity.class, article).setup().get().getWindow().getDecorView();
		assertEquals("فاز الفريق في المباراة ", texte(vue, R.id.txt_description_article));
		// The trailing www address is cut from the description and shown as the source.
		assertEquals("www.club.example", texte(vue, R.id.txt_src));
	}
}
