/*
 * Shows a horizontally scrolling Gallery of remote photos, one per URL from the urls_gallry_photo
 * extra, each inside a screen-sized album frame. onCreate stores the URL array and the screen size
 * in fields before it sets the adapter, and the inner adapter reads those fields for every item.
 * Each photo goes through the shared BitmapManager, which shows the logo placeholder until the
 * download ends, while a null URL shows the logo directly.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsaza.widget.BitmapManager;

/**
 * Galerie plein écran des photos dont les adresses sont passées dans l'extra "urls_gallry_photo".
 */
public class GalleryUrlActivity extends Activity {

	/**
	 * Never null once onCreate has run, and an empty array gives a gallery with no items.
	 */
	private String[] myRemoteImages;
	/**
	 * Screen size in pixels, read once. The adapter takes 10 off for each frame and 30 off for
	 * each bitmap, so a 480x800 screen gives 470x790 frames and 450x770 photos.
	 */
	int width, height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));

		// ListAlbumActivity ouvre la galerie sans l'extra quand l'album n'a ni photo ni photo de couverture
		myRemoteImages = getIntent().getStringArrayExtra("urls_gallry_photo");
		if (myRemoteImages == null) myRemoteImages = new String[0];

		Gallery gal = (Gallery) findViewById(R.id.viewer);
		gal.setSpacing(15);
		gal.setAdapter(new ImageAdapter(this));
	}

	/**
	 * Une photo par élément, dans le cadre de R.layout.album à la taille de l'écran
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater = null;

		public ImageAdapter(Context context) {
			mContext = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return myRemoteImages.length;
		}

		public Object getItem(int position) {
			return myRemoteImages[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			// Only a freshly inflated view gets its frame size and padding set here. A recycled
			// view keeps them, and its holder comes back from the tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.album, null);
				holder = new ViewHolder();

				holder.frame = (LinearLayout) vi.findViewById(R.id.contenu);
				holder.photo = (ImageView) vi.findViewById(R.id.image);

				holder.frame.setLayoutParams(new Gallery.LayoutParams(width - 10, height - 10));
				holder.frame.setPadding(3, 3, 3, 3);

				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			if (myRemoteImages[position] != null) {
				holder.photo.setTag(myRemoteImages[position]);
				// The bitmap is scaled to this size, which fits inside the frame after its 3 px
				// padding: 790 - 6 = 784 leaves room for a height of 770.
				BitmapManager.INSTANCE.loadBitmap(myRemoteImages[position], holder.photo, width - 30, height - 30);
			} else {
				holder.photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo_est_gr));
			}

			return vi;
		}

		public class ViewHolder {
			ImageView photo;
			LinearLayout frame;
		}
	}
}
