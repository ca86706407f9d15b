package com.welsaza.widget;

/**
 * Le chargeur des images d'articles : le même travail que BitmapManager, avec son propre cache et
 * sa propre image d'attente, pour que les autres écrans ne changent pas celle des articles.
 */
public class BitmapManagerArticles extends BitmapManager {

	/**
	 * A separate instance, so its cache and waiting image are separate from those of
	 * BitmapManager.INSTANCE.
	 */
	public static final BitmapManagerArticles INSTANCE = new BitmapManagerArticles();

	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private BitmapManagerArticles() {
	}
}
