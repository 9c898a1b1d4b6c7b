/*
 * Compares two isomorphism checks on graphs parsed from N-Triples text. GroundedGraphMatcher
 * handles graphs without blank nodes and refuses any graph that has one. GraphMatcher also
 * searches for a blank-node mapping, and on grounded graphs it must give the same answers. Both
 * pair statements one to one, so order does not matter but repeats do.
 */
package com.ibm.team.jfs.app.rdf.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.Resource;
import com.ibm.team.jfs.app.rdf.parsers.NTripleEmitter;
import com.ibm.team.jfs.app.rdf.parsers.NTripleTest;

import java.net.URI;

import org.junit.Test;

public class GraphMatcherTest {

	/**
	 * Three grounded statements, with s and o linked each way plus a language-tagged literal; the
	 * variants below are made from it.
	 */
	static final String GROUNDED = "<urn:s> <urn:p> <urn:o> .\n<urn:s> <urn:q> \"x\"@en .\n<urn:o> <urn:p> <urn:s> .\n";

	@Test
	public void comparesGroundedGraphs() throws Exception {
		GroundedGraphMatcher matcher = new GroundedGraphMatcher();
		IGraph graph = NTripleTest.parse(GROUNDED);
		// The same three statements in another order are isomorphic.
		assertTrue(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:o> <urn:p> <urn:s> .\n<urn:s> <urn:p> <urn:o> .\n<urn:s> <urn:q> \"x\"@en .\n")));
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse(GROUNDED.replace("\"x\"", "\"y\""))));
		// A graph with fewer statements is never isomorphic.
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:s> <urn:p> <urn:o> .\n")));
		// each statement pairs once: a duplicate cannot stand in for a missing statement
		assertFalse(matcher.isIsomorphic(NTripleTest.parse("<urn:s> <urn:p> <urn:o> .\n<urn:s> <urn:p> <urn:o> .\n"),
				NTripleTest.parse("<urn:s> <urn:p> <urn:o> .\n<urn:o> <urn:p> <urn:s> .\n")));
		// Any blank node makes the grounded matcher throw IllegalArgumentException, even when both
		// texts are identical.
		try {
			matcher.isIsomorphic(NTripleTest.parse("_:b <urn:p> <urn:o> .\n"), NTripleTest.parse("_:b <urn:p> <urn:o> .\n"));
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void matchesGraphsWithBlankNodes() throws Exception {
		Resource address = new Resource("addr");
		address.addStringProperty(new URI("urn:city"), "Paris", "fr");
		Resource person = new Resource(new URI("urn:ada"));
		person.addStringProperty(new URI("urn:name"), "Ada");
		person.addResourceProperty(new URI("urn:address"), address);
		IGraph graph = person.getGraph();
		GraphMatcher matcher = new GraphMatcher();

		// A round trip through the N-Triples emitter and parser must still match the built graph,
		// whatever labels its blank nodes end up with.
		assertTrue(matcher.isIsomorphic(graph, NTripleTest.parse(NTripleTest.write(new NTripleEmitter(), graph))));
		// Mapping _:a to _:c and _:b to _:d makes these alike, even though the statements come in
		// another order.
		assertTrue(matcher.isIsomorphic(NTripleTest.parse("_:a <urn:p> _:b .\n_:b <urn:q> \"x\" .\n"),
				NTripleTest.parse("_:d <urn:q> \"x\" .\n_:c <urn:p> _:d .\n")));
	}

	@Test
	public void refusesGraphsThatNoBlankNodeMappingMakesAlike() throws Exception {
		GraphMatcher matcher = new GraphMatcher();
		// s reaches _:a by both p and q, while t reaches a separate _:b by p; each variant below
		// breaks that shape.
		IGraph graph = NTripleTest.parse("<urn:s> <urn:p> _:a .\n<urn:s> <urn:q> _:a .\n<urn:t> <urn:p> _:b .\n");
		// The missing third statement makes the sizes differ.
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:s> <urn:p> _:a .\n<urn:s> <urn:q> _:a .\n")));
		// Here t uses q instead of p, so no mapping of _:b can match.
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:s> <urn:p> _:a .\n<urn:s> <urn:q> _:a .\n<urn:t> <urn:q> _:b .\n")));
		// one blank node used twice against two used once each
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:s> <urn:p> _:c .\n<urn:s> <urn:q> _:d .\n<urn:t> <urn:p> _:d .\n")));
		// Blank labels may map freely, but the literals must still be equal.
		assertFalse(matcher.isIsomorphic(NTripleTest.parse("_:a <urn:p> \"x\" .\n"), NTripleTest.parse("_:a <urn:p> \"y\" .\n")));
		// each statement pairs once
		assertFalse(matcher.isIsomorphic(NTripleTest.parse("_:a <urn:p> _:b .\n_:a <urn:p> _:b .\n"),
				NTripleTest.parse("_:a <urn:p> _:b .\n_:b <urn:p> _:a .\n")));
	}

	@Test
	public void answersAsTheGroundedMatcherOnGroundedGraphs() throws Exception {
		IGraph graph = NTripleTest.parse(GROUNDED);
		// For each grounded variant (equal, changed literal, fewer statements) the two matchers
		// must return the same answer.
		for (String other : new String[] { GROUNDED, GROUNDED.replace("\"x\"", "\"y\""), "<urn:s> <urn:p> <urn:o> .\n" }) {
			assertEquals(new GroundedGraphMatcher().isIsomorphic(graph, NTripleTest.parse(other)),
					new GraphMatcher().isIsomorphic(graph, NTripleTest.parse(other)));
		}
	}
}
