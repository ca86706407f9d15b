package com.google.android.youtube.player;

/*
 * Tient lieu de com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
 * Player API) : la cause d'un échec d'initialisation du lecteur. Le lecteur de remplacement
 * s'initialise toujours ; le type ne sert qu'à la signature de onInitializationFailure.
 */
public enum YouTubeInitializationResult {
}
