/*
 * Shows one news article whose title, date, image name, body HTML and language arrive as intent
 * extras. onCreate takes one of two paths, chosen by the "isAutreSport" extra: the regular path
 * inline, or setViewAutreSports, which fills the same layout from a string-resource image base and
 * also shows a sport type and source. In both paths the body is shown in one of two ways. For
 * Arabic text that needs reshaping, it goes into a plain TextView. Otherwise it is wrapped in a
 * generated HTML page in the WebView, whose script lets the two font buttons grow or shrink the
 * text. The ad banner loads only when the connection check passes, and onResume records an
 * article-view analytics event with the title.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.util.ChecKConnection;
import com.welsaza.util.Functions;
import com.welsaza.webservice.Constants;
import com.welsaza.widget.BitmapManagerArticles;
import com.mopub.mobileads.MoPubView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailArticleActivity extends Activity {

	private String title;
	private String pubDate;
	private String enclosure;
	private String description;
	private WebView wv;
	private MoPubView moPubView;
	private Context context;
	/**
	 * Language code from the extras, defaulting to Constants.FR; Constants.AR switches the date
	 * layout and, together with Functions.shouldReshape(), the body display.
	 */
	private int langue;
	private boolean isAutreSport=false;
	private String source;
	private String sportType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_article);
		// The bitmap manager is a shared singleton, so the placeholder for this screen is set
		// before any loadBitmap call below.
		BitmapManagerArticles.INSTANCE.setPlaceholder(BitmapFactory
				.decodeResource(getResources(), R.drawable.img_defaud_detail));
		// Every extras read assumes the intent carries a Bundle; getExtras() returning null would
		// throw here.
		title = this.getIntent().getExtras().getString("title");
		context = this;
		pubDate = this.getIntent().getExtras().getString("pubDate");
		enclosure =  this.getIntent().getExtras().getString("enclosure");
		description = this.getIntent().getExtras().getString("description");
		langue = this.getIntent().getExtras().getInt("langue", Constants.FR);
		isAutreSport = this.getIntent().getExtras().getBoolean("isAutreSport",false);
		if(isAutreSport){
			source = this.getIntent().getExtras().getString("source");
			sportType = this.getIntent().getExtras().getString("sportType");
			setViewAutreSports();
		}else{

			TextView titre_ar = (TextView) findViewById(R.id.titre_ar);
			titre_ar.setText(title);

			ImageView imgArticle = (ImageView) findViewById(R.id.imageNews);
			// The image is requested at full screen width and half that height, e.g. 720 px wide
			// gives 720x360; an empty or null name hides the view instead.
			if (enclosure != null && enclosure.length() > 0) {
				BitmapManagerArticles.INSTANCE.loadBitmap(
						"http://media.example//fansbo/uploads/news/" + enclosure,
						imgArticle, Splashscreen.getmScreenWidth((Activity) context),
						(int) (Splashscreen.getmScreenWidth((Activity) context) * 0.5));
			} else {
				imgArticle.setVisibility(View.GONE);

			}
			TextView date_ar = (TextView) findViewById(R.id.date_ar);
			// Keeps at most the first 16 characters, the length of a "dd/MM/yyyy HH:mm" value. The
			// Arabic reorder below takes chars 6-10 (year), 3-5 (month), 0-2 (day) and the rest
			// from index 10 (space and time), turning dd/MM/yyyy HH:mm into yyyy/MM/dd HH:mm. This
			// assumes pubDate is non-null and in that layout.
			if(pubDate.length()>16)
				pubDate = pubDate.substring(0,16);
			if (langue == Constants.AR) {
				pubDate = pubDate.substring(6, 10) + "/" + pubDate.substring(3, 5) + "/"
						+ pubDate.substring(0, 2) + " " + pubDate.substring(10);
			}
			date_ar.setText(pubDate);

			// With no connection the ad is never loaded, moPubView stays null, and its container
			// is hidden.
			if (new ChecKConnection(this).verifierconnexion() ) {
				loadMoPubAd();

			} else {

				LinearLayout layout_pub = (LinearLayout) findViewById(R.id.layout_pub);
				layout_pub.setVisibility(View.GONE);

			}
			// The title is HTML-encoded, but the description is inserted as raw HTML inside
			// p#content. The script keeps one font size starting at 16px and moves it by 2px
			// clamped to 12..24, so five grow presses give 18, 20, 22, 24, 24.
			final String pageHTML = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
					+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
					+ "<HTML xmlns=\"http://www.w3.org/1999/xhtml\"> <HEAD>"
					+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
					+ "<TITLE>EST by Koora : Android | "
					+ (title != null ? TextUtils.htmlEncode(title) : title)
					+ "</TITLE>"
					+ "<script type=\"text/javascript\">"
					+ "var currentSize = 16;var minSize = 12;var maxSize = 24;"
					+ "function AgrandirTaille() {"
					+ "currentSize += 2;"
					+ "currentSize = (currentSize<minSize) ? minSize : ((currentSize>maxSize) ? maxSize : currentSize);"
					+ "document.getElementById(\"content\").style.fontSize = currentSize+'px';}"
					+ "function ReduireTaille() {" + "currentSize = currentSize-2;"
					+ "currentSize = (currentSize<minSize) ? minSize : ((currentSize>maxSize) ? maxSize : currentSize);"
					+ "document.getElementById(\"content\").style.fontSize = currentSize+'px';}"
					// Call to interface object.
					+ "function androidResponse() { "
					// Use interface object.
					+ "window.cpjs.sendToAndroid(\"I am being sent to Android.\");}"
					+ "</script>"
					+ "<STYLE type=\"text/css\">"
					+ "html { background:transparent !important; background-color:transparent !important; }"
					+ "BODY { margin:0; " + "padding:0; " + "background:transparent !important; "
					+ "background-color:transparent !important;}"
					+ "p { text-align : justify; font-size:16px; background:transparent !important; "
					+ "background-color:transparent !important;}"
					+ ".conteneur_liste {max-width :100%;"
					+ "position: relative;"
					+ "float: left;"
					+ "height: auto;"
					+ "font-family:Arial, Helvetica, sans-serif;"
					+ "font-size: 16px;"
					+ "text-align: justify;"
					+ "padding:5px;"
					+ "bottommargin: 0; "
					+ "background:transparent !important; "
					+ "background-color:transparent !important; "
					+ "}"
					+ ".conteneur_liste img {"
					+ "max-width : 97%;"
					+ "position:relative;"
					+ "target;"
					+ "float:left;"
					+ "height:auto;"
					+ "padding-left:5px;"
					+ "padding-bottom:10px;" + "margin:0;"
					+ "background:transparent !important; "
					+ "background-color:transparent !important;"
					+ "}"
					+ ".auteur {"
					+ "height:auto;text-align:right;"
					+ "color:black;"
					+ "font-family:bold;"
					+ "padding-bottom:10px;"
					+ "background:transparent !important; "
					+ "background-color:transparent !important;" + "}"
					+ "</STYLE>" + "</HEAD><BODY>" + "<div class=\"conteneur_liste\" >"
					+ "<p id=\"content\">" + description + "</p>" + " </div> "
					+ "</BODY> " + "</HTML>";
			// A transparent background lets the layout behind show through the page, whose own CSS
			// is also transparent; JavaScript must be on for the zoom buttons' javascript: URLs to
			// run.
			wv = (WebView) findViewById(R.id.descriptionArticle);
			wv.setScrollContainer(false);
			wv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			WebSettings webSettings = wv.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			// Page zoom support is off, so text size is changed only through the font buttons.
			webSettings.setSupportZoom(false);

			if (( Functions.shouldReshape()) && (langue == Constants.AR) && description != null && description.length() > 0) {

				int position = description.indexOf("www.");
				// This local source hides the field of the same name, so the field is left
				// unchanged on this path.
				String arDescription="",source="";
				if(position >0)
				{
					arDescription = description.substring(0 , position);
					source = description.substring(position );

					((TextView) findViewById(R.id.txt_label_src)).setText(": " +Functions.reshape("المصدر"));
					((TextView) findViewById(R.id.txt_src)).setText(source.indexOf(":") > 0 ? source.substring(0 , source.indexOf(":")) : source);
				}else{
					arDescription = description;
				}



				((TextView) findViewById(R.id.txt_description_article)).setText(arDescription);
				((LinearLayout) findViewById(R.id.layout_date)).setGravity(Gravity.RIGHT);
				((TextView) findViewById(R.id.titre_ar)).setGravity(Gravity.RIGHT);
			} else {

				((TextView) findViewById(R.id.txt_description_article)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_label_src)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.txt_src)).setVisibility(View.GONE);
				// The page is loaded with a null base URL, so the WebView gets the body only on
				// this non-reshape path.
				wv.setVisibility(View.VISIBLE);
				wv.loadDataWithBaseURL(null, pageHTML, "text/html", "UTF-8", null);
			}
		}
			// Both buttons are wired on either path, but they call functions defined in the
			// generated page, so they only change text size when that page was loaded into wv.
			ImageButton img = (ImageButton) findViewById(R.id.imgZoomPlus);
			img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					wv.loadUrl("javascript:AgrandirTaille()");

				}
			});

			ImageButton img1 = (ImageButton) findViewById(R.id.imgZoomMoins);
			img1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					wv.loadUrl("javascript:ReduireTaille()");

				}
			});
	}
	/**
	 * Same layout as the regular path, with a few differences. The image base comes from
	 * R.string.url_base_img, the sport type label is shown, and source comes from the extras. In
	 * the Arabic reshape path, description and source are passed through Functions.reshape and the
	 * date is reordered by translateDateHeureAr. Otherwise the raw pubDate and source are shown
	 * and the HTML page loads. Unlike the regular path, pubDate is not cut to 16 characters here.
	 */
	private void setViewAutreSports(){
		TextView titre_ar = (TextView) findViewById(R.id.titre_ar);
		titre_ar.setText(title);
		
		ImageView imgArticle = (ImageView) findViewById(R.id.imageNews);
		if (enclosure != null && enclosure.length() > 0) {
			BitmapManagerArticles.INSTANCE.loadBitmap(getString(R.string.url_base_img)+enclosure,
					imgArticle, Splashscreen.getmScreenWidth((Activity) context),
					(int) (Splashscreen.getmScreenWidth((Activity) context) * 0.5));
		} else {
			imgArticle.setVisibility(View.GONE);
			
		}
		 
		if (new ChecKConnection(this).verifierconnexion() ) {
			loadMoPubAd();

		} else {
			
			LinearLayout layout_pub = (LinearLayout) findViewById(R.id.layout_pub);
			layout_pub.setVisibility(View.GONE);
		
		}
		final String pageHTML = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
				+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"
				+ "<HTML xmlns=\"http://www.w3.org/1999/xhtml\"> <HEAD>"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
				+ "<TITLE>EST by Koora : Android | "
				+ (title != null ? TextUtils.htmlEncode(title) : title)
				+ "</TITLE>"
				+ "<script type=\"text/javascript\">"
				+ "var currentSize = 16;var minSize = 12;var maxSize = 24;"
				+ "function AgrandirTaille() {"
				+ "currentSize += 2;"
				+ "currentSize = (currentSize<minSize) ? minSize : ((currentSize>maxSize) ? maxSize : currentSize);"
				+ "document.getElementById(\"content\").style.fontSize = currentSize+'px';}"
				+ "function ReduireTaille() {" + "currentSize = currentSize-2;"
				+ "currentSize = (currentSize<minSize) ? minSize : ((currentSize>maxSize) ? maxSize : currentSize);"
				+ "document.getElementById(\"content\").style.fontSize = currentSize+'px';}"
				// Call to interface object.
				+ "function androidResponse() { "
				// Use interface object.
				+ "window.cpjs.sendToAndroid(\"I am being sent to Android.\");}"
				+ "</script>"
				+ "<STYLE type=\"text/css\">"
				+ "html { background:transparent !important; background-color:transparent !important; }"
				+ "BODY { margin:0; "
				+ "padding:0; "
				+ "background:transparent !important; "
				+ "background-color:transparent !important;}"
				+ "p { text-align : justify; font-size:16px; background:transparent !important; "
				+ "background-color:transparent !important;}"
				+ ".conteneur_liste {max-width :100%;"
				+ "position: relative;"
				+ "float: left;"
				+ "height: auto;"
				+ "font-family:Arial, Helvetica, sans-serif;"
				+ "font-size: 16px;"
				+ "text-align: justify;"
				+ "padding:5px;"
				+ "bottommargin: 0; "
				+ "background:transparent !important; "
				+ "background-color:transparent !important; "
				+ "}"
				+ ".conteneur_liste img {"
				+ "max-width : 97%;"
				+ "position:relative;"
				+ "target;"
				+ "float:left;"
				+ "height:auto;"
				+ "padding-left:5px;"
				+ "padding-bottom:10px;" + "margin:0;"
				+ "background:transparent !important; "
				+ "background-color:transparent !important;"
				+ "}"
				+ ".auteur {"
				+ "height:auto;text-align:right;"
				+ "color:black;"
				+ "font-family:bold;"
				+ "padding-bottom:10px;"
				+ "background:transparent !important; "
				+ "background-color:transparent !important;" + "}"
				+ "</STYLE>" + "</HEAD><BODY>" + "<div class=\"conteneur_liste\" >"
				+ "<p id=\"content\">" + description + "</p>" + " </div> "
				+ "</BODY> " + "</HTML>";
		wv = (WebView) findViewById(R.id.descriptionArticle);
		wv.setScrollContainer(false);
		wv.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(false);
		((TextView) findViewById(R.id.txt_SportType)).setVisibility((View.VISIBLE));
		((TextView) findViewById(R.id.txt_SportType)).setText(sportType);
		if (( Functions.shouldReshape()) && (langue == Constants.AR) && description != null && description.length() > 0) {

			((TextView) findViewById(R.id.txt_description_article)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txt_description_article)).setText(Functions.reshape(description));
			((TextView) findViewById(R.id.txt_label_src)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.txt_src)).setText(Functions.reshape(source) );
			((TextView) findViewById(R.id.titre_ar)).setGravity(Gravity.RIGHT);
			((LinearLayout) findViewById(R.id.layout_date)).setGravity(Gravity.RIGHT);
			((TextView) findViewById(R.id.date_ar)).setText(translateDateHeureAr(pubDate));
		} else {

			((TextView) findViewById(R.id.txt_description_article)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.txt_label_src)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.txt_src)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.txt_src)).setText(source );
			((TextView) findViewById(R.id.date_ar)).setText(pubDate);
			wv.setVisibility(View.VISIBLE);
			wv.loadDataWithBaseURL(null, pageHTML, "text/html", "UTF-8", null);
		}
	}
	/**
	 * Parses with "dd/MM/yyyy HH:mm" and reformats as "yyyy/MM/dd HH:mm". It returns null when the
	 * input is empty, shorter than 8 characters, or fails to parse. SimpleDateFormat.parse reads
	 * from the start and ignores trailing text, so a value with seconds still converts.
	 */
	private String translateDateHeureAr(String dateHeure){
		String date_ar=null;

		if(!Functions.isStringEmpty(dateHeure) && dateHeure.length()>=8){
			try {
				Date date = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(dateHeure);
				date_ar=new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);

			} catch (ParseException e) {

				e.printStackTrace();
			}
		}
		return date_ar;
	}
	/**
	 * Width in pixels of the default display, from its DisplayMetrics.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	// get screen height
	public int getScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
	/**
	 * Assigns moPubView so onDestroy can release it; the ad unit id comes from R.string.adunit_id.
	 */
	private void loadMoPubAd() {
		/*
		 * Initiate a MoPubView by getting the MoPubView from the
		 * layout, setting its ad unit id, and loading the ad.
		 */
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();

	}


	/**
	 * Shows the text it receives as a toast via the application context; the page's
	 * androidResponse script calls sendToAndroid on window.cpjs.
	 */
	final class IJavascriptHandler {
		public void sendToAndroid(String text) {
			Toast t = Toast.makeText(getApplicationContext(), text, 2000);
			t.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// moPubView is null when no ad was loaded, which happens when the connection check failed.
		if (moPubView != null) {
			moPubView.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from other screens, so one article view can be
		// recorded more than once.
		AccueilActivity.sendAndSaveArticleViewAnalytics(DetailArticleActivity.this,
				title);
	}
}
