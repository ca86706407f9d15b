package com.google.android.youtube.player;

import android.app.Activity;

/*
 * Tient lieu de com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player
 * API) : l'activité qui accueille un YouTubePlayerView ; ici une Activity simple.
 */
public class YouTubeBaseActivity extends Activity {
}
