/*
 * Charset names kept as string constants for encoding calls such as String.getBytes.
 */
package com.ibm.team.jfs.app.rdf.parsers;

public class CharsetEncodings {
	public static final String ASCII = "ASCII";
	/**
	 * The HTML emitter encodes its whole output with this one.
	 */
	public static final String UTF_8 = "UTF-8";
	public static final String UTF_16 = "UTF-16";
}
