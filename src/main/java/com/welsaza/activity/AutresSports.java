/*
 * Shows a paged list of other-sport articles in French or Arabic, with a banner ad, and opens an
 * article's detail screen when a row is tapped. loadAutresSports fetches page number page in the
 * current langue through NewsParser. On page 1 the result replaces the list; on later pages it is
 * appended. The inner adapter reads the activity's articles and withMore fields. When withMore is
 * set it adds one extra row holding a next-articles button, which increments page and calls
 * loadAutresSports again. Both language buttons reset page and withMore before reloading, so a
 * switch starts again at page 1.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Articles;
import com.welsaza.util.Functions;
import com.welsaza.util.ProgressTraitment;
import com.welsaza.webservice.Constants;
import com.welsaza.webservice.NewsParser;
import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class AutresSports extends Activity implements View.OnClickListener
{
	
	/**
	 * Articles the adapter reads. It is set to the result of a non-empty first page and extended
	 * by later pages, and stays null until such a first page arrives.
	 */
	private ArrayList<Articles> articles;
	private Context context;
	private ListView listArticles;
	private ArticlesAutresSportsAdapter adapt;
	TextView txtTitre;

	// Var indiquant la langue :
	// 1 : francais
	// 2 : arabe
	private int langue=Constants.FR;
	/**
	 * Page number sent to the parser. It starts at 1, is incremented by the next-articles button
	 * and is reset to 1 on each language switch.
	 */
	private int page=1;
	/**
	 * True when the last fetched page held 30 or more articles, which makes the adapter add the
	 * next-articles row.
	 */
	private boolean withMore=false;

	/**
	 * Banner created in onCreate through loadMoPubAd and released in onDestroy.
	 */
	private MoPubView moPubView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autres_sports);

		context=this;

		txtTitre=(TextView)findViewById(R.id.txtTitreAutresSports);
		// French title, to match the default langue; the AR button replaces it with the reshaped
		// Arabic title.
		txtTitre.setText(getString(R.string.autres_sports_fr));

		// Mise en place de la banner MoPub
		loadMoPubAd();

		((Button)findViewById(R.id.btn_ar)).setOnClickListener(this);
		((Button)findViewById(R.id.btn_fr)).setOnClickListener(this);

		((Button)findViewById(R.id.btn_ar)).setSelected(false);
		((Button)findViewById(R.id.btn_fr)).setSelected(true);

		listArticles=(ListView)findViewById(R.id.listTransfert);
		// Passes the tapped article's fields as extras, together with the current langue, so the
		// detail screen can use the same language. position indexes articles directly because
		// article rows come first in the adapter.
		listArticles.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// Demarrer une activity DetailArticleActivity
				Intent intentArticle=new Intent(context, DetailArticleActivity.class);
				intentArticle.putExtra("title", articles.get(position).getTitle());
				intentArticle.putExtra("pubDate", articles.get(position).getPubDate());
				intentArticle.putExtra("enclosure", articles.get(position).getPhotoReal());
				intentArticle.putExtra("description", articles.get(position).getDescription());
				intentArticle.putExtra("source", articles.get(position).getSource());
				intentArticle.putExtra("sportType", articles.get(position).getSportType());
				intentArticle.putExtra("isAutreSport", true);
				intentArticle.putExtra("langue", langue);
				startActivity(intentArticle);
			}
		});

		// Charger la liste des articles
		loadAutresSports();

	}



	//************************************* Autres sports ****************************************
			private void loadAutresSports()
			{
				// The two callbacks share tempArticles: onLoadStarted fills it from the parser and
				// onLoadFinished reads it, so the list is only changed in onLoadFinished.
				new ProgressTraitment(context)
				{
					ArrayList<Articles> tempArticles;
					
					@Override
					public void onLoadStarted()
					{
						NewsParser parser=new NewsParser();
						// Uses the current langue and page, so after "next" the same URL is asked
						// for page 2, 3 and so on.
						tempArticles=parser.getNewsAutreSport(getString(R.string.url_autre_sport), langue, page);
					}
	
					@Override
					public void onLoadFinished()
					{
						((LinearLayout)findViewById(R.id.layoutProgressChargement)).setVisibility(View.GONE);
						
						// Three outcomes: a non-empty page is shown; a null first page clears the
						// list and shows an error toast in the current language; anything else (an
						// empty page, or a null later page) ends paging.
						if( (tempArticles!=null) && (tempArticles.size() > 0) )
						{
							// Afficher les en-tetes
							LinearLayout lay=(LinearLayout)findViewById(R.id.enTete1Transfert);
							lay.setVisibility(View.VISIBLE);

							LinearLayout lay1=(LinearLayout)findViewById(R.id.enTete2Transfert);
							lay1.setVisibility(View.VISIBLE);
							
							// Est ce qu'on a une liste complète de 30 articles ou pas ?
							if(tempArticles.size() < 30)
								withMore=false;
							else
								withMore=true;
							
							if(page == 1)
							{
								// Mettre la liste dans le tableau d'articles principal
								articles = tempArticles;
								
								// A new adapter is built for each first page, so the list restarts
								// from the top and plays the entry animation set up below.
								adapt=new ArticlesAutresSportsAdapter(AutresSports.this);
								listArticles.setAdapter(adapt);
								
								// Effet d'apparition de la liste
								AnimationSet set = new AnimationSet(true);
								
								Animation animation = new AlphaAnimation(0.0f, 1.0f);
								animation.setDuration(50);
								set.addAnimation(animation);
								
								animation = new TranslateAnimation(
								    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
								    Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0.0f
								);
								animation.setDuration(500);
								set.addAnimation(animation);
								
								// Each row starts its animation half an animation duration after
								// the previous row, which gives a staggered slide-in.
								LayoutAnimationController controller =new LayoutAnimationController(set, 0.5f);
								listArticles.setLayoutAnimation(controller);
							}
							else
							{
								// Later pages are appended to the same list object the adapter
								// reads, so notifying the adapter is enough to show them below the
								// existing rows.
								for(int i=0; i < tempArticles.size(); i++)
									articles.add(tempArticles.get(i));
								adapt.notifyDataSetChanged();
							}
						}
						else if((tempArticles == null) && (page == 1))
						{
							withMore=false;
							listArticles.setAdapter(null);
							String msg;
							
							// Arabic strings go through Functions.reshape before display, the same
							// way as the Arabic title.
							if(langue == Constants.AR)
								msg=Functions.reshape(getString(R.string.error_load_article_ar));
							else
								msg=getString(R.string.error_load_article_fr); 
							
							Toast.makeText(context, msg , Toast.LENGTH_SHORT).show();
						}
						else
						{
							// An empty or failed later page ends paging and refreshes to remove
							// the button row; an empty first page clears the list.
							withMore=false;
							if(page == 1)
								listArticles.setAdapter(null);
							if(adapt != null)
								adapt.notifyDataSetChanged();
						}
					}
					
				}.DoTraitemnt("", "");
			}
	//************************************* Autres sports ****************************************

	public class ArticlesAutresSportsAdapter extends BaseAdapter
	{
		// Creer un LayoutInflater qui permet d inserer pour chaque
		// Item les elements d un fichier XML
		private LayoutInflater inflater;
		private Context context;
		
		/**
		 * Sets the shared BitmapManager placeholder before any row asks for an image, so rows show
		 * the grey logo while their bitmaps load.
		 */
		public ArticlesAutresSportsAdapter(Context context)
		{
			inflater=LayoutInflater.from(context);
			this.context = context;
			// D'abord on charge une image grise
			BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_est_gr));
		}

		/**
		 * One row per article, plus one button row when withMore is set. articles must be non-null
		 * whenever this adapter is attached.
		 */
		public int getCount()
		{
			if(withMore)
				return (articles.size()+1);
			else
				return articles.size();
		}

		/**
		 * The button row is at index articles.size(), so any index beyond the article rows only
		 * exists while withMore is set.
		 */
		public Object getItem(int index)
		{
			// The button row has no article.
			if(withMore && index == articles.size())
				return null;
			return articles.get(index);
		}

		public long getItemId(int index)
		{
			return index;
		}

		/**
		 * Article rows use positions below articles.size(); the single position past them is the
		 * next-articles button. Each call inflates or builds a new view.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
		   
			View v;
			
			if(position < articles.size())
			{
				v=inflater.inflate(R.layout.layout_cell_autres_sports, null);

				ImageView img=(ImageView) v.findViewById(R.id.imageArticle);
					
					// The image address is the base URL resource followed by the article's
					// enclosure path.
					String url=getString(R.string.url_base_img)+articles.get(position).getEnclosure();
					if(url != null)
					{
					   BitmapManager.INSTANCE.loadBitmap(url, img, 100, 120);
					}
					else
					   img.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_est_gr));	
					

				TextView txt=(TextView)v.findViewById(R.id.txtTitre);
				txt.setText(articles.get(position).getTitle());

				TextView txt1=(TextView)v.findViewById(R.id.txtSport);
				txt1.setText(articles.get(position).getSportType());

				TextView txt2=(TextView)v.findViewById(R.id.txtDate);
				txt2.setText(articles.get(position).getPubDate());
			}
			else					
			{
				Button btnArticlesSuivants=new Button(context);
				
				// The button image follows the current language.
				if(langue == Constants.AR)
					btnArticlesSuivants.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bt_article_suivant_ar));
				else
					btnArticlesSuivants.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bt_articles_suivants_select));
				
				btnArticlesSuivants.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Advancing page before the reload makes loadAutresSports fetch the next
						// page and append it to the list.
						page++;
						loadAutresSports();
					}
				});
				
				// Layout centre contenant le bouton des articles suivants
				LinearLayout layoutBtnPlus=new LinearLayout(context);
				layoutBtnPlus.setPadding(15, 5, 15, 5);
				layoutBtnPlus.setGravity(Gravity.CENTER);
				layoutBtnPlus.addView(btnArticlesSuivants);
				
				v=layoutBtnPlus;
			}

			return v;
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// FR
		case R.id.btn_fr:
			((Button)findViewById(R.id.btn_ar)).setSelected(false);
			((Button)findViewById(R.id.btn_fr)).setSelected(true);
			
			txtTitre.setText(getString(R.string.autres_sports_fr));
			
			// Langue francaise
			langue=Constants.FR;
			// Resetting withMore and page makes the reload take the page-1 path, so the list is
			// replaced rather than appended to the previous language's articles.
			withMore=false;
			page=1;
			loadAutresSports();
			
			break;
		// AR
		case R.id.btn_ar:
			((Button)findViewById(R.id.btn_ar)).setSelected(true);
			((Button)findViewById(R.id.btn_fr)).setSelected(false);
			
			txtTitre.setText(Functions.reshape(getString(R.string.autres_sports_ar)));
			
			// Langue arabe
			langue=Constants.AR;
			withMore=false;
			page=1;
			loadAutresSports();
			
			break;
			
		default:
			break;	
		}
	}
	
	private void loadMoPubAd()
	{
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the banner loaded in onCreate.
		moPubView.destroy();
	}
	

	@Override
	protected void onResume()
	{
		// BitmapManager.INSTANCE is one shared instance, so the grey-logo placeholder is set again
		// each time this screen returns to the foreground.
		super.onResume();
	    
		// Envoi du code de l'écran vers google analytics
		AccueilActivity.sendAndSaveViewAnalytics(this,"AutresSports");
	   
		// Remettre l'image principale de la liste des articles
	    BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));
	}	

}
