/*
 * Shows either photo albums or videos in a grid, chosen by the integer "code" extra: 0 selects
 * Match albums and any other value selects Video objects. onCreate checks connectivity, then a
 * worker thread reads the extra and fetches the list from a resource URL into a static field. It
 * then posts a runnable to the UI-thread Handler, which hides the progress layout and attaches
 * ImageAdapter only when the list is non-empty. The adapter and click listener both branch on
 * provenance and read the same static lists. They are created inside that posted runnable, so the
 * fetch has finished before they run. Tapping an album opens a photo gallery; tapping a video
 * opens the YouTube player.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Match;
import com.welsaza.objet.Video;
import com.welsaza.util.Functions;
import com.welsaza.webservice.ClientSoap;
import com.welsaza.widget.BitmapManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class ListAlbumActivity extends Activity {

	private int provenance;
	private Context context;
	/**
	 * Set to 1 before the fetch and back to 0 when the list is null or empty, so a nonzero value
	 * means there is data to show.
	 */
	private int erreur;
	public static ArrayList<Match> albumsImages;
	public static ArrayList<Video> videos;
	GridView gridview;
	final Handler uiThreadCallback = new Handler();
	private String url;
	private MoPubView moPubView;
	/**
	 * Screen size in pixels, captured in onCreate and used by getView to size each grid cell.
	 */
	int width;
	int height;
	/**
	 * Per-cell text and the image URL are kept in activity fields; getView overwrites all three
	 * for each position before using them.
	 */
	private String date_publication;
	private String titre_image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_album_image);

		context = this;
		
		loadMoPubAd();

		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));
		
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();
		height = display.getHeight();
		
		// verifierconnexion returns true when offline, so the negation starts the fetch only with
		// an active, connected network; otherwise a toast is shown instead.
		if (!verifierconnexion()) {
			Runnable runInUIThread = new Runnable() {
				public void run() {
					LinearLayout layoutProgress = (LinearLayout) findViewById(R.id.layoutProgressChargement);
					layoutProgress.setVisibility(View.GONE);
					if (erreur != 0) {
						gridview = (GridView) findViewById(R.id.gridviewCaric);
						gridview.setAdapter(new ImageAdapter(ListAlbumActivity.this));
						gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								if (provenance==0)
								{
									Intent intent = new Intent(context, GalleryUrlActivity.class);
									// Each relative photo path is prefixed with url_base_img; if
									// the album has no photo list, its single match photo is used
									// instead, and if that is empty too the gallery starts with no
									// urls extra.
									if (albumsImages.get(arg2).getUrlsPhotos()!=null && albumsImages.get(arg2).getUrlsPhotos().length > 0) {
										String[] urls = new String[albumsImages.get(arg2).getUrlsPhotos().length];
										for (int i = 0; i < albumsImages.get(arg2).getUrlsPhotos().length; i++) 
										{
											urls[i] = getString(R.string.url_base_img) + albumsImages.get(arg2).getUrlsPhotos()[i];
										}
										intent.putExtra("urls_gallry_photo", urls);
									} else {
										if (!Functions.isStringEmpty(albumsImages.get(arg2).getPhotoMatch())) {
											String[] urls = new String[] { getString(R.string.url_base_img) + albumsImages.get(arg2).getPhotoMatch()};
											intent.putExtra("urls_gallry_photo", urls);
										}
									}

									startActivity(intent);
								}
								else
								{
									Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
									intent.putExtra("extra_youtube_id", videos.get(arg2).getYoutube());
									startActivity(intent);
								}
							}

						});

					} else {
						Toast.makeText(ListAlbumActivity.this, "Problème de chargement des données.", Toast.LENGTH_SHORT).show();
					}

				}
			};
			Thread t = new Thread() {
				public void run() {

					// Assigned before the post below, so the adapter and click listener, created
					// only inside the posted runnable, see the chosen mode.
					provenance = getIntent().getExtras().getInt("code");

					new ClientSoap();
					erreur = 1;
					if (provenance==0)
					{
						Match match = new Match();
						albumsImages = match.getMatch(getString(R.string.url_album));
						if (albumsImages == null || albumsImages.size() == 0)
						{
							erreur = 0;
						}
					}
					else
					{
						Video video = new Video();
						videos = video.getVideo(getString(R.string.url_video));
						if (videos == null || videos.size() == 0)
						{
							erreur = 0;
						}
					}
					// Hands the result back to the UI thread, since views may only be touched
					// there.
					uiThreadCallback.post(runInUIThread);
				}
			};
			t.start();
		} else {
			Toast.makeText(this, "Erreur de connexion.", Toast.LENGTH_SHORT).show();
		}

	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater = null;

		public ImageAdapter(Context c) {
			mContext = c;
			inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			if (provenance==0)
				return albumsImages.size();
			else
				return videos.size();
		}

		public Object getItem(int position) {
			if (provenance==0)
				return albumsImages.get(position);
			else
				return videos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder v;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.image, null);
				v = new ViewHolder();
				
				// Each cell is half the screen minus a margin: on a 480 by 800 screen it is
				// 480/2-30 = 210 pixels wide and 800/2-100 = 300 high.
				int largeur = width/2-30;
				int hauteur = height/2-100;
				
				v.frame = (LinearLayout) convertView.findViewById(R.id.contenu);
				v.titre=(TextView) convertView.findViewById(R.id.titre);
				v.photo = (ImageView) convertView.findViewById(R.id.image);
				v.log=(ImageView) convertView.findViewById(R.id.log);
				v.date=(TextView) convertView.findViewById(R.id.date);
				v.frame.setLayoutParams(new AbsListView.LayoutParams(largeur, hauteur));
				v.frame.setPadding(3, 3, 3, 3);
				v.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The holder is stored as the tag so recycled views skip the findViewById lookups.
				convertView.setTag(v);
			} else {
				v = (ViewHolder) convertView.getTag();
			}
			
			if (provenance==0)
			{
			 url = getString(R.string.url_base_img) + albumsImages.get(position).getPhotoMatch();
			  if (!Functions.isStringEmpty(albumsImages.get(position).getDate_match()))
			   date_publication = albumsImages.get(position).getDate_match();
			  else
			  	date_publication=" ";
			  
			  if (!Functions.isStringEmpty(albumsImages.get(position).getTitreMatch()))
					   titre_image = albumsImages.get(position).getTitreMatch();
					  else
					   titre_image=" ";
			 
			}
			else
			{
			 url = "http://i.ytimg.com/vi/"+ videos.get(position).getYoutube() + "/hqdefault.jpg"; 
			 // A title equal to the text "null" is treated like a missing one and shown as a
			 // single space.
			 if((videos.get(position).getTitreVideo()!=null)&&!(videos.get(position).getTitreVideo().equals("null")))
				 titre_image = videos.get(position).getTitreVideo();
			 else
				 titre_image=" ";
			 
			 // The video duration is shown in the date TextView.
			 if((videos.get(position).getDureeVideo()!=null)&&!(videos.get(position).getDureeVideo().equals("null")))
				 date_publication = videos.get(position).getDureeVideo();
			 else
				 date_publication=" ";
			 v.log.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_video));
	   		}
			
			if (url != null) {
				// Tags the ImageView with its URL before asking BitmapManager for a 200 by 200
				// bitmap for that view.
				v.photo.setTag(url);
				
				v.date.setText(date_publication);
				
				v.titre.setText(titre_image);
				
				BitmapManager.INSTANCE.loadBitmap(url, v.photo, 200, 200);
			} else {
				v.photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo_est_gr));
			}

			return convertView;

		}

		public class ViewHolder{
			LinearLayout frame;
			ImageView photo,log;
			TextView titre;
			TextView date;
		}

	}

	public boolean Ismp4Extention(String tag) {
		char lastChar = tag.charAt(tag.length() - 1);
		return lastChar == '4';
	}

	// renvoie true quand il n'y a pas de connexion active
	public boolean verifierconnexion() {
		// Also counts a network that exists but is not in the CONNECTED state as no connection.
		boolean connexion = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {
			connexion = true;
		}
		return connexion;
	}
	
	
	private void loadMoPubAd() {
		// Binds the ad view from the layout, sets its unit id from resources and requests an ad;
		// onDestroy releases it.
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		moPubView.destroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen to analytics under a fixed name each time the activity resumes.
		AccueilActivity.sendAndSaveViewAnalytics(this,"Mediatheque__Photos-Videos");
	}


}
