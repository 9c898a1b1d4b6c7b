/*
 * Holds the four query forms and a triple pattern built from subject, predicate and object nodes.
 */
package com.ibm.team.jfs.app.rdf.query;

import com.ibm.team.jfs.app.rdf.Node;

public class Query {

	public enum QueryForm {
		Ask, Construct, Describe, Select
	};

	public class GraphPattern {

		public GraphPattern(Node subject, Node predicate, Node object) {
		}

	}

	public Query(QueryForm queryForm) {

	}

}
