/*
 * A single-method contract that reports whether two graphs are isomorphic.
 */
package com.ibm.team.jfs.app.rdf.match;

import com.ibm.team.jfs.app.rdf.IGraph;

public interface IGraphMatcher {
	public boolean isIsomorphic(IGraph graphOne, IGraph graphTwo);
}
