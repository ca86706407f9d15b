/*
 * Keeps a local SQLite cache of football club data (articles, squad, standings, fixtures, staff,
 * club history, two settings strings and six last-update timestamps) and converts rows to and from
 * the package's model objects. The outer class owns one helper, and open() must run before any
 * other method, because every read and write goes through the db field it sets. Each
 * "actualiser"/"inserer" method replaces a table (or one category of it) with a fresh list. Each
 * "recuperer" method queries it back in a fixed order and returns null when the database is not
 * open.
 */
package com.welsaza.objet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;

/**
 * Outer data-access object: construction only builds the helper, so no database file is opened or
 * created until open() is called.
 */
public class BD_Fan {	
	
	/**
	 * Age limit in days for articles; supprimerAnciensArticles multiplies it by 86400 to compare
	 * in seconds.
	 */
	private int DELAI = 90;
	
	public Context context;
	/**
	 * Created once in the constructor; its getWritableDatabase() call in open() is what triggers
	 * onCreate or onUpgrade.
	 */
	private DatabaseHelper DBHelper;
    /**
     * Null until open() runs; every query and update in this class reads it, so callers must open
     * first.
     */
    private SQLiteDatabase db;
     
    public BD_Fan(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
         
    /**
     * Schema owner: the CREATE strings are instance fields, assigned before the constructor body,
     * so they are ready by the time SQLiteOpenHelper later calls onCreate.
     */
    public class DatabaseHelper extends SQLiteOpenHelper
    {
        /**
         * Kept only so onUpgrade can show its Toast.
         */
        Context context;
        
        public DatabaseHelper(Context ctx)
        {
        	
            // Database file name and schema version 1; raising this number makes the framework
            // call onUpgrade on an existing file.
            super(ctx, "FanCSS", null, 1);
            this.context = ctx;
        }
         
        /**
         * Articles are keyed by (categorie, guid), so the same guid may appear once per category;
         * title is declared integer, but SQLite keeps text that cannot be converted as text.
         */
        String CreateTableArticles = "create table tableArticles "+
    			"(categorie text," +
    			 "title integer," +
    			 "description text," +
    			 "pubDate date," +
    			 "enclosure text," +
    			 "guid integer," +
    			 "primary key (categorie, guid) );" ;
        
        String CreateTableEffectif = "create table tableEffectif "+
    			"(idJoueur integer," +
    			 "nomJoueur text," +
    			 "dateNaissance date," +
    			 "taille real," +
    			 "poid integer," +
    			 "nomPoste text," +
    			 "abreviationPoste text," +
    			 "dateArrivee date," +
    			 "capitaine integer," +
    			 "butMarque integer," +
    			 "cartonRouge integer," +
    			 "cartonJaune integer," +
    			 "passeDecisive integer," +
    			 "primary key (idJoueur) );" ;
        
        /**
         * idClassementEquipe is declared without a type, so SQLite applies no type affinity to it.
         */
        String CreateTableClassement = "create table tableClassement "+
    			"(idClassementEquipe ," +
    			 "idEquipe integer," +
    			 "nomEquipe text," +
    			 "abreviationEquipe text," +
    			 "nbPoint integer," +
    			 "nbMatchJoue integer," +
    			 "nbMatchGagne integer," +
    			 "nbMatchPerdu integer," +
    			 "nbButMarque integer," +
    			 "nbButRecu integer," +
    			 "primary key (idClassementEquipe) );" ;
        
        String CreateTableCalendrier = "create table tableCalendrier "+
    			"(idMatch integer," +
    			 "idEquipe1 integer," +
    			 "nomEquipe1 text," +
    			 "abreviationEquipe1 text," +
    			 "idEquipe2 integer," +
    			 "nomEquipe2 text," +
    			 "abreviationEquipe2 text," +
    			 "dateMatch text," +
    			 "heureMatch text," +
    			 "butEquipe1 integer," +
    			 "butEquipe2 integer," +
    			 "rangCompetition integer," +
    			 "rangMatch integer," +
    			 "idStade integer," +
    			 "nomStade text," +
    			 "idCompetition integer," +
    			 "nomCompetition text," +
    			 "primary key (idMatch) );" ;
    			
    	/**
    	 * Holds two rows, seeded in onCreate; actualiserSaisonUrl only updates and never inserts,
    	 * so only ids 1 and 2 can ever hold a value.
    	 */
    	String CreateTableSaison = "create table tableSaisonUrl "+
   			"(idSU integer primary key," +
   			 "nomSaisonUrl text );" ;
    	
       
       /**
        * Six rows, ids 1 to 6, are seeded in onCreate; actualiserDateMaj only updates existing
        * rows, so any other id has no stored date.
        */
       String CreateTableDateMaj = "create table tableDateDerniereMaj "+
   			"(idMaj integer primary key," +
   			 "dateMaj date );" ;
       
       /**
        * idStaff is not taken from the source data; actualiserStaff assigns it from list position.
        */
       String CreateTableStaff = "create table tableStaff "+
			"(idStaff integer," +
			 "nom text," +
			 "fonction text," +
			 "image text," +
			 "primary key (idStaff) );" ;
       
       /**
        * The composite key lets the same position number (idLeClub) repeat across categories.
        */
       String CreateTableLeClub = "create table tableLeClub "+
			"(idLeClub integer," +
			 "nom text," +
			 "dateNaissance text," +
			 "dateDeces text," +
			 "mandat text," +
			 "image text," +
			 "description text," +
			 "pays text," +
			 "buts integer," +
			 "categorie text," +
			 "primary key (idLeClub, categorie) );" ;
        
        /**
         * Drop statements used only by onUpgrade, one per table created in onCreate.
         */
        String SupTableArticles = "DROP TABLE IF EXISTS tableArticles";
        String SupTableEffectif = "DROP TABLE IF EXISTS tableEffectif";
        String SupTableClassement = "DROP TABLE IF EXISTS tableClassement";
        String SupTableCalendrier = "DROP TABLE IF EXISTS tableCalendrier";
        String SuptableSaisonUrl = "DROP TABLE IF EXISTS tableSaisonUrl";
        String SupTableDateDerniereMaj = "DROP TABLE IF EXISTS tableDateDerniereMaj";
        String SupTableStaff = "DROP TABLE IF EXISTS tableStaff";
        String SupTableLeClub = "DROP TABLE IF EXISTS tableLeClub";
        
        /**
         * Runs once, when the database file is first created: builds all eight tables and seeds
         * the rows that the update-only methods depend on.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {
        	
        	db.execSQL(CreateTableArticles);     
            db.execSQL(CreateTableEffectif);
        	db.execSQL(CreateTableClassement);
        	db.execSQL(CreateTableCalendrier);
        	db.execSQL(CreateTableSaison);
        	db.execSQL(CreateTableDateMaj);
        	db.execSQL(CreateTableStaff);
        	db.execSQL(CreateTableLeClub);

        	
        	// Seeds one row per id from 1 to 6 with the same date string, so actualiserDateMaj and
        	// recupererDateMaj always find a row for those ids.
        	ContentValues dateDerniereMaj = new ContentValues();
        	dateDerniereMaj.put("idMaj", 1);
        	dateDerniereMaj.put("dateMaj", "0000-00-00 00:00");
        	db.insert("tableDateDerniereMaj", null, dateDerniereMaj);
        	
        	dateDerniereMaj = new ContentValues();
        	dateDerniereMaj.put("idMaj", 2);
        	dateDerniereMaj.put("dateMaj", "0000-00-00 00:00");
        	db.insert("tableDateDerniereMaj", null, dateDerniereMaj);
        	
        	dateDerniereMaj = new ContentValues();
        	dateDerniereMaj.put("idMaj", 3);
        	dateDerniereMaj.put("dateMaj", "0000-00-00 00:00");
        	db.insert("tableDateDerniereMaj", null, dateDerniereMaj);
        	
        	dateDerniereMaj = new ContentValues();
        	dateDerniereMaj.put("idMaj", 4);
        	dateDerniereMaj.put("dateMaj", "0000-00-00 00:00");
        	db.insert("tableDateDerniereMaj", null, dateDerniereMaj);
        	
        	dateDerniereMaj = new ContentValues();
        	dateDerniereMaj.put("idMaj", 5);
        	dateDerniereMaj.put("dateMaj", "0000-00-00 00:00");
        	db.insert("tableDateDerniereMaj", null, dateDerniereMaj);
        	
        	dateDerniereMaj = new ContentValues();
        	dateDerniereMaj.put("idMaj", 6);
        	dateDerniereMaj.put("dateMaj", "0000-00-00 00:00");
        	db.insert("tableDateDerniereMaj", null, dateDerniereMaj);
        	
        	// Seeds ids 1 and 2, which actualiserSaisonUrl and recupererSaisonUrl address by idSU;
        	// Truncate restores these same values.
        	ContentValues saisonUrl=new ContentValues();
        	saisonUrl.put("idSU", 1);
        	saisonUrl.put("nomSaisonUrl", "2011-2012");
        	db.insert("tableSaisonUrl", null, saisonUrl);
        	
        	saisonUrl=new ContentValues();
        	saisonUrl.put("idSU", 2);
        	saisonUrl.put("nomSaisonUrl", "http://www.sitedonnees.example/");
        	db.insert("tableSaisonUrl", null, saisonUrl);

        }
         
        /**
         * On any version change, the cached data is discarded: every table is dropped and rebuilt
         * with its seed rows, not migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        	
            // Shows a short message from the old and new version numbers, using the Context passed
            // to the helper.
            Toast.makeText(context, "Mise à jour de la Base de Données version " + oldVersion + " vers "+ newVersion , Toast.LENGTH_SHORT).show();
            
            db.execSQL(SupTableArticles);
            db.execSQL(SupTableEffectif);
        	db.execSQL(SupTableClassement);
        	db.execSQL(SupTableCalendrier);
        	db.execSQL(SuptableSaisonUrl);
        	db.execSQL(SupTableDateDerniereMaj);
        	db.execSQL(SupTableStaff);
        	db.execSQL(SupTableLeClub);
 
            // Recreates the tables and reinserts the seed rows, so the update-only tables again
            // have their fixed ids.
            onCreate(db);
        }
    }    
     
    //---ouvre la base de données---
    public BD_Fan open()
    {
          // The first call may run onCreate or onUpgrade before returning; returning this lets a
          // caller chain open() with the next call.
          db = DBHelper.getWritableDatabase();
        return this;
    }
     
    
    //---ferme la base de données---
    public void close()
    {
        // Requires a prior open(); db is null until then.
        db.close();
    }
    
    /**
     * Used as the same guard that most methods inline: true only after open() and before close().
     */
    public boolean dbIsOpen()   
    {  
      if(db!=null && db.isOpen())  
        return true;  
      else  
        return false;  
    }
   
    //---vide la base---
    public void Truncate()
    {
    	// tableDateDerniereMaj and tableSaisonUrl keep the rows seeded in onCreate, set back to
    	// their seeded values, since their update methods only change existing rows.
    	db.execSQL("DELETE FROM tableArticles");
    	// Cached tables are emptied outright; unlike the seeded tables, they are refilled in full
    	// by their actualiser methods.
    	db.execSQL("DELETE FROM tableEffectif");
    	db.execSQL("DELETE FROM tableClassement");
    	db.execSQL("DELETE FROM tableCalendrier");
    	db.execSQL("UPDATE tableSaisonUrl SET nomSaisonUrl = ? WHERE idSU = 1", new Object[] {"2011-2012"});
    	db.execSQL("UPDATE tableSaisonUrl SET nomSaisonUrl = ? WHERE idSU = 2", new Object[] {"http://www.sitedonnees.example/"});
    	db.execSQL("UPDATE tableDateDerniereMaj SET dateMaj = ?", new Object[] {"0000-00-00 00:00"});
    	db.execSQL("DELETE FROM tableStaff");
    	db.execSQL("DELETE FROM tableLeClub");

    }
    

    
    ////======================================= Table Articles ========================================
    

    
    public void supprimerAnciensArticles()
    {     	
    	// strftime('%s', ...) gives epoch seconds, so a row is removed once its age exceeds 90 ×
    	// 86400 = 7,776,000 seconds. A pubDate that SQLite cannot parse gives NULL, the comparison
    	// is not true, and that row is kept.
    	db.execSQL("DELETE FROM tableArticles WHERE strftime('%s','now') - strftime('%s',pubDate)  > " + DELAI * (86400));	
    }
    
    
    /**
     * Replaces all articles of one category. It returns 1 when the list has items and 0 when it is
     * null or empty; on 0, the stored rows of that category are left untouched.
     */
    public long insererArticle(String categorie, ArrayList<Articles> arrayArticle) 
    {
    	// The emptiness check comes before the DELETE, so an empty download cannot wipe a
    	// category.
    	if(arrayArticle!=null && arrayArticle.size()>0)
    	{
	    	// The delete is skipped when the database is closed; each insert below has the same
	    	// guard, so with a closed db, nothing is written but 1 is still returned.
	    	if(db!=null && db.isOpen())
	    		db.execSQL("DELETE FROM tableArticles WHERE categorie = ?", new Object[] {String.valueOf(categorie)});	
	    	
    		for(int i=0; i<arrayArticle.size() ; i++)
    		{
    			ContentValues initialValues = new ContentValues();
    			initialValues.put("categorie", categorie );
    			initialValues.put("title", arrayArticle.get(i).getTitle());
    			initialValues.put("description", arrayArticle.get(i).getDescription());
    			
    			// The incoming date must have at least 11 characters in the jj/mm/aaaa hh:mm
    			// layout; substring throws otherwise. The reordered form is one SQLite date
    			// functions can parse, which the age purge and the descending sort rely on.
    			String pubDate = arrayArticle.get(i).getPubDate();
    			
    			// jj/mm/aaaa hh:mm -> aaaa-mm-jj hh:mm
    			String pubDateSql =pubDate.substring(6, 10) + "-" + pubDate.substring(3, 5) + "-" + pubDate.substring(0, 2) + " " + pubDate.substring(11);
    			
    			initialValues.put("pubDate", pubDateSql);
    			initialValues.put("enclosure", arrayArticle.get(i).getEnclosure());   			
    			// A guid repeated within the same category violates the primary key; db.insert
    			// then returns -1, that row is not stored, and the loop continues.
    			initialValues.put("guid", arrayArticle.get(i).getGuid());
    			
    	    	if(db!=null && db.isOpen())
    	    		db.insert("tableArticles", null, initialValues);
    		}
    		
    		// The result of each insert is ignored, so 1 means only that a non-empty list was
    		// processed.
    		return 1;
    	}
    	else
    		return 0;
    }
    
    
	/**
	 * Reads one category back as model objects, newest first; returns null when the database is
	 * not open, and an empty list when the category has no rows.
	 */
	public ArrayList<Articles> recupererArticle(String categorie)
    {
		if(db!=null && db.isOpen())
		{
        // strftime converts the stored aaaa-mm-jj hh:mm text back to jj/mm/aaaa hh:mm, so callers
        // see the same layout insererArticle received; guid DESC breaks ties between equal
        // timestamps.
        Cursor c = db.query("tableArticles", new String[] {"title", "description", "strftime('%d/%m/%Y %H:%M', pubDate)", "enclosure", "guid"}, "categorie = ?", new String[] {String.valueOf(categorie)}, null, null, "pubDate DESC, guid DESC");

        ArrayList<Articles> arrayArticle = new ArrayList<Articles>(); 
        
        while ((c.moveToNext())) {
        	Articles a = new Articles();
        	
        	a.setTitle(c.getString(0));
        	a.setDescription(c.getString(1));
        	// Column 2 is the reformatted expression, not the raw pubDate, so it is null if the
        	// stored value was not a parsable date.
        	a.setPubDate(c.getString(2));
        	a.setEnclosure(c.getString(3));
        	a.setGuid(c.getInt(4));
        	
        	arrayArticle.add(a);
        }

        c.close();
        return arrayArticle;
		}
		else
			return null;
    }

    
    
    //======================================= Table Effectif ========================================
    
    public long actualiserEffectif(ArrayList<Joueur> arrayEffectif) 
    {
    	// Full replace: a non-null empty list clears the squad and still returns 1, unlike
    	// insererArticle, which treats an empty list as 0.
    	if(arrayEffectif!=null)
    	{    		
    		// Unlike the inserts below, this DELETE has no open check, so open() must have been
    		// called.
    		db.execSQL("DELETE FROM tableEffectif ");	
    		   	
    		for(int i=0; i < arrayEffectif.size() ; i++)
    		{
    			ContentValues initialValues = new ContentValues();
    			initialValues.put("idJoueur", arrayEffectif.get(i).getIdJoueur());
    			initialValues.put("nomJoueur", arrayEffectif.get(i).getNomJoueur());
    			initialValues.put("dateNaissance", arrayEffectif.get(i).getDateNaissance());    			
    			initialValues.put("taille", arrayEffectif.get(i).getTaille());
    			initialValues.put("poid", arrayEffectif.get(i).getPoid());
    			initialValues.put("nomPoste", arrayEffectif.get(i).getNomPoste());
    			initialValues.put("abreviationPoste", arrayEffectif.get(i).getAbreviationPoste());
    			initialValues.put("dateArrivee", arrayEffectif.get(i).getDateArrivee());
     			initialValues.put("capitaine", arrayEffectif.get(i).getCapitaine());
    			initialValues.put("butMarque", arrayEffectif.get(i).getButMarque());
     			initialValues.put("cartonRouge", arrayEffectif.get(i).getCartonRouge());
    			initialValues.put("cartonJaune", arrayEffectif.get(i).getCartonJaune());
     			initialValues.put("passeDecisive", arrayEffectif.get(i).getPasseDecisive());
    			
    	    	// idJoueur is the primary key, so a duplicate id in the list makes that insert
    	    	// fail with -1 and the earlier row is kept.
    	    	if(db!=null && db.isOpen())
    	    		db.insert("tableEffectif", null, initialValues);
    		}
    		
    		// 1 reports that the list was processed, not that each insert succeeded.
    		return 1;
    	}
    	else
    		return 0;
    }
    
    
	public ArrayList<Joueur> recupererEffectif()
    {
		if(db!=null && db.isOpen())
		{
	        // Groups players by position name, then alphabetically by name within each position;
	        // column indexes below follow this projection order.
	        Cursor c = db.query("tableEffectif", new String[] {"idJoueur", "nomJoueur", "dateNaissance", "taille", "poid", "nomPoste", "abreviationPoste", "dateArrivee", "capitaine", "butMarque", "cartonRouge", "cartonJaune", "passeDecisive"} , null, null, null, null, "nomPoste ASC, nomJoueur ASC");
	
	        ArrayList<Joueur> arrayEffectif = new ArrayList<Joueur>(); 
	        
	        while ((c.moveToNext())) {
	        	Joueur j = new Joueur();
	        	
	        	j.setIdJoueur(c.getInt(0));
	        	j.setNomJoueur(c.getString(1));	        	
	        	j.setDateNaissance(c.getString(2));
	        	// taille is declared real and read with getDouble; the other numeric fields are
	        	// read as ints.
	        	j.setTaille(c.getDouble(3));
	        	j.setPoid(c.getInt(4));
	        	j.setNomPoste(c.getString(5));
	        	j.setAbreviationPoste(c.getString(6));
	        	j.setDateArrivee(c.getString(7));
	        	j.setCapitaine(c.getInt(8));
	        	j.setButMarque(c.getInt(9));
	        	j.setCartonRouge(c.getInt(10));
	        	j.setCartonJaune(c.getInt(11));
	        	j.setPasseDecisive(c.getInt(12));
	        	
	        	arrayEffectif.add(j);
	        }
	
	        c.close();
	        return arrayEffectif;
		}
		else
			return null;
    }

    //======================================= Table Classement ========================================

	    public long actualiserClassement(ArrayList<ClassementEquipe> arrayClassement) 
	    {
	    	// Same full-replace contract as actualiserEffectif: null returns 0, an empty list
	    	// clears the table and returns 1.
	    	if(arrayClassement!=null)
	    	{
	    		// Runs without the open check used for the inserts, so the database must already
	    		// be open.
	    		db.execSQL("DELETE FROM tableClassement ");	
	    		    	
	    		for(int i=0; i < arrayClassement.size() ; i++)
	    		{
	    			ContentValues initialValues = new ContentValues();
	    			initialValues.put("idClassementEquipe", arrayClassement.get(i).getIdClassementEquipe());
	    			initialValues.put("idEquipe", arrayClassement.get(i).getIdEquipe());
	    			initialValues.put("nomEquipe", arrayClassement.get(i).getNomEquipe());
	    			initialValues.put("abreviationEquipe", arrayClassement.get(i).getAbreviationEquipe());
	    			initialValues.put("nbPoint", arrayClassement.get(i).getNbPoint());
	     			initialValues.put("nbMatchJoue", arrayClassement.get(i).getNbMatchJoue());
	    			initialValues.put("nbMatchGagne", arrayClassement.get(i).getNbMatchGagne());
	     			initialValues.put("nbMatchPerdu", arrayClassement.get(i).getNbMatchPerdu());
	     			initialValues.put("nbButMarque", arrayClassement.get(i).getNbButMarque());
	    			initialValues.put("nbButRecu", arrayClassement.get(i).getNbButRecu());
	    			
	    	    	if(db!=null && db.isOpen())
	    	    		db.insert("tableClassement", null, initialValues);
	    		}
	    		
	    		return 1;
	    	}
	    	else
	    		return 0;
	    }
	    
	    
		public ArrayList<ClassementEquipe> recupererClassement()
	    {
			if(db!=null && db.isOpen())
			{
				// Diff is computed in SQL only to break ties on points: two teams at 40 points
				// with goal differences +12 and +5 come out in that order. Column 10 is not read
				// below, so Diff is never copied into the objects.
				Cursor c = db.query("tableClassement", new String[] {"idClassementEquipe", "idEquipe", "nomEquipe", "abreviationEquipe", "nbPoint", "nbMatchJoue", "nbMatchGagne", "nbMatchPerdu", "nbButMarque", "nbButRecu", "(nbButMarque - nbButRecu) AS Diff"}, null, null, null, null, "nbPoint DESC, Diff DESC");
	
		        ArrayList<ClassementEquipe> arrayClassement = new ArrayList<ClassementEquipe>(); 
		        
		        while ((c.moveToNext())) {
		        	ClassementEquipe cl = new ClassementEquipe();
		        	
		        	// Indexes 0 to 9 match the first ten projected columns in order.
		        	cl.setIdClassementEquipe(c.getInt(0));
		        	cl.setIdEquipe(c.getInt(1));
		        	cl.setNomEquipe(c.getString(2));
		        	cl.setAbreviationEquipe(c.getString(3));
		        	cl.setNbPoint(c.getInt(4));
		        	cl.setNbMatchJoue(c.getInt(5));
		        	cl.setNbMatchGagne(c.getInt(6));
		        	cl.setNbMatchPerdu(c.getInt(7));
		        	cl.setNbButMarque(c.getInt(8));
		        	cl.setNbButRecu(c.getInt(9));
		        	
		        	arrayClassement.add(cl);
		        }
		
		        c.close();
		        return arrayClassement;
			}
			else
				return null;
	    }
	    
	    
	    
    //======================================= Table Calendrier ========================================
	 
	    public long actualiserCalendrier(ArrayList<CalendrierSaison> arrayCalendrier) 
	    {
	    	// Same full-replace contract as the other actualiser methods; idMatch is the key, so a
	    	// repeated match id keeps only its first row.
	    	if(arrayCalendrier!=null)
	    	{
	    		db.execSQL("DELETE FROM tableCalendrier ");	
	    		    	
	    		for(int i=0; i < arrayCalendrier.size() ; i++)
	    		{
	    			ContentValues initialValues = new ContentValues();
	    			
	    			initialValues.put("idMatch", arrayCalendrier.get(i).getIdMatch());
	    			initialValues.put("idEquipe1", arrayCalendrier.get(i).getIdEquipe1());	    				    			
	    			initialValues.put("nomEquipe1", arrayCalendrier.get(i).getNomEquipe1());
	    			initialValues.put("abreviationEquipe1", arrayCalendrier.get(i).getAbreviationEquipe1());	    			
	    			initialValues.put("idEquipe2", arrayCalendrier.get(i).getIdEquipe2());    			
	    			initialValues.put("nomEquipe2", arrayCalendrier.get(i).getNomEquipe2());
	    			initialValues.put("abreviationEquipe2", arrayCalendrier.get(i).getAbreviationEquipe2());    			
	    			initialValues.put("dateMatch", arrayCalendrier.get(i).getDateMatch());    		
	    			initialValues.put("heureMatch", arrayCalendrier.get(i).getHeureMatch());
	    			initialValues.put("butEquipe1", arrayCalendrier.get(i).getButEquipe1());    		
	    			initialValues.put("butEquipe2", arrayCalendrier.get(i).getButEquipe2());
	    			initialValues.put("rangCompetition", arrayCalendrier.get(i).getRangCompetition());    			
	    			initialValues.put("rangMatch", arrayCalendrier.get(i).getRangMatch());    			
	    			initialValues.put("idStade", arrayCalendrier.get(i).getIdStade());
	    			initialValues.put("nomStade", arrayCalendrier.get(i).getNomStade());
	    			initialValues.put("idCompetition", arrayCalendrier.get(i).getIdCompetition());    			
	    			initialValues.put("nomCompetition", arrayCalendrier.get(i).getNomCompetition());
	    			
	    	    	if(db!=null && db.isOpen())
	    	    		db.insert("tableCalendrier", null, initialValues);
	    		}
	    		
	    		return 1;
	    	}
	    	else
	    		return 0;
	    }
	    
	    
		public ArrayList<CalendrierSaison> recupererCalendrier()
	    {
			if(db!=null && db.isOpen())
			{
				// Fixtures come back sorted by rangMatch only; dateMatch and heureMatch are plain
				// text and are returned exactly as stored.
				Cursor c = db.query("tableCalendrier", new String[] {"idMatch", "idEquipe1", "nomEquipe1", "abreviationEquipe1", "idEquipe2", "nomEquipe2", "abreviationEquipe2", "dateMatch", "heureMatch", "butEquipe1", "butEquipe2", "rangCompetition", "rangMatch", "idStade", "nomStade", "idCompetition", "nomCompetition"} , null, null, null, null, "rangMatch ASC");
	
		        ArrayList<CalendrierSaison> arrayCalendrier = new ArrayList<CalendrierSaison>(); 
		        
		        while ((c.moveToNext())) {
		        	CalendrierSaison cal = new CalendrierSaison();
		        	
		        	cal.setIdMatch(c.getInt(0));
		        	cal.setIdEquipe1(c.getInt(1));
		        	cal.setNomEquipe1(c.getString(2));
		        	cal.setAbreviationEquipe1(c.getString(3));
		        	cal.setIdEquipe2(c.getInt(4));
		        	cal.setNomEquipe2(c.getString(5));
		        	cal.setAbreviationEquipe2(c.getString(6));
		        	cal.setDateMatch(c.getString(7));
		        	cal.setHeureMatch(c.getString(8));
		        	cal.setButEquipe1(c.getInt(9));
		        	cal.setButEquipe2(c.getInt(10));
		        	cal.setRangCompetition(c.getInt(11));
		        	cal.setRangMatch(c.getInt(12));
		        	cal.setIdStade(c.getInt(13));
		        	cal.setNomStade(c.getString(14));
		        	cal.setIdCompetition(c.getInt(15));
		        	cal.setNomCompetition(c.getString(16));

		        	
		        	arrayCalendrier.add(cal);
		        }
		
		        c.close();
		        return arrayCalendrier;
			}
			else
				return null;
	    }
	    
 
    
	//======================================= Table Staff ========================================
	 
	    public long actualiserStaff(ArrayList<Staff> arrayStaff) 
	    {
	    	if(arrayStaff!=null)
	    	{
	    		db.execSQL("DELETE FROM tableStaff ");	
	    		    	
	    		for(int i=0; i < arrayStaff.size() ; i++)
	    		{
	    			ContentValues initialValues = new ContentValues();
	    			
	    			// The key is the list position plus one, so recupererStaff's idStaff ASC order
	    			// reproduces the order of the list given here.
	    			initialValues.put("idStaff", i+1);
	    			initialValues.put("nom", arrayStaff.get(i).getNom());
	    			initialValues.put("fonction", arrayStaff.get(i).getFonction());	    				    			
	    			initialValues.put("image", arrayStaff.get(i).getImage());
	    			
	    	    	if(db!=null && db.isOpen())
	    	    		db.insert("tableStaff", null, initialValues);
	    		}
	    		
	    		return 1;
	    	}
	    	else
	    		return 0;
	    }
	    
	    
		public ArrayList<Staff> recupererStaff()
	    {
			if(db!=null && db.isOpen())
			{
				// Only the three descriptive columns are projected; idStaff is used only for
				// ordering.
				Cursor c = db.query("tableStaff", new String[] {"nom", "fonction", "image",} , null, null, null, null, "idStaff ASC");
	
		        ArrayList<Staff> arrayStaff = new ArrayList<Staff>(); 
		        
		        while ((c.moveToNext())) {
		        	Staff staff = new Staff();
		        	
		        	staff.setNom(c.getString(0));
		        	staff.setFonction(c.getString(1));
		        	staff.setImage(c.getString(2));

		        	
		        	arrayStaff.add(staff);
		        }
		
		        c.close();
		        return arrayStaff;
			}
			else
				return null;
	    }
	    
    
	    
  //======================================= Table Saison Url ========================================
	    
	    public String actualiserSaisonUrl(String paramSaison_url, int paramId)
	    {
	    	// Writes one value into the row whose idSU matches; nothing is inserted.
	    	ContentValues cv = new ContentValues();
	    	cv.put("nomSaisonUrl", paramSaison_url);
	    	
	    	// paramId is concatenated into the WHERE clause; the number of rows updated is
	    	// ignored, so an id with no row changes nothing but still returns the value.
	    	if(db!=null && db.isOpen())
	    		db.update("tableSaisonUrl", cv, "idSU = " + paramId  ,null);
	    	else
	    		paramSaison_url = null;
	    	
	    	// Returns the value passed in when the database is open and null when it is not, which
	    	// tells the caller whether the write was attempted.
	    	return paramSaison_url;
	    }
    	
	    	
	    public String recupererSaisonUrl(int paramId)
	    {
	    	String saison_url;
	    	
	    	if(db!=null && db.isOpen())
	    	{
	    		// At most one row can match, because idSU is the primary key; the first row is
	    		// read and an unknown id gives null.
	    		Cursor c = db.query("tableSaisonUrl", new String[] {"nomSaisonUrl"} , "idSU = " + paramId, null, null, null, null);
	    		if(c.moveToNext())
	    			saison_url = c.getString(0);
	    		else
	    			saison_url = null;
	    		
	    		c.close();
	    		return saison_url;
	    	}
	    	else
	    		return null;
	    }
    
    
    //======================================= Table Date de la dernière mise à jour ========================================

			// Mise à jour de la date de derniére mise à jour dans la base de données
			// et renvoie la date nouvellement mise à jour

			public String actualiserDateMaj(int idDateMaj) {

				// The current local time is read once, so the stored value and the returned string
				// always agree.
				Date date = new Date();
				String sDateTemp = null;

				// Date.getYear() counts from 1900 and getMonth() from 0, hence the +1900 and +1
				// adjustments.
				int annee = date.getYear() + 1900;
				int mois = date.getMonth() + 1;
				int jour = date.getDate();
				int heure = date.getHours();
				int min = date.getMinutes();

				String sa = (new Integer(annee).toString());
				String sm;
				String sj;
				String sh;
				String smin;

				{
					// Each part below 10 gets a leading zero: getMonth() returning 2 gives mois 3
					// and sm "03"; an hour of 9 gives sh "09". Fixed widths keep the stored text
					// in a layout SQLite date functions can parse.
					if (mois < 10) {
						sm = (new String("0" + mois));
					} else {
						sm = (new Integer(mois).toString());
					}

					if (jour < 10) {
						sj = (new String("0" + jour));
					} else {
						sj = (new Integer(jour).toString());
					}

					if (heure < 10) {
						sh = (new String("0" + heure));
					} else {
						sh = (new Integer(heure).toString());
					}

					if (min < 10) {
						smin = (new String("0" + min));
					} else {
						smin = (new Integer(min).toString());
					}
				}

				// Stored layout aaaa-mm-jj hh:mm, the same as converted article dates, so
				// recupererDateMaj can reformat it with strftime.
				String dateMaj = sa + "-" + sm + "-" + sj + " " + sh + ":"
						+ smin;

				// ---changes the Date---
				ContentValues cv = new ContentValues();

				cv.put("dateMaj", dateMaj);

				if (db != null && db.isOpen())
				{
					// Only ids 1 to 6 are seeded; with any other id the update matches no row, yet
					// the formatted date is still returned.
					db.update("tableDateDerniereMaj", cv, "idMaj = " + idDateMaj,
							null);

					// The returned string uses jj/mm/aaaa hh:mm, the same layout recupererDateMaj
					// produces, so callers can display either without converting.
					sDateTemp = sj + "/" + sm + "/" + sa + " " + sh + ":" + smin;
				} else {
					sDateTemp = null;
				}

				return sDateTemp;
			}

			
			public String recupererDateMaj(int idDateMaj)
		    {
		    	String dateDerniereMaj;
		    	
		    	if(db!=null && db.isOpen())
		    	{
		    		// strftime turns the stored text back into jj/mm/aaaa hh:mm; when the stored
		    		// text cannot be parsed as a date, the expression is NULL and the method
		    		// returns null.
		    		Cursor c = db.query("tableDateDerniereMaj", new String[] {"strftime('%d/%m/%Y %H:%M', dateMaj)"} , "idMaj = " + idDateMaj, null, null, null, null);
		    		if(c.moveToNext())
		    			dateDerniereMaj =  c.getString(0);
		    		else
		    			dateDerniereMaj =  null;
		    		
		    		c.close();
		    		return dateDerniereMaj;
		    	}
		    	else
		    		return null;
		    }
			
	    
	    //======================================= Table Le Club ========================================
		 
	    public long actualiserLeClub(ArrayList<ObjetLeClub> arrayLeClub, String categorie) 
	    {
	    	// Replaces one category only: rows of other categories survive. Null returns 0; an
	    	// empty list clears that category and returns 1.
	    	if(arrayLeClub!=null)
	    	{
	    		// The delete targets the categorie parameter, while each inserted row takes its
	    		// category from its own object.
	    		db.execSQL("DELETE FROM tableLeClub WHERE categorie = ? ", new Object[] {String.valueOf(categorie)});	
	    		    	
	    		for(int i=0; i < arrayLeClub.size() ; i++)
	    		{
	    			ContentValues initialValues = new ContentValues();
	    			
	    			// Position in the list plus one becomes idLeClub, which recupererLeClub sorts
	    			// on, so list order is preserved within each category.
	    			initialValues.put("idLeClub", i+1);
	    			initialValues.put("nom", arrayLeClub.get(i).getNom());
	    			initialValues.put("dateNaissance", arrayLeClub.get(i).getDateNaissance());
	    			initialValues.put("dateDeces", arrayLeClub.get(i).getDateDeces());
	    			initialValues.put("mandat", arrayLeClub.get(i).getMandat());
	    			initialValues.put("image", arrayLeClub.get(i).getImage());
	    			initialValues.put("description", arrayLeClub.get(i).getDescription());
	    			initialValues.put("pays", arrayLeClub.get(i).getPays());
	    			initialValues.put("buts", arrayLeClub.get(i).getButs());
	    			// With the (idLeClub, categorie) key, an object whose category and position
	    			// already exist in the table fails to insert.
	    			initialValues.put("categorie", arrayLeClub.get(i).getCategorie());
	    				    			
	    			
	    	    	if(db!=null && db.isOpen())
	    	    		db.insert("tableLeClub", null, initialValues);
	    		}
	    		
	    		return 1;
	    	}
	    	else
	    		return 0;
	    }
	    
	    
		public ArrayList<ObjetLeClub> recupererLeClub(String categorie)
	    {
			if(db!=null && db.isOpen())
			{
				// Returns the rows of one category in insertion order; buts is the only numeric
				// field and is read with getInt.
				Cursor c = db.query("tableLeClub", new String[] {"nom", "dateNaissance", "dateDeces", "mandat", "image", "description", "pays", "buts", "categorie"} , "categorie = ? ", new String[] {String.valueOf(categorie)}, null, null, "idLeClub ASC");
	
		        ArrayList<ObjetLeClub> arrayLeClub = new ArrayList<ObjetLeClub>(); 
		        
		        while ((c.moveToNext())) {
		        	ObjetLeClub obj = new ObjetLeClub();
		        	
		        	obj.setNom(c.getString(0));
		        	obj.setDateNaissance(c.getString(1));
		        	obj.setDateDeces(c.getString(2));
		        	obj.setMandat(c.getString(3));
		        	obj.setImage(c.getString(4));
		        	obj.setDescription(c.getString(5));
		        	obj.setPays(c.getString(6));
		        	obj.setButs(c.getInt(7));
		        	obj.setCategorie(c.getString(8));
		        	
		        	arrayLeClub.add(obj);
		        }
		
		        c.close();
		        return arrayLeClub;
			}
			else
				return null;
	    }
	    
}
