/*
 * Checks the RDF/XML path between the project's graph model and Jena. The first test parses
 * RDF/XML into an IGraph. The second emits an IGraph as RDF/XML with a namespace map and parses
 * the output back. The third checks that JenaUtil.fromModel refuses a Jena model holding a
 * resource it cannot convert. The shared URINode constants name the book subject and its title and
 * author predicates, which both round-trip tests look up.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.hpl.jena.rdf.model.Model;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.JenaUtil;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class XmlTest {

	static final URINode BOOK = new URINode(URI.create("http://example.org/book"));
	static final URINode TITLE = new URINode(URI.create("http://example.org/terms#title"));
	static final URINode AUTHOR = new URINode(URI.create("http://example.org/terms#author"));

	@Test
	public void readsRdfXmlThroughJena() throws Exception {
		String xml = "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns:ex='http://example.org/terms#'>"
				+ "<rdf:Description rdf:about='book'><ex:title xml:lang='en'>Notes</ex:title>"
				+ "<ex:author><rdf:Description><ex:age rdf:datatype='http://www.w3.org/2001/XMLSchema#int'>42</ex:age></rdf:Description></ex:author>"
				+ "</rdf:Description></rdf:RDF>";
		// parse returns a list of graphs and the test uses the first one, so the XML must produce
		// at least one graph.
		IGraph graph = new XmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				URI.create("http://example.org/")).get(0);
		// Three statements are expected: book title, book author pointing to a blank node, and
		// that blank node's age.
		assertEquals(3, graph.size());
		assertEquals(new LiteralNode("Notes", "en"), graph.matches(BOOK, TITLE, null).get(0).getObject());
		// The nested rdf:Description has no rdf:about, so the author object must come back as a
		// BlankNode for this cast to succeed.
		BlankNode author = (BlankNode) graph.matches(BOOK, AUTHOR, null).get(0).getObject();
		LiteralNode age = (LiteralNode) graph.matchesSubject(author).get(0).getObject();
		// The assertion requires toString to give only the lexical form "42", with the datatype
		// held separately and checked below.
		assertEquals("42", age.toString());
		assertEquals(URI.create("http://www.w3.org/2001/XMLSchema#int"), age.getDataType());
	}

	@Test
	public void writesRdfXmlThatJenaReadsBack() throws Exception {
		// Builds the input from N-Triples with the sibling test's helper; _:a is the blank author
		// node.
		IGraph graph = NTripleTest.parse("<http://example.org/book> <http://example.org/terms#title> \"Notes\"@en .\n"
				+ "<http://example.org/book> <http://example.org/terms#author> _:a .\n"
				+ "_:a <http://example.org/terms#name> \"Ada\" .\n");
		Properties config = new Properties();
		// The namespace map goes into Properties as a Map value, not a String, under the emitter's
		// CONFIG_INCLUDE_NSMAP key.
		config.put(XmlEmitter.CONFIG_INCLUDE_NSMAP, Collections.singletonMap("ex", "http://example.org/terms#"));
		String xml = NTripleTest.write(new XmlEmitter(), graph, config);
		assertTrue(xml, xml.contains("xmlns:ex=\"http://example.org/terms#\""));

		// No base URI is passed here, because every URI in the emitted document is absolute.
		IGraph back = new XmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).get(0);
		assertEquals(3, back.size());
		assertTrue(back.contains(new Statement(BOOK, TITLE, new LiteralNode("Notes", "en"))));
		// Blank node labels need not survive the round trip, so the author is found through its
		// link from BOOK rather than by the label _:a.
		BlankNode author = (BlankNode) back.matches(BOOK, AUTHOR, null).get(0).getObject();
		assertEquals(new LiteralNode("Ada"), back.matchesSubject(author).get(0).getObject());
	}

	@Test
	public void refusesAModelThatItCannotConvertWhole() {
		Model model = JenaUtil.createFreshModel();
		// "urn:not a uri" contains spaces, so it is not a valid URI; fromModel must throw a
		// ParserException whose message names it.
		model.add(model.createResource("urn:s"), model.createProperty("urn:p"), model.createResource("urn:not a uri"));
		try {
			JenaUtil.fromModel(model);
			fail();
		} catch (ParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("urn:not a uri"));
		}
	}
}
