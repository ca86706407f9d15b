/*
 * Serveur de remplacement des serveurs que l'application appelle et qu'on n'a pas ici :
 * - le service SOAP du club, http://www.ws-fan.example/site/ws_fan/ws_koora.php (SOAP 1.1, appelé
 *   par ClientSoap à travers ksoap2) ;
 * - le service des actualités, http://newsportal.example/fansbo/api.php/... (Constants.NEWS_URL et
 *   les chaînes url_* : news, autres sports, calendrier, prochain match, albums, vidéos, chants) ;
 * - le serveur push, http://push.example/ws/send_token.php (gcm_send_token_ws) ;
 * - les fichiers du club (XML du club, staff) et les images, servis tels quels.
 * C'est la cible du proxy HTTP de la JVM de l'application (http.proxyHost/http.proxyPort) : chaque
 * requête arrive avec son adresse absolue, il répond selon l'hôte et le chemin.
 *
 * Lancement, sans compilation : java stubs/serveur/ServeurFan.java [port] [dossier de données]
 * (par défaut 18080 et stubs/serveur/donnees, relatif au dossier courant).
 *
 * Données : des fichiers XML du dossier de données, lus au démarrage : equipes.xml (équipes, stades,
 * compétitions), soap.xml (saisons, effectifs, classements, utilisateurs, pronostics), news.xml
 * (articles, autres sports, matchs, albums, vidéos, chants), push.xml (applications connues). Le
 * dossier fichiers/<hôte>/<chemin> contient les fichiers servis tels quels ; un fichier absent est
 * un 404.
 * Dates : toute date liée au jour présent est un décalage en jours depuis aujourd'hui, jour="-3"
 * pour il y a trois jours (debut/fin pour les saisons et les pronostics), avec l'heure à part,
 * heure="18:30" ; les données restent donc valables quel que soit le jour. Les dates de naissance
 * et d'arrivée des joueurs sont des dates fixes (aaaa-mm-jj).
 * Les changements faits par l'application (inscription, pronostic joué, appareil push, message de
 * contact) sont gardés en mémoire tant qu'il tourne ; un message de contact est aussi écrit sur sa
 * sortie.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServeurFan
{
	// Adresses (hôte + chemin) auxquelles il répond par un service ; toute autre est un fichier
	static final String SOAP = "www.ws-fan.example/site/ws_fan/ws_koora.php";
	static final String NEWS = "newsportal.example/fansbo/api.php/news.json";
	static final String AUTRES_SPORTS = "newsportal.example/fansbo/api.php/autres_sports.json";
	static final String CALENDRIER = "newsportal.example/fansbo/api.php/calendrier.json";
	static final String PROCHAIN_MATCH = "newsportal.example/fansbo/api.php/prochain_match.json";
	static final String ALBUMS = "newsportal.example/fansbo/api.php/albums.json";
	static final String VIDEOS = "newsportal.example/fansbo/api.php/videos.json";
	static final String CHANTS = "newsportal.example/fansbo/api.php/chants.json";
	static final String PUSH = "push.example/ws/send_token.php";

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final DateTimeFormatter JOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter JOUR_HEURE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static Path dossier;
	static Document equipes, soap, news, push;

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		dossier = Paths.get(args.length > 1 ? args[1] : "stubs/serveur/donnees");
		equipes = lire(dossier.resolve("equipes.xml"));
		soap = lire(dossier.resolve("soap.xml"));
		news = lire(dossier.resolve("news.xml"));
		push = lire(dossier.resolve("push.xml"));

		HttpServer serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		serveur.createContext("/", ServeurFan::traiter);
		serveur.setExecutor(Executors.newCachedThreadPool());
		serveur.start();
		System.out.println("ServeurFan écoute sur 127.0.0.1:" + port + ", données : " + dossier.toAbsolutePath());
	}

	static Document lire(Path fichier) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fichier.toFile());
	}

	//************************************* Requêtes *************************************

	static void traiter(HttpExchange ex) throws IOException
	{
		try
		{
			// En proxy, la ligne de requête porte l'adresse absolue ; sinon l'hôte vient de Host
			URI uri = ex.getRequestURI();
			String hote = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			String chemin = uri.getPath().replaceAll("/+", "/");
			byte[] corps = ex.getRequestBody().readAllBytes();
			Map<String, String> parametres = parametres(uri.getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				parametres.putAll(parametres(new String(corps, StandardCharsets.UTF_8)));
			System.out.println(ex.getRequestMethod() + " " + hote + chemin);

			if ((hote + chemin).equals(SOAP))
			{
				soap(ex, corps);
				return;
			}
			// Les données en mémoire (DOM) ne supportent pas plusieurs fils à la fois
			String json = null;
			synchronized (ServeurFan.class)
			{
				switch (hote + chemin)
				{
				case NEWS:
					json = news(parametres);
					break;
				case AUTRES_SPORTS:
					json = autresSports(parametres);
					break;
				case CALENDRIER:
					json = calendrier(parametres);
					break;
				case PROCHAIN_MATCH:
					json = prochainMatch(parametres);
					break;
				case ALBUMS:
					json = albums(parametres);
					break;
				case VIDEOS:
					json = videos(parametres, "video");
					break;
				case CHANTS:
					json = videos(parametres, "chanson");
					break;
				case PUSH:
					json = push(parametres);
					break;
				}
			}
			if (json == null)
			{
				fichier(ex, hote, chemin);
				return;
			}
			repondre(ex, 200, "application/json; charset=utf-8", json);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			repondre(ex, 500, "text/plain; charset=utf-8", "Erreur : " + e);
		}
	}

	// nom=valeur&... décodés
	static Map<String, String> parametres(String texte)
	{
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (texte != null && texte.length() > 0)
			for (String paire : texte.split("&"))
			{
				int i = paire.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(paire.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(paire.substring(i + 1), StandardCharsets.UTF_8));
			}
		return p;
	}

	static void repondre(HttpExchange ex, int code, String type, String texte) throws IOException
	{
		repondre(ex, code, type, texte.getBytes(StandardCharsets.UTF_8));
	}

	static void repondre(HttpExchange ex, int code, String type, byte[] corps) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, corps.length == 0 ? -1 : corps.length);
		OutputStream out = ex.getResponseBody();
		out.write(corps);
		out.close();
	}

	// Le fichier fichiers/<hôte>/<chemin>, ou 404
	static void fichier(HttpExchange ex, String hote, String chemin) throws IOException
	{
		Path f = dossier.resolve("fichiers").resolve(hote).resolve(chemin.substring(1));
		if (!Files.isRegularFile(f))
		{
			repondre(ex, 404, "text/plain; charset=utf-8", "Introuvable : " + hote + chemin);
			return;
		}
		String nom = f.getFileName().toString();
		String type = nom.endsWith(".xml") ? "text/xml; charset=utf-8" : nom.endsWith(".png") ? "image/png" : nom.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
		repondre(ex, 200, type, Files.readAllBytes(f));
	}

	//************************************* Service SOAP *************************************

	// L'enveloppe porte dans son Body l'élément de la méthode, avec un élément fils par propriété
	static void soap(HttpExchange ex, byte[] corps) throws Exception
	{
		DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
		fabrique.setNamespaceAware(true);
		Element enveloppe = fabrique.newDocumentBuilder().parse(new ByteArrayInputStream(corps)).getDocumentElement();
		Element methode = premierEnfant(premierEnfant(enveloppe, "Body"), null);
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (Node n = methode.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE)
				p.put(n.getLocalName(), n.getTextContent());

		String nom = methode.getLocalName();
		String reponse;
		synchronized (ServeurFan.class)
		{
			switch (nom)
			{
			case "get_saison_actuelle": reponse = saisonActuelle(); break;
			case "get_effectif": reponse = effectif(p); break;
			case "get_classement": reponse = classement(p); break;
			case "authentification": reponse = authentification(p); break;
			case "inscription": reponse = inscription(p); break;
			case "get_pronostic": reponse = pronostic(p); break;
			case "jouer_prono": reponse = jouerPronostic(p); break;
			case "get_classement_g": reponse = classementUtilisateurs(p); break;
			case "envoieMailContact": reponse = contact(p); break;
			default: reponse = null;
			}
		}
		if (reponse == null)
		{
			repondre(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\"><SOAP-ENV:Body><SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>Méthode inconnue : " + echapperXml(nom) + "</faultstring></SOAP-ENV:Fault></SOAP-ENV:Body></SOAP-ENV:Envelope>");
			return;
		}
		repondre(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV + "\" xmlns:ns1=\"" + echapperXml(methode.getNamespaceURI()) + "\"><SOAP-ENV:Body><ns1:" + nom + "Response><return>" + echapperXml(reponse) + "</return></ns1:" + nom + "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>");
	}

	// Nom de la saison dont les dates entourent aujourd'hui, sinon ko
	static String saisonActuelle()
	{
		for (Element s : elements(soap, "saison"))
			if (ouvert(s))
				return s.getAttribute("nom");
		return "ko";
	}

	static String effectif(Map<String, String> p)
	{
		List<Object> joueurs = new ArrayList<Object>();
		for (Element e : elements(soap, "effectif"))
			if (e.getAttribute("equipe").equals(p.get("equipe")) && e.getAttribute("saison").equals(p.get("saison")) && e.getAttribute("competition").equals(p.get("competition")))
				for (Element j : enfants(e, "joueur"))
					joueurs.add(objet("id_joueur", entier(j, "id"), "nom", j.getAttribute("nom"), "date_n", j.hasAttribute("naissance") ? j.getAttribute("naissance") : "null",
							"taille", Double.valueOf(j.getAttribute("taille")), "poid", entier(j, "poids"), "nom_poste", j.getAttribute("poste"), "abrev_poste", j.getAttribute("abrev"),
							"date_ar", j.hasAttribute("arrivee") ? j.getAttribute("arrivee") : "null", "cap", entier(j, "capitaine"), "bm", entier(j, "buts"),
							"cj", entier(j, "jaunes"), "cr", entier(j, "rouges"), "pd", entier(j, "passes")));
		return json(joueurs);
	}

	// Le classement de la saison et de la compétition où figure l'équipe, trié par points puis
	// différence de buts puis buts marqués ; ClientSoap envoie la compétition sous le nom "competiton"
	static String classement(Map<String, String> p)
	{
		List<Element> lignes = new ArrayList<Element>();
		for (Element c : elements(soap, "classement"))
			if (c.getAttribute("saison").equals(p.get("saison")) && c.getAttribute("competition").equals(p.get("competiton")))
				for (Element l : enfants(c, "ligne"))
					if (l.getAttribute("equipe").equals(p.get("equipe")))
						lignes = enfants(c, "ligne");
		lignes.sort(Comparator.comparingInt((Element l) -> -entier(l, "points")).thenComparingInt(l -> entier(l, "br") - entier(l, "bm")).thenComparingInt(l -> -entier(l, "bm")));
		List<Object> resultat = new ArrayList<Object>();
		for (Element l : lignes)
		{
			Element e = equipe(l.getAttribute("equipe"));
			resultat.add(objet("id_class_eq", entier(l, "id"), "id_eq", entier(e, "id"), "nom_eq", e.getAttribute("nom"), "abrev_eq", e.getAttribute("abr"),
					"nb_pt", entier(l, "points"), "nb_mj", entier(l, "joues"), "nb_mg", entier(l, "gagnes"), "nb_mp", entier(l, "perdus"), "nb_bm", entier(l, "bm"), "nb_br", entier(l, "br")));
		}
		return json(resultat);
	}

	// Le CIN arrive sous le nom "mail"
	static String authentification(Map<String, String> p)
	{
		Element u = utilisateur(p.get("mail"));
		if (u == null || !u.getAttribute("motdepasse").equals(p.get("motdepass")))
			return json(objet("etat", "ko"));
		return json(objet("etat", "ok", "cin", u.getAttribute("cin"), "nom", u.getAttribute("nom"), "mail", u.getAttribute("mail"), "password", u.getAttribute("motdepasse"),
				"point", score(u.getAttribute("cin"), pronosticsAvecResultats()), "id_application", entier(u, "application")));
	}

	static String inscription(Map<String, String> p)
	{
		if (utilisateur(p.get("cin")) != null)
			return "ce";
		for (String champ : new String[] { "cin", "id_application", "nom", "mail", "motdepass", "tel" })
			if (p.get(champ) == null || p.get(champ).trim().isEmpty())
				return "ko";
		Element u = soap.createElement("utilisateur");
		u.setAttribute("cin", p.get("cin"));
		u.setAttribute("nom", p.get("nom"));
		u.setAttribute("mail", p.get("mail"));
		u.setAttribute("motdepasse", p.get("motdepass"));
		u.setAttribute("tel", p.get("tel"));
		u.setAttribute("application", p.get("id_application"));
		elements(soap, "utilisateurs").get(0).appendChild(u);
		return "ok";
	}

	// Le pronostic ouvert aujourd'hui, avec le choix déjà joué par l'utilisateur ou "rien"
	static String pronostic(Map<String, String> p)
	{
		Element pr = pronosticOuvert();
		if (pr == null)
			return json(objet("id_pronostic", -1, "choix", "rien", "date_deb", "0000-00-00", "date_fin", "0000-00-00", "jeu", new ArrayList<Object>()));
		Element jeu = jeu(pr, p.get("cin"));
		List<Object> matchs = new ArrayList<Object>();
		for (Element m : enfants(pr, "match"))
		{
			Element e1 = equipe(m.getAttribute("e1")), e2 = equipe(m.getAttribute("e2"));
			matchs.add(objet("id_e1", entier(e1, "id"), "id_e2", entier(e2, "id"), "abreviation_e1", e1.getAttribute("abr"), "abreviation_e2", e2.getAttribute("abr"),
					"nom_e1", e1.getAttribute("nom"), "nom_e2", e2.getAttribute("nom")));
		}
		return json(objet("id_pronostic", entier(pr, "id"), "choix", jeu != null ? jeu.getAttribute("choix") : "rien", "date_deb", jour(pr, "debut").format(JOUR),
				"date_fin", jour(pr, "fin").format(JOUR), "jeu", matchs));
	}

	static String jouerPronostic(Map<String, String> p)
	{
		Element pr = pronosticOuvert();
		String choix = p.get("choix_utilisateur");
		if (utilisateur(p.get("cin")) == null || pr == null || !pr.getAttribute("id").equals(p.get("id_pronostic")) || jeu(pr, p.get("cin")) != null
				|| choix == null || !choix.matches("[1x2]{" + enfants(pr, "match").size() + "}"))
			return "ko";
		Element jeu = soap.createElement("jeu");
		jeu.setAttribute("cin", p.get("cin"));
		jeu.setAttribute("choix", choix);
		pr.appendChild(jeu);
		return "ok";
	}

	// Les dix meilleurs utilisateurs, du meilleur au moins bon, un point par choix égal au résultat
	// du match, sur tous les pronostics avec résultats (type_class 1) ou sur le dernier d'entre eux ;
	// puis le nom, le score et le rang de l'utilisateur du CIN
	static String classementUtilisateurs(Map<String, String> p)
	{
		Element moi = utilisateur(p.get("cin"));
		if (moi == null)
			return "rien";
		List<Element> pronostics = pronosticsAvecResultats();
		if (!"1".equals(p.get("type_class")) && pronostics.size() > 0)
			pronostics = pronostics.subList(pronostics.size() - 1, pronostics.size());
		List<Element> utilisateurs = elements(soap, "utilisateur");
		Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
		for (Element u : utilisateurs)
			scores.put(u.getAttribute("cin"), score(u.getAttribute("cin"), pronostics));
		utilisateurs.sort(Comparator.comparingInt((Element u) -> -scores.get(u.getAttribute("cin"))));
		int monScore = scores.get(moi.getAttribute("cin")), rang = 1;
		List<Object> resultat = new ArrayList<Object>();
		for (Element u : utilisateurs)
		{
			if (resultat.size() < 10)
				resultat.add(objet("cin", u.getAttribute("cin"), "nom", u.getAttribute("nom"), "score", scores.get(u.getAttribute("cin"))));
			if (scores.get(u.getAttribute("cin")) > monScore)
				rang++;
		}
		resultat.add(objet("nom", moi.getAttribute("nom"), "score_user", monScore, "rang_user", rang));
		return json(resultat);
	}

	static String contact(Map<String, String> p)
	{
		if (p.get("mail") == null || p.get("mail").trim().isEmpty() || p.get("message") == null || p.get("message").trim().isEmpty())
			return "ko";
		Element m = soap.createElement("message");
		for (String champ : new String[] { "surname", "mail", "subject", "fans" })
			m.setAttribute(champ, p.get(champ) != null ? p.get(champ) : "");
		m.setTextContent(p.get("message"));
		soap.getDocumentElement().appendChild(m);
		System.out.println("Message de contact (" + p.get("fans") + ") de " + p.get("surname") + " <" + p.get("mail") + ">, sujet : " + p.get("subject") + "\n" + p.get("message"));
		return "ok";
	}

	static Element utilisateur(String cin)
	{
		for (Element u : elements(soap, "utilisateur"))
			if (u.getAttribute("cin").equals(cin))
				return u;
		return null;
	}

	static Element pronosticOuvert()
	{
		for (Element pr : elements(soap, "pronostic"))
			if (ouvert(pr))
				return pr;
		return null;
	}

	static Element jeu(Element pronostic, String cin)
	{
		for (Element j : enfants(pronostic, "jeu"))
			if (j.getAttribute("cin").equals(cin))
				return j;
		return null;
	}

	// Les pronostics dont au moins un match a son résultat, du plus ancien au plus récent
	static List<Element> pronosticsAvecResultats()
	{
		List<Element> liste = new ArrayList<Element>();
		for (Element pr : elements(soap, "pronostic"))
			for (Element m : enfants(pr, "match"))
				if (m.hasAttribute("resultat") && !liste.contains(pr))
					liste.add(pr);
		liste.sort(Comparator.comparing((Element pr) -> jour(pr, "fin")));
		return liste;
	}

	static int score(String cin, List<Element> pronostics)
	{
		int score = 0;
		for (Element pr : pronostics)
		{
			Element jeu = jeu(pr, cin);
			List<Element> matchs = enfants(pr, "match");
			for (int i = 0; jeu != null && i < matchs.size(); i++)
				if (matchs.get(i).getAttribute("resultat").equals(jeu.getAttribute("choix").substring(i, i + 1)))
					score++;
		}
		return score;
	}

	//************************************* Service des actualités *************************************

	// Les articles de la langue et de l'équipe, du plus récent au plus ancien, plus anciens que
	// pub_date quand elle est donnée, 10 par page
	static String news(Map<String, String> p)
	{
		String date = p.get("pub_date");
		LocalDateTime avant = date == null || date.equals("null") || date.isEmpty() ? null : LocalDateTime.parse(date, JOUR_HEURE);
		List<Element> articles = new ArrayList<Element>();
		for (Element a : elements(news, "article"))
			if (a.getAttribute("langue").equals(p.get("langue")) && a.getAttribute("equipe").equals(p.get("guid_equipe")) && (avant == null || moment(a).isBefore(avant)))
				articles.add(a);
		List<Object> resultat = new ArrayList<Object>();
		for (Element a : page(articles, p.get("page"), 10))
			resultat.add(objet("id", entier(a, "id"), "titre", texte(a, "titre"), "description", texte(a, "description"), "date_insert", moment(a).format(JOUR_HEURE), "photo", a.getAttribute("photo")));
		return json(resultat);
	}

	// Les articles des autres sports de la langue, du plus récent au plus ancien, 30 par page
	static String autresSports(Map<String, String> p)
	{
		List<Element> articles = new ArrayList<Element>();
		for (Element a : elements(news, "autre"))
			if (a.getAttribute("langue").equals(p.get("langue")))
				articles.add(a);
		List<Object> resultat = new ArrayList<Object>();
		for (Element a : page(articles, p.get("page"), 30))
			resultat.add(objet("id", entier(a, "id"), "titre", texte(a, "titre"), "description", texte(a, "description"), "created_at", moment(a).format(JOUR_HEURE),
					"photo", a.getAttribute("photo"), "photo_real", a.getAttribute("photo_real"), "Source", objet("name", a.getAttribute("source")), "SportType", objet("nom", a.getAttribute("sport"))));
		return json(resultat);
	}

	// Tri du plus récent au plus ancien, puis la page demandée (à partir de 1)
	static List<Element> page(List<Element> liste, String page, int taille)
	{
		liste.sort(Comparator.comparing(ServeurFan::moment).reversed());
		int debut = (Integer.parseInt(page) - 1) * taille;
		return liste.subList(Math.min(debut, liste.size()), Math.min(debut + taille, liste.size()));
	}

	// Les matchs de l'équipe dans l'ordre des dates ; le score seulement pour un match joué
	static String calendrier(Map<String, String> p)
	{
		List<Object> resultat = new ArrayList<Object>();
		for (Element m : matchsEquipe(p.get("guid_equipe")))
		{
			Map<String, Object> o = objet("date", moment(m).format(JOUR_HEURE), "equipe1_abr", equipe(m.getAttribute("e1")).getAttribute("abr"), "equipe2_abr", equipe(m.getAttribute("e2")).getAttribute("abr"),
					"competition_nom", competition(m).getAttribute("nom"), "stade_name", stade(m).getAttribute("nom"));
			if (m.hasAttribute("but1") && moment(m).isBefore(LocalDateTime.now()))
			{
				o.put("but_eq1", entier(m, "but1"));
				o.put("but_eq2", entier(m, "but2"));
			}
			resultat.add(o);
		}
		return json(resultat);
	}

	// Le premier match de l'équipe après maintenant, avec son stade ; {} quand il n'y en a pas
	static String prochainMatch(Map<String, String> p)
	{
		for (Element m : matchsEquipe(p.get("guid_equipe")))
			if (moment(m).isAfter(LocalDateTime.now()))
			{
				Element e1 = equipe(m.getAttribute("e1")), e2 = equipe(m.getAttribute("e2")), s = stade(m);
				return json(objet("id", entier(m, "id"), "date", moment(m).format(JOUR_HEURE), "equipe1_nom", e1.getAttribute("nom"), "equipe2_nom", e2.getAttribute("nom"),
						"equipe1_image", e1.getAttribute("image"), "equipe2_image", e2.getAttribute("image"), "competition_nom", competition(m).getAttribute("nom"),
						"stade", objet("nom", s.getAttribute("nom"), "longitude", Double.valueOf(s.getAttribute("longitude")), "latitude", Double.valueOf(s.getAttribute("latitude")))));
			}
		return json(objet());
	}

	static List<Element> matchsEquipe(String equipe)
	{
		List<Element> matchs = new ArrayList<Element>();
		for (Element m : elements(news, "match"))
			if (m.getAttribute("e1").equals(equipe) || m.getAttribute("e2").equals(equipe))
				matchs.add(m);
		matchs.sort(Comparator.comparing(ServeurFan::moment));
		return matchs;
	}

	static String albums(Map<String, String> p)
	{
		List<Object> resultat = new ArrayList<Object>();
		for (Element a : elements(news, "album"))
			if (a.getAttribute("equipe").equals(p.get("guid_equipe")))
			{
				List<Object> photos = new ArrayList<Object>();
				for (Element ph : enfants(a, "photo"))
					photos.add(objet("filename", ph.getAttribute("fichier")));
				resultat.add(objet("id", entier(a, "id"), "titre", a.getAttribute("titre"), "date", jour(a, "jour").format(JOUR), "default", a.getAttribute("defaut"), "Photos", photos));
			}
		return json(resultat);
	}

	// Vidéos ou chants de l'équipe
	static String videos(Map<String, String> p, String balise)
	{
		List<Object> resultat = new ArrayList<Object>();
		for (Element v : elements(news, balise))
			if (v.getAttribute("equipe").equals(p.get("guid_equipe")))
				resultat.add(objet("id", entier(v, "id"), "title", v.getAttribute("titre"), "duree", v.getAttribute("duree"), "youtube_id", v.getAttribute("youtube")));
		return json(resultat);
	}

	//************************************* Serveur push *************************************

	// content : objet JSON {device_id, token, type, app_id, apikey} ; l'appareil est noté quand
	// l'application et sa clé sont connues
	static String push(Map<String, String> p)
	{
		Map<String, String> c = new LinkedHashMap<String, String>();
		Matcher m = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(p.get("content") != null ? p.get("content") : "");
		while (m.find())
			c.put(m.group(1), m.group(2).replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\"));
		for (Element a : elements(push, "application"))
			if (a.getAttribute("app_id").equals(c.get("app_id")) && a.getAttribute("apikey").equals(c.get("apikey")))
			{
				Element appareil = null;
				for (Element x : enfants(a, "appareil"))
					if (x.getAttribute("device_id").equals(c.get("device_id")))
						appareil = x;
				if (appareil == null)
					appareil = (Element) a.appendChild(push.createElement("appareil"));
				appareil.setAttribute("device_id", "" + c.get("device_id"));
				appareil.setAttribute("token", "" + c.get("token"));
				appareil.setAttribute("type", "" + c.get("type"));
				System.out.println("Appareil push noté : " + c.get("device_id") + ", jeton " + c.get("token"));
				return json(objet("result", "SUCCESS"));
			}
		return json(objet("result", "ERROR"));
	}

	//************************************* Données *************************************

	static List<Element> elements(Document doc, String balise)
	{
		List<Element> liste = new ArrayList<Element>();
		NodeList n = doc.getElementsByTagName(balise);
		for (int i = 0; i < n.getLength(); i++)
			liste.add((Element) n.item(i));
		return liste;
	}

	static List<Element> enfants(Element parent, String balise)
	{
		List<Element> liste = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && (balise == null || balise.equals(n.getNodeName())))
				liste.add((Element) n);
		return liste;
	}

	// Premier élément fils de ce nom local (n'importe lequel si nom est null)
	static Element premierEnfant(Element parent, String nom)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && (nom == null || nom.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	static String texte(Element e, String balise)
	{
		return enfants(e, balise).get(0).getTextContent().trim();
	}

	static int entier(Element e, String attribut)
	{
		return Integer.parseInt(e.getAttribute(attribut));
	}

	static Element parId(Document doc, String balise, String id)
	{
		for (Element e : elements(doc, balise))
			if (e.getAttribute("id").equals(id))
				return e;
		return null;
	}

	static Element equipe(String id)
	{
		return parId(equipes, "equipe", id);
	}

	static Element stade(Element match)
	{
		return parId(equipes, "stade", match.getAttribute("stade"));
	}

	static Element competition(Element match)
	{
		return parId(equipes, "competition", match.getAttribute("competition"));
	}

	// Aujourd'hui décalé du nombre de jours de l'attribut
	static LocalDate jour(Element e, String attribut)
	{
		return LocalDate.now().plusDays(entier(e, attribut));
	}

	// Le jour (attribut jour) et l'heure (attribut heure) d'un article ou d'un match
	static LocalDateTime moment(Element e)
	{
		return jour(e, "jour").atTime(LocalTime.parse(e.getAttribute("heure")));
	}

	// Aujourd'hui entre le début et la fin (inclus)
	static boolean ouvert(Element e)
	{
		return !LocalDate.now().isBefore(jour(e, "debut")) && !LocalDate.now().isAfter(jour(e, "fin"));
	}

	//************************************* JSON et XML *************************************

	// Objet JSON dont les clés et les valeurs alternent
	static Map<String, Object> objet(Object... clesValeurs)
	{
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (int i = 0; i < clesValeurs.length; i += 2)
			o.put((String) clesValeurs[i], clesValeurs[i + 1]);
		return o;
	}

	static String json(Object v)
	{
		StringBuilder s = new StringBuilder();
		if (v instanceof Number)
			s.append(v);
		else if (v instanceof Map)
		{
			s.append("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(":").append(json(e.getValue()));
			s.append("}");
		}
		else if (v instanceof List)
		{
			s.append("[");
			for (Object o : (List<?>) v)
				s.append(s.length() > 1 ? "," : "").append(json(o));
			s.append("]");
		}
		else
		{
			s.append("\"");
			for (char c : v.toString().toCharArray())
				if (c == '"' || c == '\\')
					s.append('\\').append(c);
				else if (c < ' ')
					s.append(String.format("\\u%04x", (int) c));
				else
					s.append(c);
			s.append("\"");
		}
		return s.toString();
	}

	static String echapperXml(String texte)
	{
		return texte.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
