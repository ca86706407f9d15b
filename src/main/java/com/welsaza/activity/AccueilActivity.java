/*
 * Runs the app's home screen: a news list in French or Arabic, a sliding menu drawer, a next-match
 * panel, an ad banner, analytics and push registration. onCreate wires these in order, shows any
 * articles already held in Splashscreen's static arrays, then calls updateNews to fetch the first
 * page of both languages into the local database and reload the lists from it. The visible list
 * lives in news, and page, pubDate/pubDateAr and the two limit flags drive paging through
 * voirPlus. The language buttons swap news between the two Splashscreen arrays and rebuild the
 * rows with adapterNewsPerso.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.activity.gcm.GCMManager;
import com.welsaza.objet.Articles;
import com.welsaza.util.BackgroundTask;
import com.welsaza.util.Functions;
import com.welsaza.util.ProgressTraitment;
import com.welsaza.webservice.Constants;
import com.welsaza.webservice.NewsParser;
import com.welsaza.widget.BitmapManager;
import com.welsaza.widget.BitmapManagerArticles;
import com.welsaza.widget.MultiDirectionSlidingDrawer;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gcm.GCMRegistrar;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class AccueilActivity extends Activity implements OnClickListener{

	
	/**
	 * Static so the static analytics helpers can reuse one session from other screens; they create
	 * it on first use if it is still null.
	 */
	public static GoogleAnalyticsTracker myTracker;

	/**
	 * Set in onCreate; the static analytics helpers prefer it over the calling activity when
	 * starting a session.
	 */
	public static Activity context;

	private ImageView imgInfo;

	private MultiDirectionSlidingDrawer mDrawer;

	private LinearLayout layoutAll;
	
	/**
	 * Page number sent to NewsParser; it only grows after a successful voirPlus and goes back to 1
	 * when the language changes.
	 */
	private int page = 1;

	/**
	 * List currently drawn; it is the same object as Splashscreen.arrayNews or arrayNewsAr, so
	 * appending to it also grows that array.
	 */
	private ArrayList<Articles> news;

	private LinearLayout layoutNews;

	private ArrayList<Articles> newsSuivants;

	/**
	 * Date of the oldest French article, in yyyy-MM-dd HH:mm:00 form, sent to NewsParser as the
	 * paging cursor; pubDateAr holds the same for Arabic.
	 */
	private String pubDate;

	private TextView txtDateMaj;

	private String date;

	/**
	 * Set only when a download returned articles, so onLoadFinished leaves the list untouched when
	 * nothing new arrived.
	 */
	private boolean changement;

	private LinearLayout prog;

	private BackgroundTask task;

	private MoPubView moPubView;
	
	private int langue = Constants.FR;

	/**
	 * Set once a voirPlus request returns an empty list; after that the next-articles button only
	 * shows a toast for that language.
	 */
	private boolean limiteStopAr = false;

	private boolean limiteStop = false;

	private String pubDateAr;
	private AsyncTask<Void, Void, Void> mGCMRegisterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accueil);
		context = this;
		langue = Constants.FR;

		startAnalytics();

		loadMoPubAd();

		registerGCMClient();

		setupDrawer();

		setViews();
		
		updateNews();
	}

	/**
	 * The work is split across BackgroundTask's two callbacks, with the fetch in onLoadStarted and
	 * the view updates in onLoadFinished; the task is kept in task so other handlers can test
	 * task.myThread.isAlive() before starting more work.
	 */
	public void updateNews()
	{

	    task = new BackgroundTask(context)
		{
			@Override
			public void onLoadStarted() {
					// For each language, new articles are stored in the database and the static
					// array is then reloaded from it, so the list falls back to stored articles
					// when the download is null or empty.
					Splashscreen.arrayNews = new NewsParser().getNews(page, Constants.FR, 2);		
					if (Splashscreen.arrayNews != null && Splashscreen.arrayNews.size() >0) { 
						Splashscreen.getDb(context).insererArticle("fr", Splashscreen.arrayNews);
						// Records the update time under key 1; the returned string is shown in the
						// last-update label.
						date =Splashscreen.getDb(context).actualiserDateMaj(1); 
						changement = true;

					}
					Splashscreen.arrayNews = Splashscreen.getDb(context).recupererArticle("fr");
					
					
					Splashscreen.arrayNewsAr = new NewsParser().getNews(page, Constants.AR, 2);		
					if (Splashscreen.arrayNewsAr != null && Splashscreen.arrayNewsAr.size() >0) {
						Splashscreen.getDb(context).insererArticle("ar", Splashscreen.arrayNewsAr);
						date =Splashscreen.getDb(context).actualiserDateMaj(1); 
						changement = true;

					}
					Splashscreen.arrayNewsAr = Splashscreen.getDb(context).recupererArticle("ar");
			}

			@Override
			public void onLoadFinished() {
				prog.setVisibility(View.GONE);
				if (changement) {
					if (langue==Constants.AR) news = Splashscreen.arrayNewsAr;else news =Splashscreen.arrayNews;
					if (news!=null) {
						layoutNews.removeAllViews();
						
						// Rebuilds both paging cursors from the last, oldest article. The
						// substrings reorder a dd/MM/yyyy HH:mm date, so "25/03/2012 14:30"
						// becomes "2012-03-25 14:30:00".
						if (Splashscreen.arrayNews.size() >0) {
							pubDate = Splashscreen.arrayNews.get(Splashscreen.arrayNews.size()-1).getPubDate();
							pubDate=pubDate.substring(6, 10)+"-"+pubDate.substring(3, 5)+"-"+pubDate.substring(0, 2) + " "+pubDate.substring(11, 13)+":"+pubDate.substring(14)+":00";
						}
			
						 
						if (Splashscreen.arrayNewsAr.size()>0) {
							pubDateAr = Splashscreen.arrayNewsAr.get(Splashscreen.arrayNewsAr.size()-1).getPubDate();
							pubDateAr=pubDateAr.substring(6, 10)+"-"+pubDateAr.substring(3, 5)+"-"+pubDateAr.substring(0, 2) + " "+pubDateAr.substring(11, 13)+":"+pubDateAr.substring(14)+":00";
						}
						adapterNewsPerso();
					}
					if (date !=null) {
						txtDateMaj.setText("Dernière mise à jour : "+ date);

					}else {
						txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");

					}
				}

			} 
		};
		task.doWork();
	
	}

	/**
	 * Inflates one row per article into layoutNews, then appends the next-articles button. Callers
	 * clear layoutNews first, otherwise rows would be added twice.
	 */
	private void adapterNewsPerso()
	{

		BitmapManagerArticles.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(),R.drawable.img_defaut));

		prog.setVisibility(View.GONE);


		if (news!= null && news.size()>0) {

			LinearLayout layoutArrondi = (LinearLayout) findViewById(R.id.arrondiNews);
			layoutArrondi.setVisibility(View.VISIBLE);

			// Day of the previous row; starting empty makes the first row always show a day
			// separator, and later rows show one only when the day changes.
			String date="";

			for (int i=0 ; i<news.size() ;i++) {

				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				LinearLayout itemNews;

				if (langue == Constants.AR) {
					itemNews = (LinearLayout) inflater.inflate(R.layout.layout_news_ar, null);
					// Arabic rows are reshaped for display and the reshaped text is written back
					// into the article objects, which the detail screen then receives.
					news.get(i).setTitle(Functions.reshape(news.get(i).getTitle()));
					news.get(i).setDescription(Functions.reshape(news.get(i).getDescription()));
				}else itemNews = (LinearLayout) inflater.inflate(R.layout.layout_news, null); 

				ImageView img = (ImageView)itemNews.findViewById(R.id.imageNews);
				String s= news.get(i).getEnclosure();
				// Thumbnail size is half the screen width with a 350:220 ratio; on a 480-pixel
				// screen that is 240 by 150 (240*220/350 = 150.86, cut to 150).
				if (s !=null && s.length() >0) BitmapManagerArticles.INSTANCE.loadBitmap("http://news-host.example//fansbo/uploads/news/thumbnails/"+s, img, (int)(.5*Splashscreen.getmScreenWidth(context)), (int)(.5*Splashscreen.getmScreenWidth(context)*220/350));
				else img.setImageDrawable(getResources().getDrawable(R.drawable.img_defaut));

				TextView txtH = (TextView)itemNews.findViewById(R.id.txtHeureNews);
				// Characters 11 to 15 of the date are the time, for example "14:30".
				s=news.get(i).getPubDate().substring(11,16);
				txtH.setText(s);

				s=news.get(i).getPubDate().substring(0,10);
				if (!s.equals(date)) {
					TextView txt =   (TextView) itemNews.findViewById(R.id.txtSeparator);
					txt.setVisibility(View.VISIBLE);
					date =s;

					if (langue == Constants.AR) {
						// In Arabic the day separator is written year first, so "25/03/2012"
						// becomes "2012/03/25".
						txt.setText(s.substring(6)+"/"+s.substring(3,5)+"/"+s.substring(0,2));
					}else txt.setText(date);

				}


				TextView txtT = (TextView)itemNews.findViewById(R.id.txtTitreNews);
				s=news.get(i).getTitle();
				txtT.setText(s);

				LinearLayout layoutCell = (LinearLayout)itemNews.findViewById(R.id.layoutCelluleNews);
				layoutCell.setClickable(true);
				// The row's index is stored as a string tag and parsed back on click to look up
				// the article in news as it stands at click time.
				layoutCell.setTag(i+"");

				layoutCell.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = Integer.parseInt((String)v.getTag());

						Intent intentArticle = new Intent(context,DetailArticleActivity.class);
						intentArticle.putExtra("title", news.get(position).getTitle());
						intentArticle.putExtra("pubDate", news.get(position).getPubDate());
						intentArticle.putExtra("enclosure", news.get(position).getEnclosure());
						intentArticle.putExtra("description", news.get(position).getDescription());
						intentArticle.putExtra("langue", langue);

						startActivity(intentArticle);

					}
				});
			
	
				layoutNews.addView(itemNews);

			}

			Button btnArticlesSuivants = new Button(this);
			if (langue == Constants.AR) btnArticlesSuivants.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_article_suivant_ar));
			else btnArticlesSuivants.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_articles_suivants_select));

			btnArticlesSuivants.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each language has its own end-of-list flag, so reaching the end in French
					// does not block paging in Arabic.
					boolean limit = limiteStop;
					if (langue == Constants.AR) { limit = limiteStopAr; }
					if (!limit) {
						// A running updateNews thread blocks paging, because that thread replaces
						// the static arrays that news may point to.
						if (task.myThread!=null &&  task.myThread.isAlive()) {
							String msg;
							if (langue == Constants.AR) {
								msg =Functions.reshape(getString(R.string.wait_ar));
							}else msg = getString(R.string.wait_fr);
							Toast.makeText(AccueilActivity.this,msg, Toast.LENGTH_SHORT).show();
						}else voirPlus();

					}else  {
						String msg;
						if (langue == Constants.AR) {
							msg =Functions.reshape(getString(R.string.no_more_article_ar));
						}else msg = getString(R.string.no_more_article_fr);
						Toast.makeText(AccueilActivity.this,msg, Toast.LENGTH_SHORT).show(); 

					}
				}
			});

			layoutNews.addView(btnArticlesSuivants);
		}else { 

			// A null or empty list only gives an error toast; the list area stays as the caller
			// left it.
			String msg;
			if (langue == Constants.AR) {
				msg =Functions.reshape(getString(R.string.error_load_article_ar));
			}else msg = getString(R.string.error_load_article_fr);
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); 


		}
	}

	/**
	 * Fetches the articles older than the current language's cursor. Results are appended to news,
	 * every row is rebuilt, and page is incremented.
	 */
	private void voirPlus() {
		ProgressTraitment prog = new ProgressTraitment(this) {
			@Override
			public void onLoadStarted() {
				String d;
				if (langue == Constants.AR) {
					d = pubDateAr;
				}else d= pubDate;

				// The fourth argument is the cursor from pubDate or pubDateAr, chosen by the
				// active language.
				newsSuivants = new NewsParser().getNews(page, langue,2, d);
			}

			@Override
			public void onLoadFinished() {
				if (newsSuivants != null && newsSuivants.size() > 0) {

					for (int i=0 ; i< newsSuivants.size(); i++ ) news.add(newsSuivants.get(i));

					layoutNews.removeAllViews();

					adapterNewsPerso();

					// page only advances when articles came back, so an empty or failed request
					// repeats the same page next time.
					page++;
				}else if (newsSuivants != null && newsSuivants.size() == 0) {

					if (langue == Constants.AR) limiteStopAr = true;
					else limiteStop = true;
					String msg;
					if (langue == Constants.AR) {
						msg =Functions.reshape(getString(R.string.no_more_article_ar));
					}else msg = getString(R.string.no_more_article_fr);
					Toast.makeText(AccueilActivity.this, msg, Toast.LENGTH_SHORT).show(); 
				}else { 

					String msg;
					if (langue == Constants.AR) {
						msg =Functions.reshape(getString(R.string.error_load_article_ar));
					}else msg = getString(R.string.error_load_article_fr);
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show(); 

				}
			}
		};


		String msg;
		if (langue == Constants.AR) {
			msg =Functions.reshape(getString(R.string.loading_ar));
		}else msg = getString(R.string.loading_fr);
		prog.DoTraitemnt(msg,"");

	}


	/**
	 * Binds the views and shows data already held in memory: the stored last-update date, French
	 * as the selected language, the next-match panel and any articles already in
	 * Splashscreen.arrayNews.
	 */
	public void setViews()
	{
		 BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(),R.drawable.logo_est_gr));

		imgInfo = (ImageView) findViewById(R.id.imgInfoAccueil);
		imgInfo.setOnClickListener(this);

		layoutNews = (LinearLayout)findViewById(R.id.listNews);

		layoutAll =(LinearLayout) findViewById(R.id.layoutAllAccueil);
		prog=(LinearLayout) findViewById(R.id.layoutProgressChargementAccueil);

		txtDateMaj = (TextView) findViewById(R.id.txtDateMajNews);
		date= Splashscreen.getDb(context).recupererDateMaj(1);
		if (date !=null) {
			txtDateMaj.setText("Dernière mise à jour : "+ date);

		}else {
			txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");

		}

		((Button)findViewById(R.id.btn_ar)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_fr)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_ar)).setSelected(false); 
		((Button)findViewById(R.id.btn_fr)).setSelected(true); 
		
		LinearLayout layoutProchainMatch = (LinearLayout) findViewById(R.id.layoutDetailsProchainMatch);
		// The panel shows only when online, when match info exists, and when at least one team
		// image name is non-empty; otherwise the whole panel is hidden.
		if (Splashscreen.connected  && (Splashscreen.infosProchainMatch!=null && (Splashscreen.infosProchainMatch==null 
				|| !Functions.isStringEmpty(Splashscreen.infosProchainMatch.getImgEquipe1()) || !Functions.isStringEmpty(Splashscreen.infosProchainMatch.getImgEquipe2())))){

			ImageView img1 = (ImageView) findViewById(R.id.imgDrapeau1);
			ImageView img2 = (ImageView) findViewById(R.id.imgDrapeau2);

			String url = getString(R.string.url_base_img)+Splashscreen.infosProchainMatch.getImgEquipe1();
			// Both flags are square at a fifth of the screen width, for example 96 pixels on a
			// 480-pixel screen.
			int dimension = (int)(0.2*Splashscreen.getmScreenWidth(context));
			 BitmapManager.INSTANCE.loadBitmap(url,img1, dimension, dimension);

			url = getString(R.string.url_base_img)+Splashscreen.infosProchainMatch.getImgEquipe2();
			 BitmapManager.INSTANCE.loadBitmap(url,img2, dimension, dimension);

			TextView txt = (TextView) findViewById(R.id.txtCompetPlusDetails);
			if (!Functions.isStringEmpty(Splashscreen.infosProchainMatch.getNomCompetion())) txt.setText(Splashscreen.infosProchainMatch.getNomCompetion());

			txt = (TextView) findViewById(R.id.txtDatePlusDetails);
			if (!Functions.isStringEmpty(Splashscreen.infosProchainMatch.getDateMatch())) {
				if (!Functions.isStringEmpty(Splashscreen.infosProchainMatch.getHeureMatch())) {
					txt.setText(Splashscreen.infosProchainMatch.getDateMatch()+" à "+Splashscreen.infosProchainMatch.getHeureMatch());
				}else txt.setText(Splashscreen.infosProchainMatch.getDateMatch());
			}else  txt.setText("(date non spécifiée)");

			txt= (TextView) findViewById(R.id.txtNomStadeProchainMatch);
			if (!Functions.isStringEmpty(Splashscreen.infosProchainMatch.getNomStade())) {
				txt.setText(Splashscreen.infosProchainMatch.getNomStade());

				Button mapStade = (Button) findViewById(R.id.btnMapStade);
				mapStade.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The map opens only when both coordinates are greater than 1; otherwise
						// the click does nothing. The geo query is "lat,long (stadium name)".
						if (Splashscreen.infosProchainMatch.getLongitudeStade() >1 && Splashscreen.infosProchainMatch.getLatitudeStade() >1) {
							Intent gMaps = new Intent(android.content.Intent.ACTION_VIEW, 
									Uri.parse("geo:"+"0,0?q="+Splashscreen.infosProchainMatch.getLatitudeStade()+","+Splashscreen.infosProchainMatch.getLongitudeStade()+" ("+Splashscreen.infosProchainMatch.getNomStade()+")"));
							startActivity(gMaps);
						}
					}
				});
			}else  {
				txt.setText("");

				Button mapStade = (Button) findViewById(R.id.btnMapStade);
				mapStade.setVisibility(View.GONE);
			}
		}else  {
			layoutProchainMatch.setVisibility(View.GONE);

		}

		news = Splashscreen.arrayNews;
		if (news!=null && news.size() >0) {
			pubDate = news.get(news.size()-1).getPubDate();
			// Same dd/MM/yyyy HH:mm to yyyy-MM-dd HH:mm:00 change as in updateNews, giving
			// voirPlus a French cursor before any download.
			pubDate=pubDate.substring(6, 10)+"-"+pubDate.substring(3, 5)+"-"+pubDate.substring(0, 2) + " "+pubDate.substring(11, 13)+":"+pubDate.substring(14)+":00";
			adapterNewsPerso();

		}
		

	}


	/**
	 * Keeps the page under the drawer hidden while the drawer is fully open, and shows it while
	 * the drawer is dragged or closed, so the two never overlap at rest.
	 */
	public void setupDrawer()
	{

		mDrawer = (MultiDirectionSlidingDrawer )findViewById(R.id.drawer);
		mDrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				mDrawer.setSelected(true);

				layoutAll.setVisibility(View.INVISIBLE);

			}
		});

		mDrawer.setOnDrawerScrollListener(new MultiDirectionSlidingDrawer.OnDrawerScrollListener() {
			@Override
			public void onScrollStarted() {
				// A drag that starts from the open position shows the page again so it is visible
				// behind the moving drawer.
				if (mDrawer.isOpened()) layoutAll.setVisibility(View.VISIBLE);
			}

			@Override
			public void onScrollEnded() {
				// If the drag ends with the drawer still open, the page is hidden again.
				if (mDrawer.isOpened()) layoutAll.setVisibility(View.INVISIBLE);
			}
		});

		mDrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				layoutAll.setVisibility(View.VISIBLE);
				mDrawer.setSelected(false);

			}
		});


		Button btn = (Button) findViewById(R.id.btnSaison);
		btn.setText(Splashscreen.nomSaisonApplication); 
		btn.setOnClickListener(this);

		Button btn1 = (Button) findViewById(R.id.btnLeClub);
		btn1.setOnClickListener(this);

		Button btn2 = (Button) findViewById(R.id.btnMediatheque);
		btn2.setOnClickListener(this);

		Button btn3 = (Button) findViewById(R.id.btnPronostic);
		btn3.setOnClickListener(this);

	}


	private void startAnalytics() {
		myTracker = GoogleAnalyticsTracker.getInstance();
		// The 15 is the tracker's automatic dispatch period in seconds.
		myTracker.startNewSession(context.getString(R.string.google_analytics_id), 15, this);
		myTracker.trackPageView("/Android-CA : Accueil");
	}

	/**
	 * Sends pending hits and ends the session, then ends the whole app process, so nothing after a
	 * call to it runs.
	 */
	private void stopAnalytics() {
		if (myTracker!=null) {
			myTracker.dispatch();
			myTracker.stopSession();
		}
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Logs a page view under the "/Android-CA : " prefix, starting a new session first when none
	 * exists.
	 */
	public static void sendAndSaveViewAnalytics(Activity mActivity, String page) {

		if (myTracker!=null) {
			myTracker.dispatch();
			myTracker.trackPageView("/Android-CA : "+page);
		}else {
			myTracker = GoogleAnalyticsTracker.getInstance();
			myTracker.startNewSession(mActivity.getString(R.string.google_analytics_id), 15, context!= null?context:mActivity);
			myTracker.trackPageView("/Android-CA : "+page); 
		}

	}
	
	/**
	 * Titles longer than 36 characters are cut to their first 35 plus "...", so a 40-character
	 * title is logged as 38 characters; a 36-character title is kept whole.
	 */
	public static void sendAndSaveArticleViewAnalytics(Activity mActivity, String page) {

		if (myTracker!=null) {
			myTracker.dispatch();
			myTracker.trackPageView("/Android-CA = "+(page.length()> 36? page.substring(0, 35)+"...":page));
		}else {
			myTracker = GoogleAnalyticsTracker.getInstance();
			myTracker.startNewSession(mActivity.getString(R.string.google_analytics_id), 15, context!= null?context:mActivity);
			myTracker.trackPageView("/Android-CA = "+(page.length()> 36? page.substring(0, 35)+"...":page));
		}

	}
	private void loadMoPubAd(){

		moPubView = (MoPubView) findViewById(R.id.adview);

		String adUnitId = getString(R.string.adunit_id);
		moPubView.setAdUnitId(adUnitId); 

		moPubView.loadAd();
	}

	/**
	 * Sets the placeholder images on the shared BitmapManager singletons again each time this
	 * screen returns to the front.
	 */
	@Override
	protected void onResume() {

		sendAndSaveViewAnalytics(this,"Accueil");

		BitmapManagerArticles.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(),R.drawable.img_defaut));
		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(),R.drawable.logo_est_gr));


		
		super.onResume();
	}


	/**
	 * Clears the static login state, closes the shared database and the ad view, then ends the
	 * process through stopAnalytics, so the code after that call is never reached.
	 */
	@Override
	protected void onDestroy() {
		AuthentificationActivity.isconnected = false;
		AuthentificationActivity.user = null;

		Splashscreen.getDb(context).close();

		moPubView.destroy();

		stopAnalytics();

		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());

		super.onDestroy();	
	}

	public void onClick(View v) {

		switch (v.getId()) {		    


		case R.id.imgInfoAccueil:	
			Intent intent= new Intent(context, App4mobActivity.class);
			startActivity(intent);
			break;

		// Switching languages resets page to 1 only when the language actually changes; the limit
		// flags and cursors for each language are kept.
		case R.id.btn_fr:
			((Button)findViewById(R.id.btn_ar)).setSelected(false);
			((Button)findViewById(R.id.btn_fr)).setSelected(true);
			if (langue == Constants.AR) page = 1;
			news = Splashscreen.arrayNews;
			langue = Constants.FR;
			// The old rows must be removed before adapterNewsPerso, which only adds rows.
			layoutNews.removeAllViewsInLayout();
			adapterNewsPerso();


			break;

		case R.id.btn_ar:
			((Button)findViewById(R.id.btn_ar)).setSelected(true);
			((Button)findViewById(R.id.btn_fr)).setSelected(false);
			if (langue == Constants.FR) page= 1;
			news = Splashscreen.arrayNewsAr;
			langue = Constants.AR;
			layoutNews.removeAllViewsInLayout();
			adapterNewsPerso();

			break;

			case R.id.btnLeClub:

				Intent intent1= new Intent(context, LeClubTabHost.class);
				startActivity(intent1);

				break;

			case R.id.btnSaison:

				Intent intent2= new Intent(context, SaisonTabHost.class);
				startActivity(intent2);

				break;	

			case R.id.btnMediatheque:

				// The media screen opens only when Splashscreen reports a connection; otherwise a
				// toast asks the user to check it.
				if (Splashscreen.connected) {

					Intent intent3= new Intent(context, MediathequeTabHost.class);
					startActivity(intent3);

				}else{

					Toast.makeText(context, " Veuillez vérifier votre connexion Internet. ",Toast.LENGTH_SHORT).show();

				}
				break;

			case R.id.btnPronostic:

				Intent intent4= new Intent(context, AutresSports.class);
				startActivity(intent4);

				break;	


		}

	}

	public void ouvrirPronostics(View v) {
		startActivity(new Intent(context, AuthentificationActivity.class));
	}

	/**
	 * Back closes an open drawer first; otherwise it shows a wait toast while updateNews is
	 * running, or asks for confirmation before finish(). It returns false for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)){

			if (mDrawer.isOpened()) mDrawer.animateClose();
			else { 

				if (task.myThread!=null && task.myThread.isAlive()) {
					String msg;
					if (langue == Constants.AR) {
						msg =Functions.reshape(getString(R.string.wait_ar));
					}else msg = getString(R.string.wait_fr);
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show(); 

				}else {
					AlertDialog.Builder ad=new AlertDialog.Builder(this);
					ad.setIcon(R.drawable.logo_est_ptt);
					ad.setTitle("FANS CA");
					ad.setMessage("Voulez-vous vraiment quitter l'application?");
					ad.setPositiveButton("Oui", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

					ad.setNegativeButton("Non", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					ad.setCancelable(false);
					ad.show();

				}
			}
		}


		return false;
	}

	/**
	 * Asks GCM for a registration id when none is stored. If an id exists but the app's server
	 * does not have it yet, it sends the id and device UID in an AsyncTask, and it unregisters
	 * from GCM when that fails.
	 */
	private void registerGCMClient() {
		GCMRegistrar.checkDevice(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (TextUtils.isEmpty(regId)) {
			GCMRegistrar.register(this, getString(R.string.sender_id));
		} else {
			if (!GCMRegistrar.isRegisteredOnServer(this)) {
				mGCMRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = GCMManager.register(AccueilActivity.this, Functions.getUIDDevice(AccueilActivity.this), regId);

						if (!registered) {
							GCMRegistrar.unregister(AccueilActivity.this);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field on completion leaves mGCMRegisterTask non-null only
						// while a registration is running.
						mGCMRegisterTask = null;
					}
				};
				mGCMRegisterTask.execute(null, null, null);
			}
		}
	}

}
