/*
 * Runs a subclass's load on a new thread after a connection check, then hands completion back
 * through a Handler. Calling doWork while a load is still running interrupts that load instead of
 * starting another.
 */
package com.welsaza.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

abstract public class BackgroundTask {
	 public Thread myThread;
	 private Context  context;
	abstract public void onLoadStarted();
	abstract public void onLoadFinished();

	/**
	 * Bound to the looper of the thread that constructs the task, which is where onLoadFinished is
	 * delivered.
	 */
	public final Handler uiThreadCallback = new Handler();

	public BackgroundTask(Context c){
		this.context = c;
	}

	public void doWork() {
		final Thread runInBackground = new Thread() {
			@Override
			public void run() {
				// Runs on the worker thread, and onLoadFinished is posted only after it returns.
				onLoadStarted();

				uiThreadCallback.post(new Runnable() {
					public void run() {
						onLoadFinished();
					}
				});
			}
		};
		ChecKConnection connectionDetector = new ChecKConnection(context);

		if (connectionDetector.verifierconnexion()) {

             // A load still running is cancelled instead of starting a new one
             if(myThread != null && myThread.isAlive()) {
            	 myThread.interrupt();
            	 myThread = null;
             }

             else {
                 myThread = runInBackground;
                 myThread.start();

             }

		}
		else
		{
			Toast.makeText(context, "Veuillez vérifier votre connexion Internet.", Toast.LENGTH_SHORT).show();

		}
	}





}
