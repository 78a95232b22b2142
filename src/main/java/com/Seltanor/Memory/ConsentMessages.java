/*
 * Picks a consent message and a details label from a language code given at construction, matching
 * the code case-insensitively against fixed keys. Every branch, including the default for any
 * unmatched code, assigns both fields, so both are non-null once the constructor returns. Several
 * keys share word-for-word identical text. Any key that is not listed falls back to the English
 * text.
 */
package com.Seltanor.Memory;

public final class ConsentMessages {
	
	/**
	 * These fields are package-private with no accessors, so code in this package reads them
	 * directly after construction, and nothing in this class changes them afterwards.
	 */
	String message, detailsLabel;
	
	/**
	 * A null language throws NullPointerException at toLowerCase() before any field is set. For
	 * example, "DE" lowers to "de" and selects the German text with "Details ansehen", while "xx"
	 * reaches the default branch and gets the English text with "See details".
	 */
	public ConsentMessages(String language) {
		// Each case ends with break, so only one branch assigns the fields; removing a break would
		// let the following branch overwrite both values.
		switch (language.toLowerCase()) {
			// This uses the same German text and label as the "de" branch, word for word.
			case "at":
				// Adjacent literals joined with + are compile-time constants that the compiler
				// folds into one string; the second part begins with a space so the two sentences
				// stay separated.
				message = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren."
						+ " Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
				detailsLabel = "Details ansehen";
				break;
			// This has the same Dutch text and label as the "nl" and "lu" branches.
			case "be":
				message = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren."
						+ " We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
				detailsLabel = "Details weergeven";
				break;
			// Both sentences sit in a single literal here rather than in a concatenation.
			case "bg":
				message = "Използваме идентификатори на устройствата, за да персонализираме съдържанието и рекламите, да предоставяме функции на социални медии и да анализираме трафика си. Също така споделяме такива идентификатори и друга информация от устройството Ви с партньорските си социални медии, рекламните си партньори и партньори за анализ.";
				detailsLabel = "Вижте подробности";
				break;
			// This has the same Greek text and label as the "gr" branch.
			case "cy":
				message = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
				detailsLabel = "Προβολή λεπτομερειών";
				break;
			// This key gets the English text, identical to the "hu", "ie", "mt", "gb" and default
			// branches, rather than a translation.
			case "hr":
				message = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
				detailsLabel = "See details";
				break;
			// The Danish text and label are not shared with any other key.
			case "dk":
				message = "Vi bruger enhedsidentifikatorer til at vise dig personligt indhold og personlige annoncer, til at vise dig funktioner for sociale medier og til at analysere vores trafik. Vi deler også sådanne identifikatorer og andre oplysninger fra din enhed med vores partnere inden for sociale medier, vores annonceringspartnere og vores analysepartnere.";
				detailsLabel = "Få flere oplysninger";
				break;
			// The Estonian text is assigned as a single literal, like most branches.
			case "et":
				message = "Kasutame seadmest pärit andmeid sisu ja reklaamide isikupärastamiseks, sotsiaalmeediafunktsioonide pakkumiseks ning liikluse analüüsimiseks. Jagame neid andmeid ja muud teie seadmest pärinevat teavet ka meie sotsiaalmeedia-, reklaami- ja analüüsipartneritega.";
				detailsLabel = "Kuva üksikasjad";
				break;
			// The Finnish message and label are set together, so neither keeps a value from
			// another branch.
			case "fi":
				message = "Käytämme laitetunnuksia tarjoamamme sisällön ja mainosten räätälöimiseen, sosiaalisen median ominaisuuksien tukemiseen ja kävijämäärämme analysoimiseen. Jaamme myös nämä tunnukset ja muita laitteeseesi liittyviä tietoja sosiaalisen median, mainosalan ja analytiikka-alan kumppaneillemme.";
				detailsLabel = "Näytä tiedot";
				break;
			// The French text and label are used only by this key.
			case "fr":
				message = "Les identifiants nous permettent de personnaliser le contenu et les annonces, d'offrir des fonctionnalités relatives aux médias sociaux et d'analyser notre trafic. Nous partageons également ces identifiants, ainsi que d'autres informations sur votre appareil avec nos partenaires de médias sociaux, de publicité et d'analyse.";
				detailsLabel = "En savoir plus";
				break;
			// The German text is duplicated exactly in the "at" branch, so an edit here needs the
			// same edit there to keep the two in step.
			case "de":
				message = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren."
						+ " Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
				detailsLabel = "Details ansehen";
				break;
			// The Greek text is duplicated exactly in the "cy" branch.
			case "gr":
				message = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
				detailsLabel = "Προβολή λεπτομερειών";
				break;
			// The English text is used here as well, with no translation for this key.
			case "hu":
				message = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
				detailsLabel = "See details";
				break;
			// The English text is used for this key too.
			case "ie":
				message = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
				detailsLabel = "See details";
				break;
			// Here the first literal carries the trailing space, whereas in the other concatenated
			// branches the second literal starts with it; either way, exactly one space joins the
			// sentences.
			case "it":
				message = "Utilizziamo gli identificativi dei dispositivi per personalizzare i contenuti e gli annunci, fornire le funzioni dei social media e analizzare il nostro traffico. "
						+ "Inoltre, forniamo tali identificativi e altre informazioni relative ai dispositivi che utilizzi alle agenzie pubblicitarie, agli istituti che eseguono analisi dei dati web e ai social media nostri partner.";
				detailsLabel = "Visualizza dettagli";
				break;
			// The Latvian text and label are not shared with any other key.
			case "lv":
				message = "Mēs izmantojam ierīču identifikatorus, lai personalizētu saturu un reklāmas, nodrošinātu sociālo saziņas līdzekļu funkcijas un analizētu mūsu datplūsmu. Mēs arī kopīgojam šos identifikatorus un citu informāciju no jūsu ierīces savos sociālās saziņas līdzekļos, kā arī ar mūsu reklamēšanas un analīzes partneriem.";
				detailsLabel = "Skatīt detalizētu informāciju";
				break;
			// The message ends with an abbreviation and the label starts in lower case, so the
			// label reads as the end of the message's last sentence rather than as a standalone
			// heading.
			case "lt":
				message = "Naudojame įrenginių identifikatorius norėdami suasmeninti turinį ir skelbimus, kad teiktume socialinės medijos funkcijas ir galėtume analizuoti savo srautą. Šiuos identifikatorius ir kitą iš jūsų įrenginio gautą informaciją bendriname su visuomeninės medijos, reklamavimo ir analizės partneriais. Žr.";
				detailsLabel = "išsamią informaciją";
				break;
			// This has the same Dutch text as "be" and "nl".
			case "lu":
				message = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren."
						+ " We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
				detailsLabel = "Details weergeven";
				break;
			// The English text is used for this key as well.
			case "mt":
				message = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
				detailsLabel = "See details";
				break;
			// The Dutch text is repeated verbatim for "be" and "lu", so all three branches change
			// together.
			case "nl":
				message = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren."
						+ " We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
				detailsLabel = "Details weergeven";
				break;
			// The Polish text and label belong to this key alone.
			case "pl":
				message = "Wykorzystujemy identyfikatory urządzeń do personalizacji treści i reklam, aby oferować funkcje mediów społecznościowych i analizować ruch. Takie identyfikatory i inne informacje z Twojego urządzenia udostępniamy partnerom społecznościowym, reklamowym i analitycznym.";
				detailsLabel = "Zobacz szczegóły";
				break;
			// The Portuguese text and label belong to this key alone.
			case "pt":
				message = "Utilizamos identificadores de dispositivo para personalizar conteúdo e anúncios, fornecer funcionalidades de redes sociais e analisar o nosso tráfego. Também partilhamos estes identificadores e outras informações do seu dispositivo com os nossos parceiros de redes sociais, publicidade e análise.";
				detailsLabel = "Ver detalhes";
				break;
			// The Romanian text and label belong to this key alone.
			case "ro":
				message = "Folosim identificatoare de dispozitive pentru a personaliza conținutul și anunțurile, pentru a oferi funcții media sociale și pentru a analiza traficul. De asemenea, le oferim partenerilor de media sociale, de publicitate și de analize aceste identificatoare, precum și alte informații de pe dispozitivul dvs.";
				detailsLabel = "Consultați detaliile";
				break;
			// The Slovak text and label belong to this key alone.
			case "sk":
				message = "Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
				detailsLabel = "Zobraziť podrobnosti";
				break;
			// The Slovenian text is selected by the key "si".
			case "si":
				message = "Identifikatorje naprav uporabljamo za prilagajanje vsebine in oglasov, za zagotavljanje funkcij družbenih medijev in za analizo prometa. Te identifikatorje in druge podatke iz vaše naprave posredujemo tudi partnerjem za družbene medije, oglaševanje in analitiko.";
				detailsLabel = "Prikaži podrobnosti";
				break;
			// The Spanish text and label belong to this key alone.
			case "es":
				message = "En este sitio se usan identificadores de dispositivo para personalizar el contenido y los anuncios, con el fin de ofrecer funciones de medios sociales y para analizar el tráfico. Además, compartimos estos identificadores y otra información sobre su dispositivo con nuestros partners de medios sociales, de publicidad y de análisis web.";
				detailsLabel = "Ver detalles";
				break;
			// The Swedish text is selected by the key "se" and is split across two folded
			// literals.
			case "se":
				message = "Vi använder enhetsidentifierare för att anpassa innehållet och annonserna till användarna, tillhandahålla funktioner för sociala medier och analysera vår trafik."
						+ " Vi vidarebefordrar sådana identifierare och annan information från din enhet till de sociala medier och annons- och analysföretag som vi samarbetar med.";
				detailsLabel = "Mer information";
				break;
			// This gives the same English text and label as the default branch.
			case "gb":
				message = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
				detailsLabel = "See details";
				break;
			// Any unlisted key, including an empty string, lands here; as the last branch it needs
			// no break.
			default:
				message = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
				detailsLabel = "See details";
		}
	}
}
