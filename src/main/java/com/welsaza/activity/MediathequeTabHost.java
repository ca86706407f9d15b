/*
 * Builds the media section's tab host: two tabs open ListAlbumActivity with different "code"
 * extras, and a third opens ChansonActivity. All tabs are committed together after the last
 * addTab. The delegate's switch has only a default case, so tab changes do nothing extra.
 */
package com.welsaza.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsaza.widget.ScrollableTabActivity;

public class MediathequeTabHost extends ScrollableTabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDelegate(new SliderBarActivityDelegateImpl());
		setDefaultShade(0, 7);

		Intent intent = new Intent(this, ListAlbumActivity.class);
		// 0 makes ListAlbumActivity load photo albums; the 1 on the next tab makes it load videos.
		intent.putExtra("code",0);
		addTab("Photos", R.drawable.photos, intent);
		Intent intent2 = new Intent(this, ListAlbumActivity.class);
		intent2.putExtra("code",1);
		addTab("Vidéos", R.drawable.videos, intent2);
		Intent intent4 = new Intent(this, ChansonActivity.class);
		addTab("Chants", R.drawable.chants, intent4);

		commit();
	}

	@Override
	public void onPause() {
		System.gc();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	private class SliderBarActivityDelegateImpl extends ScrollableTabActivity.SliderBarActivityDelegate {
		@Override
		protected void onTabChanged(int index) {
			switch (index) {

			default:
				break;
			}
		}
	}
}
