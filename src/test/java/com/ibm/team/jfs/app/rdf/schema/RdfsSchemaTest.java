/*
 * Builds an RdfsSchema from classes, a property and a plain resource with labels, comments and
 * links, and checks the statements it writes into a GraphStore. createNamedGraph registers the
 * graph in the store under the given name and puts the owl:Ontology declaration first. createGraph
 * on the same schema yields the same number of statements.
 */
package com.ibm.team.jfs.app.rdf.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;
import com.ibm.team.jfs.app.rdf.memory.GraphStore;
import com.ibm.team.jfs.app.rdf.names.OWL;
import com.ibm.team.jfs.app.rdf.names.RDF;
import com.ibm.team.jfs.app.rdf.names.RDFS;

import java.net.URI;
import java.util.Properties;

import org.junit.Test;

public class RdfsSchemaTest {

	static final URI ONTOLOGY = URI.create("http://example.org/schema");
	static final URI ANIMAL = URI.create("http://example.org/schema#Animal");
	static final URI DOG = URI.create("http://example.org/schema#Dog");
	static final URI NAME = URI.create("http://example.org/schema#name");

	/**
	 * Builds a statement whose three parts are all URI nodes.
	 */
	static Statement statement(URI subject, URI predicate, URI object) {
		return new Statement(new URINode(subject), new URINode(predicate), new URINode(object));
	}

	@Test
	public void buildsASchemaIntoAStore() throws Exception {
		RdfsSchema schema = new RdfsSchema(ONTOLOGY);
		RdfsClass animal = new RdfsClass(ANIMAL);
		animal.addLabel("Animal");
		RdfsClass dog = new RdfsClass(DOG);
		// addType makes Dog an instance of Animal (rdf:type), not a subclass.
		dog.addType(animal);
		RdfsProperty name = new RdfsProperty(NAME);
		name.addComment("A given name");
		name.setIsDefinedBy(ONTOLOGY);
		name.addSeeAlso(ANIMAL);
		schema.addClass(animal);
		schema.addClass(dog);
		schema.addProperty(name);
		schema.addResource(new RdfsResource(URI.create("http://example.org/schema#thing")));

		GraphStore store = new GraphStore();
		store.connect(new Properties());
		// The store must hand back this very instance under ONTOLOGY.
		IGraph graph = schema.createNamedGraph(store, ONTOLOGY);
		assertSame(graph, store.get(ONTOLOGY));
		assertEquals(statement(ONTOLOGY, RDF.TYPE, OWL.ONTOLOGY), graph.get(0));
		assertTrue(graph.contains(statement(ANIMAL, RDF.TYPE, RDFS.CLASS)));
		assertTrue(graph.contains(statement(DOG, RDF.TYPE, ANIMAL)));
		assertTrue(graph.contains(statement(NAME, RDF.TYPE, RDF.PROPERTY)));
		assertTrue(graph.contains(statement(NAME, RDFS.ISDEFINDBY, ONTOLOGY)));
		assertTrue(graph.contains(statement(NAME, RDFS.SEEALSO, ANIMAL)));
		// Only Animal was given a label, so rdfs:label occurs once.
		assertEquals(1, graph.matchesPredicate(new URINode(RDFS.LABEL)).size());
		assertTrue(graph.contains(statement(URI.create("http://example.org/schema#thing"), RDF.TYPE, RDFS.RESOURCE)));
		assertTrue(graph.contains(new Statement(new URINode(ANIMAL), new URINode(RDFS.LABEL), new LiteralNode("Animal"))));
		assertTrue(graph.contains(new Statement(new URINode(NAME), new URINode(RDFS.COMMENT), new LiteralNode("A given name"))));
		// Nine statements: the ontology type, Animal type Class, Animal label, Dog type Animal,
		// the four statements about name (type, comment, isDefinedBy, seeAlso), and thing type
		// Resource. Dog therefore carries no separate rdfs:Class type.
		assertEquals(9, graph.size());
		// The unnamed graph built from the same schema must hold the same nine statements.
		assertEquals(9, schema.createGraph(store).size());
	}
}
