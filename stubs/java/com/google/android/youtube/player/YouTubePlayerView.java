package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/*
 * Tient lieu de com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API) :
 * la vue du lecteur ; initialize donne aussitôt un lecteur qui note la vidéo chargée, et la vue
 * ne montre plus rien une fois ce lecteur libéré.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private static final String TAG = "YouTubePlayerView";

	private String videoChargee;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		Log.i(TAG, "Initialisation du lecteur");
		// Succeeds at once, inside this call; the real view initializes asynchronously and may
		// fail.
		listener.onInitializationSuccess(this, new Lecteur(), false);
	}

	/** L'identifiant de la vidéo que montre le lecteur, null une fois libéré */
	public String getVideoChargee() {
		return videoChargee;
	}

	private class Lecteur implements YouTubePlayer {

		public void loadVideo(String videoId) {
			videoChargee = videoId;
			Log.i(TAG, "Chargement de la vidéo " + videoId);
		}

		public void release() {
			Log.i(TAG, "Lecteur libéré (vidéo " + videoChargee + ")");
			videoChargee = null;
		}

	}

}
