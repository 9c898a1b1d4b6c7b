/*
 * Declares a yes-or-no check of a graph, given the store holding it.
 */
package com.ibm.team.jfs.app.rdf.reasoning;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;

public interface IValidator {

	public boolean run(IGraphStore store, IGraph graph);

}
