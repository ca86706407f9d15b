/*
 * Exercises push messaging under Robolectric: registration when AccueilActivity starts, what
 * happens when the server does not record the device, and how incoming messages become
 * notifications. Most scenarios depend on servir(). It waits for the next service start request,
 * runs GCMIntentService on that Intent by hand, and waits until the service stops itself.
 * Server-side effects are checked by counting lines in the log file named by the serveur.journal
 * system property.
 */
package com.welsaza.activity.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.welsaza.Attente;
import com.welsaza.activity.AccueilActivity;
import com.welsaza.activity.R;
import com.welsaza.activity.WebViewActivity;
import com.google.android.gcm.GCMRegistrar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void premierDemarrageEnregistreLAppareilUneSeuleFois() throws Exception {
		String appareil = "appareil-" + UUID.randomUUID();
		// A fresh random ANDROID_ID means the log lines counted below can only come from this run.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, appareil);
		Robolectric.buildActivity(AccueilActivity.class).setup();
		servir();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// The line must name both the device and the registration id, so a count of exactly 1
		// means one recorded registration.
		assertEquals(1, notes("Appareil push noté : " + appareil + ", jeton " + regId));

		// This is a second launch with the device already registered on the server, so no new
		// registration should follow.
		Robolectric.buildActivity(AccueilActivity.class).setup();
		// Les AsyncTask passent l'une après l'autre : après celle-ci, celle de l'accueil aurait fini
		FutureTask<Void> apres = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(apres);
		// get() blocks until the no-op task has run on the serial executor, so any task queued
		// earlier by the second launch has finished.
		apres.get();
		// Idling the main looper runs any work posted back from that task before the check for
		// started services.
		shadowOf(Looper.getMainLooper()).idle();
		// null means the second launch asked for no service at all.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));
		// Without the token in the prefix, this matches any line for this device, so a count still
		// at 1 rules out a re-registration under another token.
		assertEquals(1, notes("Appareil push noté : " + appareil));
	}

	@Test
	public void enregistrementRateSurLeServeurOublieLIdentifiant() throws Exception {
		// Sans identifiant d'appareil, rien n'est enregistré sur le serveur push
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		Robolectric.buildActivity(AccueilActivity.class).setup();
		servir();
		// A registration id was stored locally, but the server-side flag stays false because the
		// server recorded nothing.
		assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		Robolectric.buildActivity(AccueilActivity.class).setup();
		servir();
		// After the next launch and service run, the unconfirmed id has been dropped and reads
		// back as an empty string.
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void pushUrlOuvreLaPageDepuisLaNotification() throws Exception {
		// The payload has a type t (2 here), a text m, an id and a URL u. The assertions below
		// show that m becomes the notification text and u the page to open.
		recevoir("{\"t\":2,\"m\":\"Nouvel article\",\"id\":7,\"u\":\"http://news-host.example/page.html\"}");
		Notification n = notifications().get(0);
		assertEquals("Nouvel article", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// getSavedIntent reads the Intent wrapped in the notification's PendingIntent without
		// firing it.
		Intent ouverture = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), ouverture.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, ouverture).setup().get();
		// The WebView shadow records the last loadUrl call, which proves the URL from u reached
		// the page.
		assertEquals("http://news-host.example/page.html", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
	}

	@Test
	public void pushSansTexteOuMalForme() throws Exception {
		// With no m key, the notification text falls back to the application name.
		recevoir("{\"t\":1,\"id\":8}");
		assertEquals(app.getString(R.string.app_name), notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		recevoir("pas du JSON");
		// Notifications accumulate within a test, so a count still at 1 means the malformed
		// message added none.
		assertEquals(1, notifications().size());
	}

	// Le service de push envoie le message au récepteur de l'application
	private void recevoir(String message) throws InterruptedException {
		// setPackage limits delivery to this application's receivers, and the category carries the
		// package name.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).addCategory(app.getPackageName());
		app.sendBroadcast(push.putExtra("message", message));
		servir();
	}

	// Android démarre le service que le récepteur demande ; on attend la fin de son travail
	private void servir() throws InterruptedException {
		Intent[] demande = new Intent[1];
		// A one-element array lets the lambda hand the found Intent out, since a lambda cannot
		// assign a local variable. The wait keeps polling until the shadow reports a start
		// request.
		Attente.jusqua(() -> (demande[0] = shadowOf(app).getNextStartedService()) != null);
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, demande[0]).create().get();
		// The shadow only records the start request, so the service is created and onStartCommand
		// is called here, with start id 1.
		service.onStartCommand(demande[0], 0, 1);
		// Stopping itself is the signal that the service finished handling the request.
		Attente.jusqua(() -> shadowOf(service).isStoppedBySelf());
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	// Lignes du journal du serveur de remplacement qui commencent par debut
	private static long notes(String debut) throws Exception {
		// The whole log is read on every call. If serveur.journal is unset, Paths.get receives
		// null and throws NullPointerException.
		return Files.readAllLines(Paths.get(System.getProperty("serveur.journal"))).stream().filter(l -> l.startsWith(debut)).count();
	}
}
