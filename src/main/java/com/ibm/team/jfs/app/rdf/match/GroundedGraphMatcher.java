package com.ibm.team.jfs.app.rdf.match;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.Statement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A simple graph matcher.
 * <p>
 * Both graphs must consist only of statements whose subject and object are grounded (not blank nodes).
 * A match is determined by looking for statements in both graphs with the same value.  All other
 * statements must also be the same.
 */
public class GroundedGraphMatcher implements IGraphMatcher {

	public boolean isIsomorphic(IGraph graphOne, IGraph graphTwo) {
		if (graphOne.size() != graphTwo.size()) {
			return false; // Must be same size to be equal
		}
		// Get the statements that have no blank nodes
		List<Statement> graphOneGrounded = groundedStatements(graphOne);
		List<Statement> graphTwoGrounded = groundedStatements(graphTwo);
		// Ensure all of the statements have grounded nodes
		if (!(graphOneGrounded.size() == graphOne.size() && graphTwoGrounded.size() == graphTwo.size())) {
			throw new IllegalArgumentException("Unable to compare non-grounded graphs.");
		}
		
		// Iterate over the collection for graph one, marking matched statements for removal
		for (int i = 0; i < graphOneGrounded.size(); i++) {
			Statement statement = graphOneGrounded.get(i);
			// remove drops only the first equal statement, so duplicates pair one to one. Graph
			// one gets null instead of a removal so that indices in this loop stay valid.
			if (graphTwoGrounded.contains(statement)) {
				graphTwoGrounded.remove(statement);
				graphOneGrounded.set(i, null);
			}
		}
		
		// Once the nulls are gone, both lists are empty only if every statement found a partner.
		// With equal sizes, any leftover means a mismatch.
		collapse(graphOneGrounded);
		collapse(graphTwoGrounded);
		
		if (graphOneGrounded.size() == 0 && graphTwoGrounded.size() == 0) {
			return true; // all statements match
		} else {
			return false; // At least one statement does not match
		}
	}
	
	/**
	 * Remove the null entries from the list
	 */
	private List<Statement> collapse(List<Statement> statements) {
		for (Iterator<Statement> iterator = statements.iterator(); iterator.hasNext();) {
			Statement statement = iterator.next();
			if (statement == null) {
				iterator.remove();
			}
		}
		return statements;
	}

	/**
	 * Generate a new collection containing only those statements that have grounded nodes
	 */
	private List<Statement> groundedStatements(IGraph graph) {
		List<Statement> statements = new ArrayList<Statement>();
		for (Iterator<Statement> iterator = graph.iterator(); iterator.hasNext();) {
			Statement statement = iterator.next();
			// Only the subject and object are checked; the predicate is not.
			if (statement.getSubject() instanceof BlankNode || statement.getObject() instanceof BlankNode) {
				continue; // does not have a grounded subject or object
			}
			statements.add(statement);
		}
		return statements;
	}

}
