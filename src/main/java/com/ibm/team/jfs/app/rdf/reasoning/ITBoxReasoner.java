package com.ibm.team.jfs.app.rdf.reasoning;

import com.ibm.team.jfs.app.rdf.IGraph;

/**
 * An IReasoner which supports a notion of a TBox a schema in which to perform
 * reasoning
 */
public interface ITBoxReasoner extends IReasoner {

	/**
	 * Supplies the schema graph, which is not passed to run itself.
	 */
	public void setTBox(IGraph tbox);

}
