/*
 * Checks the node and statement value types. The factory hands back one shared instance for equal
 * input, and blank-node labels compare the same with or without the "_:" prefix. Typed literals
 * parse to the expected Java type and print in N-Triples form, and constructors refuse null or
 * relative values. Statement.matches treats a null position as a wildcard, and statements compare
 * by their nodes, so one built from fresh equal nodes equals the original.
 */
package com.ibm.team.jfs.app.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.JavaTypeMapping.JavaType;
import com.ibm.team.jfs.app.rdf.names.XSD;

import java.math.BigDecimal;
import java.net.URI;

import org.junit.Test;

public class NodesTest {

	@Test
	public void buildsNodesAndStatementsAndReusesEqualNodes() throws Exception {
		NodeFactory factory = new NodeFactory();
		URINode s = factory.createURINode(new URI("urn:s"));
		// assertSame rather than assertEquals: a second createURINode with an equal URI must
		// return the cached instance, not just an equal one.
		assertSame(s, factory.createURINode(new URI("urn:s")));
		assertSame(factory.createBlankNode("b1"), factory.createBlankNode("b1"));
		assertSame(factory.createStringLiteral("x", "en"), factory.createStringLiteral("x", "en"));
		// "_:b1" and "b1" name the same blank node, and toString always puts the prefix back.
		assertEquals(new BlankNode("_:b1"), new BlankNode("b1"));
		assertEquals("_:b1", new BlankNode("b1").toString());

		// "42" with the xsd long datatype parses to a Long-typed literal, which prints as the
		// quoted lexical form, then ^^, then the datatype in angle brackets.
		LiteralNode age = LiteralNode.parseLiteral("42", XSD.LONG.toString());
		assertEquals(JavaType.Long, age.getJavaType());
		assertEquals("\"42\"^^<" + XSD.LONG + ">", age.toRdfFormattedString());
		assertEquals("\"chat\"@fr", new LiteralNode("chat", "fr").toRdfFormattedString());
		assertEquals(JavaType.Int, JavaTypeMapping.getJavaTypeForObject(Integer.valueOf(1)));
		assertEquals(XSD.DOUBLE.toString(), JavaTypeMapping.getXmlTypeForJava(JavaType.Double));

		Statement statement = new Statement(s, new URINode(new URI("urn:p")), age);
		assertTrue(statement.matches(s, null, null));
		// The object 43 differs from the stored 42, so this pattern fails even though subject and
		// predicate are wildcards.
		assertFalse(statement.matches(null, null, new LiteralNode(43L)));
		// LiteralNode(42L) must equal the literal parsed from "42" as long, so the constructed and
		// parsed forms agree.
		assertEquals(statement, new Statement(new URINode(new URI("urn:s")), new URINode(new URI("urn:p")), new LiteralNode(42L)));
	}

	@Test
	public void readsTypedValuesExactly() throws Exception {
		// The build runs the tests outside UTC, so a Z read as local time would shift the instant
		LiteralNode date = LiteralNode.parseLiteral("2020-01-02T03:04:05Z", XSD.DATETIME.toString());
		// The expected value is the epoch millisecond count of the stated UTC instant; reading the
		// Z as local time would shift it by the zone offset.
		assertEquals(1577934245000L, date.getDateValue().getTime());
		// Twenty integer digits plus three fraction digits must come back exactly, which a double
		// could not hold.
		assertEquals(new BigDecimal("12345678901234567890.123"),
				LiteralNode.parseLiteral("12345678901234567890.123", XSD.DECIMAL.toString()).getDecimalValue());
		assertEquals(JavaType.Date, JavaTypeMapping.getJavaTypeForObject(new java.util.Date()));
		assertEquals("http://www.w3.org/2001/XMLSchema#NCName", XSD.NCNAME.toString());
	}

	@Test
	public void refusesNullAndRelativeValues() throws Exception {
		// Messages are gathered so that one loop can require each to be finished text, with no
		// "!", "%s" or "{0}" left in it.
		String[] messages = new String[5];
		try { new URINode(null); fail(); } catch (IllegalArgumentException e) { messages[0] = e.getMessage(); }
		try { new URINode(new URI("relative/path")); fail(); } catch (IllegalArgumentException e) { messages[1] = e.getMessage(); }
		try { new LiteralNode((String) null); fail(); } catch (IllegalArgumentException e) { messages[2] = e.getMessage(); }
		// A datatype must be an absolute URI; "dt" has no scheme.
		try { new LiteralNode("x", new URI("dt")); fail(); } catch (IllegalArgumentException e) { messages[3] = e.getMessage(); }
		// "1a" is refused as a blank-node label, and its message must quote the label.
		try { new BlankNode("1a"); fail(); } catch (IllegalArgumentException e) { messages[4] = e.getMessage(); }
		for (String message : messages) {
			assertFalse(message, message.contains("!") || message.contains("%s") || message.contains("{0}"));
		}
		assertTrue(messages[0].contains("value"));
		assertTrue(messages[4].contains("1a"));
		try {
			// A null subject is refused with IllegalArgumentException, and the same finished-text
			// rule applies to its message.
			new Statement((ReferenceNode) null, null, null);
			fail();
		} catch (IllegalArgumentException e) {
			assertFalse(e.getMessage().startsWith("!"));
		}
	}
}
