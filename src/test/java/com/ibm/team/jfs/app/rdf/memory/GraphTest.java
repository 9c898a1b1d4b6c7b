/*
 * Runs one set of checks against the plain Graph and the IndexedGraph, both lists of statements
 * with subject, predicate and object lookups and a describe that follows blank-node objects. The
 * indexed form must keep its lookups in step with every List mutation: set, retainAll, iterator
 * removal and sublist clearing. Plain and indexed graphs are equal when their statements are,
 * while named graphs must also share a name.
 */
package com.ibm.team.jfs.app.rdf.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.team.jfs.app.internal.rdf.query.IDescribeable;
import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.net.URI;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class GraphTest {

	/**
	 * Shared fixture nodes; B and C are blank, so describe follows them.
	 */
	static final URINode S = new URINode(URI.create("urn:s"));
	static final URINode P = new URINode(URI.create("urn:p"));
	static final URINode Q = new URINode(URI.create("urn:q"));
	static final BlankNode B = new BlankNode("b1");
	static final BlankNode C = new BlankNode("c1");

	/** s p _:b1, s q "x", _:b1 p _:c1, _:c1 q "deep", urn:o p "y" */
	static List<Statement> statements() {
		return Arrays.asList(new Statement(S, P, B), new Statement(S, Q, new LiteralNode("x")), new Statement(B, P, C),
				new Statement(C, Q, new LiteralNode("deep")), new Statement(new URINode(URI.create("urn:o")), P, new LiteralNode("y")));
	}

	/**
	 * The helper fills the graph itself, so the graph passed in must start empty.
	 */
	private void queries(IGraph graph) {
		graph.addAll(statements());
		assertEquals(5, graph.size());
		// Subjects are s, _:b1, _:c1 and o: four. Predicates are p and q: two.
		assertEquals(4, ((List<?>) graph.subjects()).size());
		assertEquals(2, ((List<?>) graph.predicates()).size());
		assertEquals(2, graph.matchesSubject(S).size());
		// p appears in s p _:b1, _:b1 p _:c1 and o p "y".
		assertEquals(3, graph.matchesPredicate(P).size());
		assertEquals(1, graph.matchesObject(B).size());
		assertEquals(3, graph.matches(null, P, null).size());
		assertEquals(1, graph.matches(S, P, B).size());
		assertEquals(0, graph.matches(S, Q, B).size());
		// describe follows blank-node objects down to _:c1
		List<Statement> described = ((IDescribeable) graph).describe(S);
		// Two statements about s, then _:b1 p _:c1 and _:c1 q "deep" reached through the blank
		// nodes: four. o p "y" is never reached.
		assertEquals(4, described.size());
		// a cycle of blank nodes ends the description
		Statement back = new Statement(C, P, B);
		graph.add(back);
		// The added _:c1 p _:b1 leads back to _:b1; each blank node is visited once, so only the
		// loop statement is added: five.
		assertEquals(5, ((IDescribeable) graph).describe(S).size());
		// Only the loop statement is present; removeAll still returns true because something was
		// removed.
		assertTrue(graph.removeAll(Arrays.asList(new Statement(S, Q, B), back)));
		assertEquals(5, graph.size());

		Iterator<Statement> iterator = graph.iterator();
		while (iterator.hasNext()) {
			// Removing through the iterator takes out s q "x" and _:c1 q "deep", and the lookups
			// must see that, leaving three p statements.
			if (iterator.next().getPredicate().equals(Q)) {
				iterator.remove();
			}
		}
		assertEquals(3, graph.size());
		assertEquals(0, graph.matchesPredicate(Q).size());
		assertEquals(3, graph.matchesPredicate(P).size());
	}

	@Test
	public void plainGraphKeepsAndQueriesStatements() {
		queries(new Graph());
	}

	@Test
	public void indexedGraphKeepsAndQueriesStatements() {
		queries(new IndexedGraph());
	}

	@Test
	public void indexedGraphKeepsItsIndexesInStepWithListOperations() {
		// Built from a plain Graph, so the indexes are filled from the copied statements.
		IndexedGraph graph = new IndexedGraph(new Graph(statements()));
		// set replaces s p _:b1 at index 0 and returns it; the indexes must drop _:b1 as an object
		// and add s q "z".
		Statement replaced = graph.set(0, new Statement(S, Q, new LiteralNode("z")));
		assertEquals(B, replaced.getObject());
		assertEquals(0, graph.matchesObject(B).size());
		assertEquals(2, graph.matches(S, Q, null).size());
		// Keeping only q statements leaves s q "z", s q "x" and _:c1 q "deep": three.
		graph.retainAll(graph.matchesPredicate(Q));
		assertEquals(3, graph.size());
		assertEquals(0, graph.matchesPredicate(P).size());
		// The predicates view holds each predicate's value, and p must be gone once its last
		// statement is.
		assertFalse(graph.predicates().contains(P.getValue()));
		ListIterator<Statement> iterator = graph.listIterator();
		iterator.next();
		// Removing the first entry (s q "z") leaves one statement about s.
		iterator.remove();
		assertEquals(1, graph.matchesSubject(S).size());
		// Clearing a one-element sublist removes s q "x" from the indexes as well.
		graph.subList(0, 1).clear();
		assertEquals(0, graph.matchesSubject(S).size());
		assertEquals(1, graph.matchesPredicate(Q).size());
		graph.clear();
		assertTrue(graph.subjects().isEmpty());
	}

	@Test
	public void graphsCompareByStatementsAndNamedGraphsByNameToo() {
		assertEquals(new Graph(statements()), new IndexedGraph(statements()));
		assertEquals(new Graph(statements()).hashCode(), new IndexedGraph(statements()).hashCode());
		// Named graphs with the same name and statements are equal whether their contents came as
		// a list or an indexed graph.
		assertEquals(new NamedGraph(URI.create("urn:g"), statements()), new NamedGraph(URI.create("urn:g"), new IndexedGraph(statements())));
		assertNotEquals(new NamedGraph(URI.create("urn:g"), statements()), new NamedGraph(URI.create("urn:h"), statements()));
		assertNotEquals(new IndexedNamedGraph(URI.create("urn:g"), statements()), new IndexedNamedGraph(URI.create("urn:h"), statements()));
		assertNotEquals(new Graph(statements()), new Graph(statements().subList(0, 4)));
	}

}
