/*
 * Shows a non-cancelable progress dialog, runs onLoadStarted on a new thread, then dismisses the
 * dialog and posts onLoadFinished through a Handler. Without a connection it shows a short toast
 * instead. The stored context, which setContext can replace, is used for the check, the dialog and
 * the toast.
 */
package com.welsaza.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public abstract class ProgressTraitment {
    private ProgressDialog myProgressDialog;
    private Context context;
    public ProgressTraitment (Context c){
        this.context=c;
    };
    abstract public void onLoadStarted();
    abstract public void onLoadFinished();

    /**
     * Uses the looper of the thread that constructs the object, so onLoadFinished runs there.
     */
    final Handler uiThreadCallback = new Handler();
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
    public void DoTraitemnt(String Message,String Title) {
        final Runnable runInUIThread;
        ChecKConnection c=new ChecKConnection(context);
        if(c.verifierconnexion()) {
        myProgressDialog = new ProgressDialog(this.context);
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
        myProgressDialog.setMessage(Message);
        // Each worker dismisses its own dialog, even if a later call has replaced the field.
        final ProgressDialog dialogue = myProgressDialog;



        runInUIThread = new Runnable() {
            public void run() {
                onLoadFinished();

            }
        };

        Thread myThread = new Thread() {
            @Override
            public void run() {
                // Gives the new thread a looper so code in onLoadStarted can create Handlers; each
                // call gets a fresh thread, so it is prepared only once.
                Looper.prepare();
                 onLoadStarted();
                dialogue.dismiss();
                myProgressDialog = null;


                uiThreadCallback.post(runInUIThread);

            }
        };
        myThread.start();


    } else {
Toast.makeText(context,"Veuillez vérifier votre connexion Internet!",Toast.LENGTH_SHORT).show();
        }

    }

}
