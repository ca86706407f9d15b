/*
 * Shows a list of song titles fetched over the network and opens a YouTube player activity for the
 * tapped song. onCreate shows the loading layout and calls ChargerChanson, which checks
 * connectivity and fetches the songs on a worker thread. It then posts back to the main thread
 * through a Handler to hide the loader and either fill the list through ChansonAdapter or show an
 * error toast. The fetched list is kept in chansons, which the click listener later reads by
 * position. The connectivity result is written to the static Splashscreen.connected flag, which
 * the other screens here also set and read.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Chanson;
import com.welsaza.objet.Utilisateur;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class ChansonActivity extends Activity {


    private ListView listChanson;

    /**
     * Filled by the worker thread in ChargerChanson and read on the main thread after the Handler
     * post. It stays null when offline or when the fetch throws, and list row positions index
     * straight into it.
     */
    private ArrayList<Chanson> chansons;

    private Context context;

    private LinearLayout layout_chansons, charger_chansons;

    private MoPubView moPubView;

    /**
     * 0 means a connection was found and 1 means the device was offline; it is set on the worker
     * thread and read in the posted Runnable to choose what to show. A fetch that throws leaves it
     * at 0, so that case ends in the data-loading toast rather than the connection one.
     */
    private int erreur;

    private int rang_user;
    private ArrayList<Utilisateur> users;

    private final int SCORE_SEMAINE = 0;
    private final int SCORE_GENERAL = 1;
    private int type_score;

    /**
     * Appele a la creation d'une activité
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chansons);

        loadMoPubAd();

        context=this;
        erreur = 0;
        listChanson = (ListView) findViewById(R.id.listChanson);
        layout_chansons = (LinearLayout) findViewById(R.id.pas_de_pronostic);
        charger_chansons = (LinearLayout) findViewById(R.id.charger_pronostic);

        // The song layout stays hidden and the loading layout visible until the posted result
        // Runnable swaps them.
        layout_chansons.setVisibility(View.GONE);
        charger_chansons.setVisibility(View.VISIBLE);

        ChargerChanson();



        // Rows exist only after an adapter has been built on a non-empty chansons list, so arg2
        // indexes into that same list.
        listChanson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int arg2, long arg3) {



                Intent intent =
                        new Intent(context, YoutubeVideoPlayerActivity.class);
                // The song's YouTube value is passed under the key extra_youtube_id, which the
                // player activity has to read with the same key.
                intent.putExtra("extra_youtube_id", chansons.get(arg2).getYoutube());
                startActivity(intent);


            }


        });


    }



    public void ChargerChanson(){
        // Created on the calling thread, here the main thread from onCreate, so Runnables posted
        // to it run there and may touch views; a thread without a Looper could not create it.
        final Handler uiThreadCallback = new Handler();
        final Thread threadChargement = new Thread (){
            @Override
            @SuppressWarnings("unchecked")
            public void run(){

                try {
                    super.run();
                    // Refreshes the shared Splashscreen.connected flag just before it is tested.
                    verifierConnexion();
                    if (Splashscreen.connected){

                            chansons = new Chanson().getChanson(getString(R.string.url_chant));

                    }
                    else {
                        erreur =1;
                    }

                }
                catch (Exception e) {

                    Log.e("Erreur ClassementActivity", "Exception e => "+e);
                    e.printStackTrace();
                }
                // Posted after the try block, so the loading layout is hidden even when the fetch
                // throws.
                uiThreadCallback.post(new Runnable() {
                    public void run() {
                        charger_chansons.setVisibility(View.GONE);
                        if(erreur==0){
                            if(chansons != null && chansons.size()>0){
                                layout_chansons.setVisibility(View.VISIBLE);
                                listChanson.setAdapter(new ChansonAdapter(context,chansons));

                                // Rows fade in over 50 ms while sliding down from half their own
                                // height above; the 0.5 delay offsets each row's start by half the
                                // animation duration.
                                AnimationSet set = new AnimationSet(true);

                                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(50);
                                set.addAnimation(animation);

                                animation = new TranslateAnimation(
                                        Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
                                        Animation.RELATIVE_TO_SELF, -0.5f,Animation.RELATIVE_TO_SELF, 0.0f
                                );
                                animation.setDuration(500);
                                set.addAnimation(animation);

                                LayoutAnimationController controller =
                                        new LayoutAnimationController(set, 0.5f);
                                listChanson.setLayoutAnimation(controller);
                            }
                            else{
                                Toast.makeText(context, " Problème de chargement des données. ", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(context, " Veuillez vérifier votre connexion Internet. ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        threadChargement.start();
    }

    /**
     * Updates Splashscreen.connected instead of returning a value; no active network, or any state
     * other than CONNECTED, counts as offline.
     */
    private void verifierConnexion(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            Splashscreen.connected = true;

        } else {
            Splashscreen.connected = false;
        }
    }

    /**
     * Affiche la publicite au chargement.
     */
    private void loadMoPubAd() {
        moPubView=(MoPubView)findViewById(R.id.adview);
        moPubView.setAdUnitId(getString(R.string.adunit_id));
        moPubView.loadAd();
    }
    /**
     * Detruire la publicite et liberer espace
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        moPubView.destroy();
    }

    /**
     * Enregistrer le passage de l'activité dans les statistiques
     */
    @Override
    protected void onResume() {
        super.onResume();
        AccueilActivity.sendAndSaveViewAnalytics(this, "Mediatheque__Chants");
    }




    /**
     * Read-only adapter over the song list; each row shows only the title.
     */
    public  class ChansonAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Chanson> _chansons;


        public ChansonAdapter(Context context, ArrayList<Chanson> _chansons)
        {
            inflater = LayoutInflater.from(context);
            this._chansons = _chansons;
            this.context = context;

        }

        @Override
        public int getCount() {
            return _chansons.size();
        }

        @Override
        public Object getItem(int index) {
            return _chansons.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The position doubles as the id, so ids only stay stable while the list is unchanged.
            return index;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused, so each bound row
            // starts from the layout's defaults.
            View v = inflater.inflate(R.layout.chanson_view, null);


            TextView nom = (TextView) v.findViewById(R.id.nom_chanson);
            nom.setText(_chansons.get(position).getTitreChanson()+"");

            return v;
        }

    }



}
