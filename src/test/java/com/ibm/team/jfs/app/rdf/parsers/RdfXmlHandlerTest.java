/*
 * Tests RdfXmlHandler, a SAX handler that turns RDF/XML into graphs. read wraps a body in an
 * rdf:RDF root that declares the rdf and ex prefixes and an xml:base, so relative about, resource
 * and ID values resolve against that base. Each top-level element gives its own graph. The tests
 * cover property attributes, language and datatype, nested blank nodes, containers, typed nodes,
 * reification by rdf:ID and refusing unqualified elements.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;
import com.ibm.team.jfs.app.rdf.names.RDF;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class RdfXmlHandlerTest {

	static final String EX = "http://example.org/terms#";
	static final String DOCS = "http://example.org/docs/";

	static List<IGraph> read(String body) throws Exception {
		String xml = "<rdf:RDF xmlns:rdf='" + RDF.NAMESPACE_NAME + "' xmlns:ex='" + EX + "' xml:base='" + DOCS + "'>"
				+ body + "</rdf:RDF>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The handler works from the namespace URIs the SAX parser reports, so namespace awareness
		// must be on.
		factory.setNamespaceAware(true);
		RdfXmlHandler handler = new RdfXmlHandler(null);
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		return handler.getGraphs();
	}

	static URINode uri(String text) {
		return new URINode(URI.create(text));
	}

	/**
	 * Exactly one matching statement is required, so an extra or missing one fails with the
	 * predicate in the message.
	 */
	static Node object(IGraph graph, ReferenceNode subject, String predicate) {
		List<Statement> found = graph.matches(subject, uri(predicate), null);
		assertEquals(predicate, 1, found.size());
		return found.get(0).getObject();
	}

	@Test
	public void readsRdfXmlWithItsOwnSaxHandler() throws Exception {
		List<IGraph> graphs = read("<rdf:Description rdf:about='doc1' ex:format='text'>"
				+ "<ex:title xml:lang='en'>Notes</ex:title>"
				+ "<ex:age rdf:datatype='http://www.w3.org/2001/XMLSchema#long'>42</ex:age>"
				+ "<ex:seeAlso rdf:resource='doc2'/>"
				+ "<ex:author><rdf:Description><ex:name>Ada</ex:name></rdf:Description></ex:author>"
				+ "<ex:tags><rdf:Bag><rdf:li>a</rdf:li><rdf:li>b</rdf:li></rdf:Bag></ex:tags>"
				+ "</rdf:Description>"
				+ "<ex:Person rdf:about='ada'><ex:knows rdf:resource='bob'/></ex:Person>");
		// Two top-level elements give two graphs.
		assertEquals(2, graphs.size());
		IGraph doc = graphs.get(0);
		URINode doc1 = uri(DOCS + "doc1");
		// A property attribute becomes a plain literal.
		assertEquals(new LiteralNode("text"), object(doc, doc1, EX + "format"));
		assertEquals(new LiteralNode("Notes", "en"), object(doc, doc1, EX + "title"));
		// With rdf:datatype long, "42" equals LiteralNode(42L).
		assertEquals(new LiteralNode(42L), object(doc, doc1, EX + "age"));
		// rdf:resource "doc2" is resolved against the base.
		assertEquals(uri(DOCS + "doc2"), object(doc, doc1, EX + "seeAlso"));
		// A nested Description without rdf:about becomes a blank-node object.
		BlankNode author = (BlankNode) object(doc, doc1, EX + "author");
		assertEquals(new LiteralNode("Ada"), object(doc, author, EX + "name"));
		// The Bag gets rdf:type Bag, and each rdf:li becomes _1, _2 in document order.
		BlankNode bag = (BlankNode) object(doc, doc1, EX + "tags");
		assertEquals(uri(RDF.BAG.toString()), object(doc, bag, RDF.TYPE.toString()));
		assertEquals(new LiteralNode("a"), object(doc, bag, RDF.NAMESPACE_NAME + "_1"));
		assertEquals(new LiteralNode("b"), object(doc, bag, RDF.NAMESPACE_NAME + "_2"));

		IGraph person = graphs.get(1);
		// A typed node element such as ex:Person adds an rdf:type statement.
		assertEquals(uri(EX + "Person"), object(person, uri(DOCS + "ada"), RDF.TYPE.toString()));
		assertEquals(uri(DOCS + "bob"), object(person, uri(DOCS + "ada"), EX + "knows"));
	}

	@Test
	public void reifiesAPropertyWithAnIdAndDescribesAPropertyAttributeNode() throws Exception {
		IGraph graph = read("<rdf:Description rdf:ID='sec'>"
				+ "<ex:claim rdf:ID='c1'>true</ex:claim><ex:publisher ex:city='Paris'/>"
				+ "</rdf:Description>").get(0);
		// rdf:ID joins base, "#" and the ID, so "sec" becomes the base plus "#sec".
		URINode sec = uri(DOCS + "#sec");
		URINode c1 = uri(DOCS + "#c1");
		// rdf:ID on a property element reifies it: c1 is typed Statement, with the subject,
		// predicate and object of sec ex:claim "true".
		assertEquals(uri(RDF.STATEMENT.toString()), object(graph, c1, RDF.TYPE.toString()));
		assertEquals(sec, object(graph, c1, RDF.SUBJECT.toString()));
		assertEquals(uri(EX + "claim"), object(graph, c1, RDF.PREDICATE.toString()));
		assertEquals(new LiteralNode("true"), object(graph, c1, RDF.OBJECT.toString()));
		// An empty property element with attributes becomes a blank node carrying them as
		// properties.
		BlankNode publisher = (BlankNode) object(graph, sec, EX + "publisher");
		assertEquals(new LiteralNode("Paris"), object(graph, publisher, EX + "city"));
	}

	@Test
	public void refusesAnElementWithoutANamespace() throws Exception {
		try {
			// An element with no namespace throws IllegalStateException naming the element.
			read("<rdf:Description rdf:about='doc1'><title>x</title></rdf:Description>");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("title"));
		}
	}
}
