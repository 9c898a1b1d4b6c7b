package com.ibm.team.jfs.app.rdf.match;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph matcher for all graphs, blank nodes included.
 * <p>
 * Two graphs match when a one-to-one mapping of the first graph's blank nodes onto the second's
 * makes them hold the same statements, each paired once. The mapping is found by backtracking.
 */
public class GraphMatcher extends GroundedGraphMatcher {
	
	public boolean isIsomorphic(IGraph graphOne, IGraph graphTwo) {
		List<BlankNode> blanksOne = blankNodes(graphOne);
		List<BlankNode> blanksTwo = blankNodes(graphTwo);
		if (blanksOne.isEmpty() && blanksTwo.isEmpty()) {
			return super.isIsomorphic(graphOne, graphTwo);
		}
		if (graphOne.size() != graphTwo.size() || blanksOne.size() != blanksTwo.size()) {
			return false; // Must be same size, with as many blank nodes, to be equal
		}
		return search(graphOne, graphTwo, blanksOne, blanksTwo, new HashMap<BlankNode, BlankNode>());
	}

	/**
	 * Maps the next blank node of graph one onto each unused blank node of graph two under which
	 * the statements already fixed still match, and goes on from there; undoes it on failure.
	 */
	private boolean search(IGraph graphOne, IGraph graphTwo, List<BlankNode> blanksOne, List<BlankNode> blanksTwo,
			Map<BlankNode, BlankNode> mapping) {
		if (mapping.size() == blanksOne.size()) {
			// Every blank node is mapped: each statement of graph one must pair with its own
			// statement of graph two
			List<Statement> unpaired = new ArrayList<Statement>(graphTwo);
			for (Statement statement : graphOne) {
				if (!unpaired.remove(mapped(statement, mapping))) {
					return false;
				}
			}
			return true;
		}
		BlankNode next = blanksOne.get(mapping.size());
		for (BlankNode candidate : blanksTwo) {
			if (!mapping.containsValue(candidate)) {
				mapping.put(next, candidate);
				if (fixedStatementsMatch(graphOne, graphTwo, mapping) && search(graphOne, graphTwo, blanksOne, blanksTwo, mapping)) {
					return true;
				}
				mapping.remove(next);
			}
		}
		return false;
	}

	/**
	 * True when each statement of graph one whose blank nodes are all mapped stands in graph two
	 * once mapped.
	 */
	private boolean fixedStatementsMatch(IGraph graphOne, IGraph graphTwo, Map<BlankNode, BlankNode> mapping) {
		for (Statement statement : graphOne) {
			Statement mapped = mapped(statement, mapping);
			if (mapped != null && !graphTwo.contains(mapped)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The statement with its blank nodes mapped, or null when one of them is not mapped yet.
	 */
	private Statement mapped(Statement statement, Map<BlankNode, BlankNode> mapping) {
		ReferenceNode subject = statement.getSubject();
		Node object = statement.getObject();
		if (subject instanceof BlankNode) {
			subject = mapping.get(subject);
		}
		if (object instanceof BlankNode) {
			object = mapping.get(object);
		}
		if (subject == null || object == null) {
			return null;
		}
		return new Statement(subject, statement.getPredicate(), object);
	}

	/**
	 * The distinct blank nodes of the graph, as subjects or objects, in the order first seen.
	 */
	private List<BlankNode> blankNodes(IGraph graph) {
		Set<BlankNode> blanks = new LinkedHashSet<BlankNode>();
		for (Statement statement : graph) {
			if (statement.getSubject() instanceof BlankNode) {
				blanks.add((BlankNode) statement.getSubject());
			}
			if (statement.getObject() instanceof BlankNode) {
				blanks.add((BlankNode) statement.getObject());
			}
		}
		return new ArrayList<BlankNode>(blanks);
	}
}
