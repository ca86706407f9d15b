/*
 * Plays one YouTube video whose id comes from the launching intent's "extra_youtube_id" extra,
 * under a banner ad. setViews starts the player view's asynchronous initialization with the API
 * key and this activity as listener. On success the player is kept and loads the id; on failure a
 * dialog offers to install the YouTube app from the store. Leaving by the back key or by user
 * action releases the player, and onRestart initializes it again when it was cleared.
 */
package com.welsaza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.mopub.mobileads.MoPubView;

/**
 * Lecteur Youtube
 * 
 */
public class YoutubeVideoPlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener
{

	private String youtubeId;
	private YouTubePlayerView ytpv;
	/**
	 * Null until initialization succeeds and again after onUserLeaveHint; onRestart relies on that
	 * null.
	 */
	private YouTubePlayer ytp;
	/* MoPub */
	private MoPubView moPubView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_view);
		loadMoPubAd();
		setViews();
	}

	public void setViews()
	{
		// Without extras no player is set up and only the banner shows.
		if (getIntent().getExtras() != null)
		{
			youtubeId = getIntent().getExtras().getString("extra_youtube_id");
			ytpv = (YouTubePlayerView) findViewById(R.id.youtubeplayer);
			ytpv.initialize(getString(R.string.api_key_android), this);
		}
	}

	/**
	 * Propose l'installation de l'application YouTube
	 */
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result)
	{

		// The dialog cannot be dismissed by back or outside taps: Install opens the store and
		// closes this screen, while Cancel only closes the dialog.
		AlertDialog.Builder ad = new AlertDialog.Builder(
				YoutubeVideoPlayerActivity.this);
		ad.setIcon(R.drawable.logo_est_ptt);
		ad.setTitle("FANS EST");
		ad.setMessage(getString(R.string.instal_youtube));
		ad.setPositiveButton(getString(R.string.btn_installer),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.google.android.youtube"));
						startActivity(intent);
						finish();
					}
				});
		ad.setNegativeButton(getString(R.string.btn_annuler),
				new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int which)
					{
					}
				});
		ad.setCancelable(false);
		ad.show();
		Toast.makeText(this, getString(R.string.prob_video), Toast.LENGTH_LONG)
				.show();
	}

	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasrestored)
	{
		ytp = player;
		// loadVideo loads and starts the id read in setViews.
		if (ytp != null)
			ytp.loadVideo(youtubeId);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back releases the player before the default handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && ytp != null)
		{
			ytp.release();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onUserLeaveHint()
	{
		if (ytp != null)
		{
			// Leaving by the home key also frees the player; onRestart sets up a new one.
			ytp.release();
			ytp = null;
		}
		super.onUserLeaveHint();
	}

	protected void onRestart()
	{
		super.onRestart();
		// Re-initializes only after onUserLeaveHint has released and cleared the player.
		if (ytp == null)
			setViews();
	}

	/**
	 * Ajout de bannière MoPub
	 */
	private void loadMoPubAd()
	{
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId(getString(R.string.adunit_id));
		moPubView.loadAd();
	}
	
	/**
	 * destruction de la bannière MoPub
	 */
	@Override
	protected void onDestroy()
	{
		moPubView.destroy();
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	protected void onResume()
	{
		super.onResume();
		AccueilActivity.sendAndSaveViewAnalytics(this, "Lecteur video");
	}

}
