/*
 * Checks two writers and a name splitter. JsonEmitter groups statements by subject, then
 * predicate, into nested objects whose values carry their type. HtmlDocumentEmitter writes an HTML
 * page that marks statements with RDFa attributes, taking title, stylesheet and namespace prefixes
 * from its configuration. NamespacedName splits a URI into namespace and local name and joins them
 * again.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Statement;

import java.net.URI;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class EmittersTest {

	@Test
	public void writesJson() throws Exception {
		IGraph graph = NTripleTest.parse("<http://example.org/book> <http://example.org/terms#tag> _:a .\n"
				+ "_:a <http://example.org/terms#home> <http://example.org/> .\n");
		// Inserted at index 0, so under the same subject and predicate the literal comes before
		// the blank node; its quote must come out escaped.
		graph.add(0, new Statement(graph.get(0).getSubject(), graph.get(0).getPredicate(), new LiteralNode("a\"b", "en")));
		// Collapsing whitespace lets the checks ignore the emitter's line layout.
		String json = NTripleTest.write(new JsonEmitter(), graph).replaceAll("\\s+", " ");
		// Each value records its type (literal, bnode or uri), its value and any language, and
		// both values of one predicate share one array, in graph order.
		assertTrue(json, json.contains("\"http://example.org/book\" : { \"http://example.org/terms#tag\" : [ "
				+ "{ \"type\" : \"literal\" , \"value\" : \"a\\\"b\", \"lang\" : \"en\" }, "
				+ "{ \"type\" : \"bnode\" , \"value\" : \"_:a\" } ] }, "));
		// The blank node's own statements come last, keyed by its _: label.
		assertTrue(json, json.endsWith("\"_:a\" : { \"http://example.org/terms#home\" : [ { \"type\" : \"uri\" , \"value\" : \"http://example.org/\" } ] } }"));
	}

	@Test
	public void writesAnHtmlRdfaDocument() throws Exception {
		IGraph graph = NTripleTest.parse("<http://example.org/book> <http://example.org/terms#author> _:a .\n"
				+ "<http://example.org/book> <http://example.org/terms#home> <http://example.org/> .\n"
				+ "_:a <http://www.w3.org/2000/01/rdf-schema#label> \"Ada & co\" .\n");
		Properties config = new Properties();
		// The title holds angle brackets, which must come out escaped.
		config.setProperty(HtmlDocumentEmitter.CONFIG_HTML_TITLE, "Books <1>");
		config.setProperty(HtmlDocumentEmitter.CONFIG_HTML_CSS, "style.css");
		// The prefix map is an object, not a string, so put is used instead of setProperty.
		config.put(HtmlDocumentEmitter.CONFIG_NAMESPACE_PREFIXES, Collections.singletonMap("http://example.org/terms#", "ex"));
		HtmlDocumentEmitter emitter = new HtmlDocumentEmitter();
		String html = NTripleTest.write(emitter, graph, config);

		assertTrue(html, html.contains("<title>Books &lt;1&gt;</title>"));
		assertTrue(html, html.contains("<link href=\"style.css\""));
		assertTrue(html, html.contains(" xmlns:ex=\"http://example.org/terms#\""));
		assertTrue(html, html.contains("<div about=\"http://example.org/book\">"));
		// The predicate lies in the configured namespace, so it is written with the ex prefix.
		assertTrue(html, html.contains("<a rel=\"ex:home\" href=\"http://example.org/\""));
		// the blank node is drawn once, inside its referring row
		assertTrue(html, html.contains("<div rel=\"ex:author\" resource=\"[_:a]\">\n<div about=\"[_:a]\">"));
		// Equal first and last positions mean the blank node's block is written exactly once.
		assertEquals(html.indexOf("<div about=\"[_:a]\">"), html.lastIndexOf("<div about=\"[_:a]\">"));
		// No prefix is configured for the label's namespace, so an ns prefix is declared on the
		// span itself; the quotes and the ampersand are escaped.
		assertTrue(html, html.contains("<span property=\"ns:label\" xmlns:ns=\"http://www.w3.org/2000/01/rdf-schema#\">&quot;Ada &amp; co&quot;</span>"));
		// The stylesheet is only linked, so no style element appears.
		assertFalse(html, html.contains("<style"));

		// a second write draws _:a again, and a cycle of blank nodes ends
		String ring = NTripleTest.write(emitter, NTripleTest.parse("_:a <http://example.org/p> \"x\" .\n"
				+ "_:b <http://example.org/p> _:c .\n_:c <http://example.org/p> _:b .\n"));
		// The same emitter is reused, and _:a must still be drawn, so nothing from the first write
		// may carry over.
		assertTrue(ring, ring.contains("<div about=\"[_:a]\">"));
		// The _:b and _:c cycle must still be written, with the drawing ending instead of looping.
		assertTrue(ring, ring.contains("<div rel=\"ns:p\" xmlns:ns=\"http://example.org/\" resource=\"[_:b]\">"));
	}

	@Test
	public void splitsAndPrintsQualifiedNames() throws Exception {
		// A split at the hash keeps the hash in the namespace.
		NamespacedName hashed = new NamespacedName(URI.create("http://example.org/terms#title"));
		assertEquals("http://example.org/terms#", hashed.getNamespace());
		assertEquals("ex:title", hashed.toQName("ex"));
		// Without a hash the split comes after the last slash.
		NamespacedName slashed = new NamespacedName("http://example.org/terms/title");
		assertEquals("http://example.org/terms/", slashed.getNamespace());
		assertEquals("title", slashed.getName());
		// The namespace here ends in neither hash nor slash, and joining it puts a hash before the
		// name.
		assertEquals(URI.create("http://example.org/terms#name"), new NamespacedName("http://example.org/terms", "name").toURI());
		assertEquals(new NamespacedName("urn:x#y"), new NamespacedName("urn:x#", "y"));
		try {
			// "plain" has nothing to split at, so it is refused with a finished message.
			new NamespacedName("plain");
			fail();
		} catch (IllegalArgumentException e) {
			assertFalse(e.getMessage().startsWith("!"));
		}
	}
}
