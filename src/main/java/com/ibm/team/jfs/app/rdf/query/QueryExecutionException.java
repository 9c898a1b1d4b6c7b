/*
 * Unchecked exception, so callers need not declare or catch it.
 */
package com.ibm.team.jfs.app.rdf.query;

public class QueryExecutionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
