/*
 * Shows the photos of one album as a full-screen, swipeable gallery. onCreate reads the album
 * index from the launching intent and looks up that album in the static list
 * ListAlbumActivity.albumsImages. It turns each image id into a remote JPEG URL stored in
 * myRemoteImages. It then sets a Gallery backed by ImageAdapter as the whole content view.
 * ImageAdapter recycles inflated item layouts through a ViewHolder and asks the BitmapManager
 * singleton to fetch each picture. The screen size read first in onCreate sizes every item, and
 * the logo set there is BitmapManager's placeholder.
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
import android.widget.TextView;

import com.welsaza.objet.Match;
import com.welsaza.widget.BitmapManager;

import java.util.ArrayList;

public class AlbumKooraActivity extends Activity   { 
	
	/**
	 * Refers to the same list object as ListAlbumActivity.albumsImages, so that list must already
	 * be filled before this screen starts.
	 */
	private ArrayList<Match> album;
	/**
	 * One URL per image of the chosen album, in album order, so a gallery position is also an
	 * index here.
	 */
	private String[] myRemoteImages;
	int nbphoto;
	/**
	 * Screen size in pixels, read once in onCreate before any adapter runs, then used to size
	 * gallery items and requested bitmaps.
	 */
	int width,height;
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Display display = getWindowManager().getDefaultDisplay(); 
        width  = display.getWidth(); 
        height = display.getHeight();
        
        // The placeholder is set before the adapter exists, so it is in place before the first
        // loadBitmap call.
        BitmapManager.INSTANCE.setPlaceholder(BitmapFactory.decodeResource(getResources(), R.drawable.logo_est_gr));
        
         
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras(); 
            // Bundle.getInt returns 0 when the key is absent, so a missing extra opens the first
            // album.
            int pos = bundle.getInt("position");
            
            album = ListAlbumActivity.albumsImages;
            nbphoto = album.get(pos).getListeImage().size();
            myRemoteImages = new String[nbphoto];
            
            // Each URL is the fixed image folder plus the image id and ".jpg"; an id of 42 gives a
            // path ending in "/42.jpg".
            for(int i=0;i<nbphoto;i++)
            	myRemoteImages[i] = "http://www.photos-club.example/site/images/img_match/"+album.get(pos).getListeImage().get(i).getId_image()+".jpg";
            
            
            // With an empty album the URL array has length 0, so getCount returns 0 and the
            // gallery shows nothing.
            Gallery gal = new Gallery(this);
    		gal.setSpacing(15);
    		gal.setAdapter(new ImageAdapter(this));
    		
    		setContentView(gal);
        }
        
      

	}
    
    /**
     * Builds a new ImageView on every getView call without reusing convertView, and sizes each one
     * to the full screen.
     */
    public class ImageAdapter1 extends BaseAdapter {
        private Context myContext;
        public ImageAdapter1(Context context) {
            myContext = context;
        }

        public int getCount() {
            return myRemoteImages.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
        
            ImageView i = new ImageView(myContext);
            i.setAdjustViewBounds(true);
            i.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            i.setScaleType(ImageView.ScaleType.CENTER_CROP);
            i.setPadding(20,20,20,20);
            // The bitmap is requested at 200 by 200, and the scale type set on the next line
            // replaces the CENTER_CROP set above.
            BitmapManager.INSTANCE.loadBitmap(myRemoteImages[position], i, 200, 200);
        	i.setScaleType(ImageView.ScaleType.FIT_CENTER);
          
            i.setLayoutParams(new Gallery.LayoutParams(width, height));
            
            return i;
        }

        /** Returns the size (0.0f to 1.0f) of the views 
          * depending on the 'offset' to the center. */ 
        public float getScale(boolean focused, int offset) {
            /* Formula: 1 / (2 ^ offset) */
            return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
        }
    }
    
    /**
     * Adapter set on the gallery in onCreate; one item per URL, and getItem returns that URL.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater=null;
        public ImageAdapter(Context context) 
        {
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
        
        public View getView(final int position, View convertView, ViewGroup parent) {
        	View vi = convertView;
            ViewHolder holder;
            // A new layout is inflated only when the gallery has no view to recycle; a recycled
            // view brings back its holder through its tag.
            if(convertView==null)
            {
                vi = inflater.inflate(R.layout.album, null);
                holder=new ViewHolder();
                
                // The frame is inset 10 px from the screen size; on a 480 by 800 screen it is 470
                // by 790.
                int largeur = width-10;
                int hauteur = height-10; 
            	
            	holder.frame = (LinearLayout)vi.findViewById(R.id.contenu);
            	holder.titre = (TextView)vi.findViewById(R.id.titre);
            	holder.photo=(ImageView)vi.findViewById(R.id.image); 
            	holder.date=(TextView)vi.findViewById(R.id.date);
            	
            	holder.frame.setLayoutParams(new Gallery.LayoutParams(largeur,hauteur)); 
            	holder.frame.setPadding(3, 3, 3, 3);
            	
                vi.setTag(holder);
             }
             else
                 holder=(ViewHolder)vi.getTag();
            
             
             if (myRemoteImages[position] != null) {
            	 // The photo view is tagged with the URL it should show, and the bitmap is
            	 // requested 30 px smaller than the screen, 450 by 770 on a 480 by 800 screen.
            	 holder.photo.setTag(myRemoteImages[position]);
            	 BitmapManager.INSTANCE.loadBitmap(myRemoteImages[position], holder.photo, width-30, height-30);
             } else {
            	 // With no URL for this position, the logo is set straight onto the view and
            	 // nothing is loaded.
            	 holder.photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.logo_est_gr));
             }
            
             
			return vi;
       }
            
        
        /**
         * Holds the views found in one inflated item so that recycled items skip findViewById.
         */
        public class ViewHolder{
            TextView titre;
            
            TextView date;
            ImageView photo;
            LinearLayout frame;
        }
        
        
    }
}
