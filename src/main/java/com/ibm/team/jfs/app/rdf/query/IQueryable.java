/*
 * Declares one operation that answers a Query with IResults, binding names plus tuples.
 */
package com.ibm.team.jfs.app.rdf.query;

public interface IQueryable {

	public IResults query(Query query);

}
