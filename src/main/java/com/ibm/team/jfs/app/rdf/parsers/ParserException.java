package com.ibm.team.jfs.app.rdf.parsers;

/**
 * Unchecked, since parsing is reached from callers that declare only IOException or
 * SAXException.
 */
public class ParserException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ParserException(String msg) {
		super(msg);
	}

	public ParserException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
