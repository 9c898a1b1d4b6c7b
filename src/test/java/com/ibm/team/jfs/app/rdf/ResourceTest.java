/*
 * Exercises Resource, which turns typed property calls into statements in a graph. A resource made
 * from a string is a blank node, one made from a URI is a URI node, and linking a resource also
 * brings in that resource's own statements. Resources given a graph write into it, and two
 * resources with equal statements are equal.
 */
package com.ibm.team.jfs.app.rdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.team.jfs.app.rdf.memory.IndexedGraph;

import java.net.URI;

import org.junit.Test;

public class ResourceTest {

	@Test
	public void describesAResourceWithTypedPropertiesAndALinkedBlankNode() throws Exception {
		Resource author = new Resource("a1");
		author.addStringProperty(new URI("urn:name"), "Ada");

		Resource book = new Resource(new URI("urn:book"));
		book.addLongProperty(new URI("urn:pages"), 120L);
		book.addBooleanProperty(new URI("urn:inPrint"), true);
		book.addStringProperty(new URI("urn:title"), "Notes", "en");
		book.addResourceProperty(new URI("urn:author"), author);
		// The five statements counted below are pages, inPrint, title, the author link and the
		// author's name; the link added on this line is not among them.
		book.addResourceProperty(new URI("urn:ignored"), new Resource(new URI("urn:other")));

		IGraph graph = book.getGraph();
		assertEquals(5, graph.size());
		URINode about = new URINode(new URI("urn:book"));
		assertEquals(new LiteralNode(120L), graph.matches(about, new URINode(new URI("urn:pages")), null).get(0).getObject());
		// The blank-node resource is referenced by its label, so the object equals a fresh
		// BlankNode("a1").
		assertEquals(new BlankNode("a1"), graph.matches(about, new URINode(new URI("urn:author")), null).get(0).getObject());
		assertTrue(graph.contains(new Statement(new BlankNode("a1"), new URINode(new URI("urn:name")), new LiteralNode("Ada"))));
	}

	@Test
	public void keepsItsStatementsInTheGraphGivenToIt() throws Exception {
		IGraph graph = new IndexedGraph();
		// Both resources write into the one graph passed in, so it holds two statements in all.
		new Resource("a1", graph).addStringProperty(new URI("urn:name"), "Ada");
		new Resource(new URI("urn:book"), graph).addLongProperty(new URI("urn:pages"), 120L);
		assertEquals(2, graph.size());
	}

	@Test
	public void resourcesBuiltAlikeAreEqual() throws Exception {
		Resource one = new Resource(new URI("urn:book"));
		Resource two = new Resource(new URI("urn:book"));
		one.addStringProperty(new URI("urn:title"), "Notes");
		two.addStringProperty(new URI("urn:title"), "Notes");
		assertEquals(one, two);
		assertEquals(one.hashCode(), two.hashCode());
		// One extra statement breaks equality, so equality follows the statements, not identity.
		two.addLongProperty(new URI("urn:pages"), 1L);
		assertNotEquals(one, two);
	}
}
