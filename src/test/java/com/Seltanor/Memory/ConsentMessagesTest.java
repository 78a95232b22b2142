/*
 * Plain JUnit checks that ConsentMessages picks its message and details label from a country code,
 * whatever its case.
 */
package com.Seltanor.Memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The consent text follows the country code, in any case, with English for codes not listed. */
public class ConsentMessagesTest {

	@Test
	public void textFollowsTheCountryCode() {
		ConsentMessages german = new ConsentMessages("DE");
		assertTrue(german.message.startsWith("Wir verwenden"));
		assertEquals("Details ansehen", german.detailsLabel);
		// Lower-case "at" gives the same text as "DE", so several codes share one message.
		assertEquals(german.message, new ConsentMessages("at").message);
		assertEquals("išsamią informaciją", new ConsentMessages("LT").detailsLabel);
		assertEquals("Ver detalles", new ConsentMessages("es").detailsLabel);
		ConsentMessages english = new ConsentMessages("US");
		assertTrue(english.message.startsWith("We use device identifiers"));
		assertEquals("See details", english.detailsLabel);
		// US and GB share the English text; FR has its own, and SK and SI differ from each other.
		assertEquals(english.message, new ConsentMessages("gb").message);
		assertNotEquals(english.message, new ConsentMessages("fr").message);
		assertNotEquals(new ConsentMessages("sk").message, new ConsentMessages("si").message);
	}
}
