package com.welsaza.widget;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

/**
 * Charge les images distantes dans les ImageView : l'image d'attente est montrée tout de suite,
 * l'image est téléchargée sur un fil de travail, mise à l'échelle, gardée en cache par URL, puis
 * posée sur le fil principal si la vue attend toujours cette URL.
 */
public class BitmapManager {

	/**
	 * A single instance is shared by all screens, together with its cache and waiting image.
	 */
	public static final BitmapManager INSTANCE = new BitmapManager();

	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// La dernière URL demandée pour chaque vue : une vue recyclée ne reçoit que sa dernière image.
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService pool = Executors.newFixedThreadPool(5, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapManager");
			// Daemon threads do not keep the process alive; at most 5 downloads run at the same
			// time.
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Bound to the main looper so that images are set on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap placeholder;

	protected BitmapManager() {
	}

	public void setPlaceholder(Bitmap bmp) {
		placeholder = bmp;
	}

	public void loadBitmap(final String url, final ImageView imageView, final int width, final int height) {
		// Recorded before anything else, so a slower download for an earlier address cannot
		// overwrite this request.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// If setPlaceholder was never called, this clears the view until the download ends.
		imageView.setImageBitmap(placeholder);
		pool.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = downloadBitmap(url, width, height);
				// A failed download is not cached, so the next request tries again; the view keeps
				// the waiting image.
				if (bmp == null) return;
				// The key is the address alone: a later request with another size gets this bitmap
				// at the size scaled here.
				cache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) imageView.setImageBitmap(bmp);
					}
				});
			}
		});
	}

	private Bitmap downloadBitmap(String url, int width, int height) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			// The image is stretched to exactly width x height, without keeping its ratio: 800x600
			// into 450x770 is distorted. A size of 0 or less keeps the original.
			if (bitmap != null && width > 0 && height > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			return bitmap;
		} catch (Exception e) {
			Log.e("BitmapManager", "Image non chargée : " + url, e);
			return null;
		}
	}
}
