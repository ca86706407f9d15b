package com.google.android.youtube.player;

/*
 * Tient lieu de com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API) :
 * le lecteur donné par YouTubePlayerView, avec les interfaces Provider et OnInitializedListener.
 */
public interface YouTubePlayer {

	void loadVideo(String videoId);

	void release();

	interface Provider {

		void initialize(String developerKey, OnInitializedListener listener);

	}

	interface OnInitializedListener {

		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

	}

}
