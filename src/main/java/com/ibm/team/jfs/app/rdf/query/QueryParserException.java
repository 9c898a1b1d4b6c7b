/*
 * Unchecked like QueryExecutionException; it adds only a serialization version number.
 */
package com.ibm.team.jfs.app.rdf.query;

public class QueryParserException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
