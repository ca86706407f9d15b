package com.welsaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Le travail des fils de l'application revient sur le fil principal : on laisse tourner la boucle
 * principale jusqu'à ce que la condition tienne (30 s au plus).
 */
public final class Attente {

	private Attente() {
	}

	/**
	 * Each pass runs the work other threads posted to the main looper, then tests the condition.
	 * 600 passes of 50 ms give about 30 s before the AssertionError.
	 */
	public static void jusqua(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(50);
		}
		throw new AssertionError("condition jamais remplie");
	}

	/** L'Intent de la prochaine activité que l'écran démarre. */
	public static Intent activiteDemarree(Activity ecran) throws InterruptedException {
		final Intent[] suivant = new Intent[1];
		// The one-slot array keeps the Intent the lambda read, because getNextStartedActivity
		// removes it from the queue.
		jusqua(() -> (suivant[0] = shadowOf(ecran).getNextStartedActivity()) != null);
		return suivant[0];
	}
}
