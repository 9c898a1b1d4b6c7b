package com.ibm.team.jfs.app.rdf.reasoning;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;

/**
 * A reasoner derives a graph from the asserted graph in a store.
 */
public interface IReasoner {

	/**
	 * The store is passed so an implementation can create its result graph there.
	 */
	public IGraph run(	IGraphStore			store,
			IGraph				asserted);

}
