/*
 * Shows the team standings table, drawing first from the local database and then refreshing it
 * from a SOAP service. onCreate shows the stored last-update date and any cached standings at
 * once. It then starts a worker thread that, when the device is online, fetches the standings,
 * writes them and a new update date to the database, and reloads the table from the database. A
 * Handler post brings the result back to the main thread, where onCreatePerso rebuilds the list
 * through ClassementAdapter and the date label is refreshed. The table travels through the static
 * Splashscreen.arrayClassement field and the database from Splashscreen.getDb.
 */
package com.welsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.ClassementEquipe;
import com.welsaza.webservice.ClientSoap;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class ClassementActivity extends Activity {




    /**
     * The rows currently shown: first the cached database copy, then whatever
     * Splashscreen.arrayClassement holds when the worker finishes.
     */
    private ArrayList<ClassementEquipe> resultatClassement;

    private ListView listClass;

    private Context context;

    private ProgressBar prog;

    private MoPubView moPubView;

    private TextView txtDateMaj;


    /**
     * Last-update text from the database; the worker replaces it after a successful save, and null
     * is shown as a placeholder.
     */
    private String date;



    /**
     * Appele a la creation d'une activité
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classement);

        context = this;
        txtDateMaj = (TextView) findViewById(R.id.txtDateMajClassement);
        prog = (ProgressBar) findViewById(R.id.progressClassement);


        // The same argument 3 is passed to actualiserDateMaj in the worker, so both calls address
        // the same stored date.
        date = Splashscreen.getDb((Activity)context).recupererDateMaj(3);

        if(date!=null){
            txtDateMaj.setText("Dernière mise à jour : " + date);
        }
        else{
            txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");
        }




        loadMoPubAd();


        // Cached standings appear straight away with the entry animation; if the cache is empty,
        // nothing is listed until the worker finishes.
        resultatClassement = Splashscreen.getDb((Activity)context).recupererClassement();
        if(resultatClassement!=null && resultatClassement.size()>0){
            onCreatePerso(1);
        }

        // Created here on the main thread so the result Runnable can update views.
        final Handler uiThreadCallback = new Handler();
        final Thread threadChargement = new Thread (){
            @Override
            @SuppressWarnings("unchecked")
            public void run(){

                try {
                    super.run();

                    // Whether or not the device is online, the table is afterwards reloaded from
                    // the database, so the list reflects the stored copy.
                    verifierConnexion();
                    if(Splashscreen.connected){
                        ClientSoap c = new ClientSoap();
                        // Only a non-empty result replaces the database copy and its date, so a
                        // null or empty answer keeps the previous standings.
                        Splashscreen.arrayClassement = c.ClassementEquipeParSaison(2, Splashscreen.nomSaisonApplication, 1);
                        if(Splashscreen.arrayClassement!=null && Splashscreen.arrayClassement.size()>0){
                            Splashscreen.getDb((Activity)context).actualiserClassement(Splashscreen.arrayClassement);
                            date = Splashscreen.getDb((Activity)context).actualiserDateMaj(3);
                        }
                    }



                    // Mettre à jour à partir de la bd
                    Splashscreen.arrayClassement = Splashscreen.getDb((Activity)context).recupererClassement();



                } catch (Exception e) {
                    // On an exception the remaining steps are skipped, but the post below still
                    // runs, so the list uses whatever Splashscreen.arrayClassement held at that
                    // point.
                    Log.e("Erreur ClassementActivity", "Exception e => "+e);

                    e.printStackTrace();
                }

                uiThreadCallback.post(new Runnable() {
                    public void run() {
                        prog.setVisibility(ProgressBar.INVISIBLE);
                        resultatClassement = Splashscreen.arrayClassement;
                        // Passing 2 rebuilds the list without the entry animation, replacing the
                        // adapter set from the cache; an empty table ends in the loading-problem
                        // toast.
                        onCreatePerso(2);
                        if(date!=null){
                            txtDateMaj.setText("Dernière mise à jour : " + date);
                        }
                        else{
                            txtDateMaj.setText("Dernière mise à jour : --/--/---- --:--");
                        }

                    }
                });
            }
        };
        threadChargement.start();
    }

    /**
     * Masquer le chargement et afficher le classement s'il y a des résultats
     * @param numero 1 pour animer l'apparition de la liste
     */
    private void onCreatePerso(int numero){

        // The progress layout is hidden on each call, whether or not rows were found.
        LinearLayout layoutProgressChargement = (LinearLayout) findViewById(R.id.layoutProgressChargement);
        layoutProgressChargement.setVisibility(LinearLayout.GONE);
        // Both header rows and the list appear only when there is at least one team.
        if(resultatClassement!=null && resultatClassement.size()>0){
            LinearLayout lay = (LinearLayout) findViewById(R.id.enTeteClassement);
            lay.setVisibility(LinearLayout.VISIBLE);
            LinearLayout lay1 = (LinearLayout) findViewById(R.id.enTete2Classement);
            lay1.setVisibility(LinearLayout.VISIBLE);
            listClass = (ListView) findViewById(R.id.listClassement);

            // A new adapter replaces any earlier one, so the second call drops the rows shown from
            // the cache.
            ClassementAdapter adapt= new ClassementAdapter(this,resultatClassement);
            listClass.setAdapter(adapt);

            if(numero==1){
                // Same entry effect as the song list: a 50 ms fade and a 500 ms slide down from
                // half a row's height, with rows started half a duration apart.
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
                listClass.setLayoutAnimation(controller);
            }

        }
        else{
            Toast.makeText(this, " Problème de chargement des données. ", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Permet de vérifier si on est toujours connecté.
     */
    private void verifierConnexion(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // An active network in any state other than CONNECTED is treated as offline.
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
        AccueilActivity.sendAndSaveViewAnalytics(this, "Saison__Classement");
    }




    /**
     * Builds one row per team; the rank column is the list position plus one, so the table has to
     * arrive already in standing order.
     */
    public  class ClassementAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<ClassementEquipe> classement;


        public ClassementAdapter(Context context, ArrayList<ClassementEquipe> classement)
        {
            inflater = LayoutInflater.from(context);
            this.classement = classement;
            this.context = context;

        }

        @Override
        public int getCount() {
            return classement.size();
        }

        @Override
        public Object getItem(int index) {
            return classement.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The position is used as the id.
            return index;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are inflated fresh on every call, so the highlight background set for one team
            // never carries over to another row.
            View v = inflater.inflate(R.layout.classement_view, null);


            TextView num = (TextView) v.findViewById(R.id.txtNumeroClass);
            TextView nom = (TextView) v.findViewById(R.id.txtNomEquipeClass);
            TextView nbPts = (TextView) v.findViewById(R.id.txtNbPointsClass);
            TextView nbMj = (TextView) v.findViewById(R.id.txtNbMatchJoueClass);
            TextView nbMg = (TextView) v.findViewById(R.id.txtNbMatchGagneClass);
            TextView nbMp = (TextView) v.findViewById(R.id.txtNbMatchPerduClass);
            TextView nbMn = (TextView) v.findViewById(R.id.txtNbMatchNulClass);
            TextView diff = (TextView) v.findViewById(R.id.txtDiff);


            LinearLayout layNum = (LinearLayout)v.findViewById(R.id.layoutNumeroClass);



            num.setText((position+1)+"");
            nom.setText(classement.get(position).getAbreviationEquipe() +"");

            // L'equipe 2 est mise en evidence
            if(classement.get(position).getIdEquipe()==2){
                layNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_mon_class));
                num.setTextColor(Color.rgb(255, 255, 255));
            }
            else{
                num.setTextColor(Color.rgb(0, 0, 0));
            }

            // A negative count is shown as a dash, and the same rule applies to each figure below.
            int j = classement.get(position).getNbMatchJoue();
            if(j>=0){
                nbMj.setText(j+"");
            }
            else{
                nbMj.setText("-");
            }
            int g = classement.get(position).getNbMatchGagne();
            if(g>=0){
                nbMg.setText(g+"");
            }
            else{
                nbMg.setText("-");
            }

            int p = classement.get(position).getNbMatchPerdu();
            if(p>=0){
                nbMp.setText(p+"");
            }
            else{
                nbMp.setText("-");
            }

            // Draws are derived rather than read: played minus won and lost, e.g. 10 played, 6 won
            // and 3 lost give 1; any negative input gives a dash.
            if(j>=0 && g>=0 && p>=0)
                nbMn.setText((j-(g+p))+"");
            else
                nbMn.setText("-");

            int nbPoints = classement.get(position).getNbPoint();
            if(nbPoints>=0){
                nbPts.setText(nbPoints+"");
            }
            else{
                nbPts.setText("-");
            }

            int butsRecus = classement.get(position).getNbButRecu();

            int butsMarques = classement.get(position).getNbButMarque();
            // Goal difference is scored minus conceded, e.g. 25 and 18 give 7, and it can be
            // negative; both counts must be non-negative for a number to show.
            if(butsMarques>=0 && butsRecus>=0){
                diff.setText((butsMarques-butsRecus)+"");
            }
            else{
                diff.setText("-");
            }

            return v;
        }

    }

}
