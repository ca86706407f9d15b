/*
 * Shows a ranking of users, either weekly or overall, relative to the logged-in user. onCreate
 * reads the ranking type from the launching intent and calls ChargerClassement, which fetches the
 * list from the SOAP service on a worker thread and posts back to the main thread through a
 * Handler. The service list ends with an entry for the logged-in user, from which the user's rank
 * is taken before ClassementUserAdapter draws the rows. The adapter highlights the user's own row
 * and uses the last row either to show the user's rank separately or, if that row was already
 * drawn, to hide itself.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaza.objet.Utilisateur;
import com.welsaza.webservice.ClientSoap;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

public class ClassementUserActivity extends Activity {


    private ListView listClass;

    private Context context;

    private LinearLayout layout_classement, charger_pronostic;

    private MoPubView moPubView;

    /**
     * 0 after onCreate; the worker sets it to 1 when offline, which selects the connection toast.
     */
    private int erreur;

    private TextView text_user;

    private int rang_user;
    /**
     * Set by the adapter once it binds the row whose cin matches the logged-in user; the last row
     * reads it to choose between the user's own summary line and hiding itself.
     */
    private boolean userTrouve;
    /**
     * Filled on the worker thread; its last element describes the logged-in user rather than a
     * ranked entry.
     */
    private ArrayList<Utilisateur> users;

    /**
     * These values match the type_classement extra and choose both the rank getter and the points
     * getter used below.
     */
    static final int SCORE_SEMAINE = 0;
    static final int SCORE_GENERAL = 1;
    private int type_score;

    /**
     * Appele a la creation d'une activité
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classement_user);

        loadMoPubAd();

        userTrouve =false;
        context=this;
        erreur = 0;
        text_user = (TextView) findViewById(R.id.text_user);
        listClass = (ListView) findViewById(R.id.listClassement);
        layout_classement = (LinearLayout) findViewById(R.id.layout_classement);
        charger_pronostic = (LinearLayout) findViewById(R.id.charger_pronostic);

        layout_classement.setVisibility(View.GONE);
        // The launching intent has to carry extras, since getExtras() returns null otherwise; a
        // bundle without type_classement yields 0, the weekly ranking.
        type_score = getIntent().getExtras().getInt("type_classement");

        ChargerClassement();


    }



    public void ChargerClassement(){
        final Handler uiThreadCallback = new Handler();
        final Thread threadChargement = new Thread (){
            @Override
            @SuppressWarnings("unchecked")
            public void run(){

                try {
                    super.run();
                    verifierConnexion();
                    if (Splashscreen.connected){
                        ClientSoap c = new ClientSoap();
                        // Sends the cin of the static AuthentificationActivity.user with the
                        // ranking type, so that user has to be set before this screen opens.
                        users = c.getClassement_G_S(AuthentificationActivity.user.getCin(),type_score);
                    }
                    else {
                        erreur =1;
                    }

                }
                catch (Exception e) {

                    Log.e("Erreur ClassementActivity", "Exception e => "+e);
                    e.printStackTrace();
                }
                uiThreadCallback.post(new Runnable() {
                    public void run() {
                        charger_pronostic.setVisibility(View.GONE);
                        if(erreur==0){
                            if(users != null){
                                // Le dernier element contient le rang de l'utilisateur connecte
                                switch (type_score) {
                                    case SCORE_SEMAINE:
                                        rang_user = users.get(users.size()-1).getRang_semaine();
                                        text_user.setText("Classement de la semaine");
                                        break;
                                    case SCORE_GENERAL:
                                        rang_user = users.get(users.size()-1).getRang();
                                        text_user.setText("Classement général");
                                        break;
                                }

                                // The list is shown only with more than one element, because a
                                // single element is just the trailing user entry.
                                if( users.size()>1){
                                    layout_classement.setVisibility(View.VISIBLE);
                                    listClass.setAdapter(new ClassementUserAdapter(context,users));

                                }
                                else{
                                    Toast.makeText(context, " Le classement est vide. ", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                Toast.makeText(context, " Problème de chargement des données. ", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(context, " Vérifier votre connexion Internet. ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        threadChargement.start();
    }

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
        AccueilActivity.sendAndSaveViewAnalytics(this, "Pronostic__Classement");
    }




    public  class ClassementUserAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Utilisateur> classement;


        public ClassementUserAdapter(Context context, ArrayList<Utilisateur> classement)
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
            return index;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Inflated fresh each time, so a highlighted row never passes its background, colour
            // or text size on to another row.
            View v = inflater.inflate(R.layout.classement_user_view, null);


            TextView num = (TextView) v.findViewById(R.id.txtNumeroClass);
            TextView nom = (TextView) v.findViewById(R.id.nom_user);
            TextView nbPts = (TextView) v.findViewById(R.id.score_user);

            LinearLayout layNum = (LinearLayout) v.findViewById(R.id.layoutNumeroClass);


            // Sur la derniere ligne : afficher l'utilisateur s'il n'est pas deja dans le classement
            if(position==users.size()-1){
                // userTrouve is only true if the user's own row was bound before this one, so the
                // outcome depends on which rows the list has already drawn.
                if(!userTrouve) {
                    LinearLayout separator = (LinearLayout) v.findViewById(R.id.separatorLayoutUserView);
                    separator.setVisibility(View.VISIBLE);
                    // The rank and the points both come from the trailing entry.
                    num.setText(rang_user+"");
                    // The name comes from the logged-in user object, not from the trailing entry.
                    nom.setText(AuthentificationActivity.user.getNom() + "");
                    // The weekly ranking shows the trailing entry's weekly points, the general
                    // ranking its overall points.
                    if(type_score==SCORE_SEMAINE) {
                        nbPts.setText(classement.get(position).getPoint_semaine() +"");
                    }
                    else{
                        nbPts.setText(classement.get(position).getPoint() + "");
                    }
                    layNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_mon_class));
                    num.setTextColor(Color.rgb(255, 255, 255));
                    num.setTextSize(10);
                }
                else{
                    // The user already appears in the ranking above, so the trailing entry is
                    // hidden.
                    v.setVisibility(View.GONE);
                }
            }
            else{
                // Equal scores share a rank: a row whose score matches the one above shows a dash
                // instead of a number, e.g. scores 50, 50, 40 display 1, -, 3.
                int score = -1;
                int scorePrecedant =-1;
                if(type_score==SCORE_SEMAINE) {
                     score = classement.get(position).getPoint_semaine();
                    if(position>0)
                     scorePrecedant = classement.get(position-1).getPoint_semaine();
                }
                else{
                     score = classement.get(position).getPoint();
                    if(position>0)
                     scorePrecedant = classement.get(position-1).getPoint();
                }
                if(position>0 && score == scorePrecedant){
                    num.setText("-");
                }
                else{
                    num.setText((position+1)+"");
                }
                nom.setText(classement.get(position).getNom() + "");
                nbPts.setText(score + "");
                Log.i("==>>>", classement.get(position).toString());

                // Highlights the logged-in user's row by matching cin and records that it was
                // seen, for the last row's check.
                if(classement.get(position).getCin().equals(AuthentificationActivity.user.getCin())){
                    layNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_mon_class));
                    userTrouve = true;
                    num.setTextColor(Color.rgb(255, 255, 255));
                }
                else{
                    num.setTextColor(Color.rgb(0, 0, 0));
                }
            }

            return v;
        }

    }

}
