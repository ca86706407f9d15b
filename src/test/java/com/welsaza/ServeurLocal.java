package com.welsaza;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Démarre le serveur de remplacement (stubs/serveur/ServeurFan.java) avant le premier test quand rien
 * n'écoute sur http.proxyPort, avec le dossier de données par défaut ou celui de la propriété
 * serveur.donnees, et l'arrête à la fin de la JVM. Surefire l'appelle comme écouteur de JUnit.
 */
public class ServeurLocal extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "18080"));
		// Anything already listening on the port is taken as the server, and no process is
		// started.
		if (ecoute(port)) return;
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/serveur/ServeurFan.java",
				"" + port, System.getProperty("serveur.donnees", "stubs/serveur/donnees"));
		pb.redirectErrorStream(true).redirectOutput(new File(System.getProperty("serveur.journal", "serveur.log")));
		final Process serveur = pb.start();
		// The hook ties the server process's lifetime to this JVM.
		Runtime.getRuntime().addShutdownHook(new Thread(serveur::destroy));
		// Waits up to 600 × 100 ms = 60 s for the port. If it never opens and the process stays
		// alive, the run goes on without an error.
		for (int i = 0; i < 600 && !ecoute(port); i++) {
			if (!serveur.isAlive()) throw new IllegalStateException("le serveur s'est arrêté, voir " + System.getProperty("serveur.journal"));
			Thread.sleep(100);
		}
	}

	/**
	 * Any connection failure counts as not listening.
	 */
	private static boolean ecoute(int port) {
		try (Socket s = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
