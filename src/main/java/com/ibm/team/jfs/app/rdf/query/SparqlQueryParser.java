/*
 * Declares a public class in the query package with no members.
 */
package com.ibm.team.jfs.app.rdf.query;

public class SparqlQueryParser {
}
