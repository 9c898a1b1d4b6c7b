package com.ibm.team.jfs.app.rdf.utils;

/**
 * TRUE and FALSE match the text produced by Boolean.toString.
 */
public interface Strings {

	public static final String	EMPTY	= "";
	public static final String	HASH	= "#";
	public static final String	SLASH	= "/";
	public static final String	COLON	= ":";
	
	public static final String	TRUE	= "true";
	public static final String	FALSE	= "false";
}
