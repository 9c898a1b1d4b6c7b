/*
 * A checked exception for a failed graph match, built from a message, a cause, or both.
 */
package com.ibm.team.jfs.app.rdf.match;

public class GraphMatchFailure extends Exception {
	private static final long serialVersionUID = -2117033054591691985L;

	public GraphMatchFailure(String msg) {
		super(msg);
	}
	
	public GraphMatchFailure(Throwable cause) {
		super(cause);
	}
	
	public GraphMatchFailure(String msg, Throwable cause) {
		super(msg, cause);
	}
}
