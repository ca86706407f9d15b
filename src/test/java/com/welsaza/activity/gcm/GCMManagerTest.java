/*
 * Checks that when the push server rejects a registration, GCMManager.register returns false and
 * the application is not marked as registered. A ContextWrapper returns its own value for the
 * push_apikey string resource and leaves every other resource to the application. A random device
 * id is passed with it.
 */
package com.welsaza.activity.gcm;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.welsaza.activity.R;
import com.google.android.gcm.GCMRegistrar;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void sansSuccesDuServeurRienNEstEnregistre() {
		// Une clé que le serveur push ne connaît pas : il répond ERROR
		Context autreCle = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				Resources r = super.getResources();
				// The new Resources shares the application's assets, display metrics and
				// configuration, so every other string resolves as usual. Only getString(int) is
				// overridden, and only for R.string.push_apikey.
				return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.push_apikey ? "cle-inconnue" : super.getString(id);
					}
				};
			}
		};
		assertFalse(GCMManager.register(autreCle, "appareil-" + UUID.randomUUID(), "jeton"));
		// The flag is read through the plain application rather than the wrapper, so a failed call
		// must not have stored success anywhere the application can see.
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}
}
