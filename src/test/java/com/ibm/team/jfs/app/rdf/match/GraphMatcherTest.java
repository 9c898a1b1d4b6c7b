package com.ibm.team.jfs.app.rdf.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.parsers.NTripleTest;

import org.junit.Test;

public class GraphMatcherTest {

	static final String GROUNDED = "<urn:s> <urn:p> <urn:o> .\n<urn:s> <urn:q> \"x\"@en .\n<urn:o> <urn:p> <urn:s> .\n";

	@Test
	public void comparesGroundedGraphs() throws Exception {
		GroundedGraphMatcher matcher = new GroundedGraphMatcher();
		IGraph graph = NTripleTest.parse(GROUNDED);
		assertTrue(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:o> <urn:p> <urn:s> .\n<urn:s> <urn:p> <urn:o> .\n<urn:s> <urn:q> \"x\"@en .\n")));
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse(GROUNDED.replace("\"x\"", "\"y\""))));
		assertFalse(matcher.isIsomorphic(graph, NTripleTest.parse("<urn:s> <urn:p> <urn:o> .\n")));
		// each statement pairs once: a duplicate cannot stand in for a missing statement
		assertFalse(matcher.isIsomorphic(NTripleTest.parse("<urn:s> <urn:p> <urn:o> .\n<urn:s> <urn:p> <urn:o> .\n"),
				NTripleTest.parse("<urn:s> <urn:p> <urn:o> .\n<urn:o> <urn:p> <urn:s> .\n")));
		try {
			matcher.isIsomorphic(NTripleTest.parse("_:b <urn:p> <urn:o> .\n"), NTripleTest.parse("_:b <urn:p> <urn:o> .\n"));
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
