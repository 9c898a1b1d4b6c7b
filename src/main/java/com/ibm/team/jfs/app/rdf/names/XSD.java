/*
 * Holds XML Schema datatype names as URI constants, each formed by appending a local name to
 * NAMESPACE_NAME, which ends in a hash. Every assignment sits in one static try block that runs on
 * first class initialization; if a constructor throws, the exception is printed and the fields
 * after it stay null.
 */
package com.ibm.team.jfs.app.rdf.names;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The XML schema namespace
 */
public class XSD {
	/**
	 * Because of the hash suffix, appending int gives a URI whose fragment is int and whose string
	 * is the namespace text followed directly by int.
	 */
	public static final String NAMESPACE_NAME = "http://www.w3.org/2001/XMLSchema#"; //$NON-NLS-1$
	public static final String PREFIX = "xsd"; //$NON-NLS-1$
	/**
	 * Null initializers precede the static block, so the block's later assignments are the values
	 * callers see.
	 */
	public static URI NAMESPACE = null;
	public static URI BOOLEAN = null;
	public static URI BASE64BINARY = null;
	public static URI HEXBINARY = null;
	public static URI FLOAT = null;
	public static URI DECIMAL = null;
	public static URI DOUBLE = null;
	public static URI ANYURI = null;
	public static URI QNAME = null;
	public static URI NOTATION = null;
	public static URI DURATION = null;
	public static URI DATETIME = null;
	public static URI TIME = null;
	/**
	 * Shares its simple name with DC.DATE but lies in a different namespace, so the two URIs are
	 * never equal; qualify by class when both classes are used.
	 */
	public static URI DATE = null;
	public static URI GYEARMONTH = null;
	public static URI GYEAR = null;
	public static URI GMONTHDAY = null;
	public static URI GDAY = null;
	public static URI GMONTH = null;
	public static URI STRING = null;
	public static URI TOKEN = null;
	/**
	 * Same case as DC.LANGUAGE, and ID below matches RDF.ID by field name only: equal names,
	 * different URIs.
	 */
	public static URI LANGUAGE = null;
	public static URI NAME = null;
	public static URI NMTOKEN = null;
	public static URI NCNAME = null;
	public static URI NMTOKENS = null;
	public static URI ID = null;
	public static URI IDREF = null;
	public static URI IDREFS = null;
	public static URI ENTITY = null;
	public static URI ENTITIES = null;
	/**
	 * Integer-family types follow; each field name is its local name upper-cased, so
	 * NONNEGATIVEINTEGER holds nonNegativeInteger.
	 */
	public static URI INTEGER = null;
	public static URI NONPOSITIVEINTEGER = null;
	public static URI NEGATIVEINTEGER = null;
	public static URI LONG = null;
	public static URI INT = null;
	public static URI SHORT = null;
	public static URI BYTE = null;
	public static URI NONNEGATIVEINTEGER = null;
	public static URI UNSIGNEDLONG = null;
	public static URI UNSIGNEDSHORT = null;
	public static URI UNSIGNEDBYTE = null;
	public static URI POSIIVEINTEGER = null;
	static {
	// A URISyntaxException from any line skips the rest of the try block; with this order, a
	// failure at FLOAT would leave FLOAT through POSIIVEINTEGER null while the three fields before
	// it keep their URIs.
	try {
		NAMESPACE = new URI(NAMESPACE_NAME);
		BOOLEAN = new URI(NAMESPACE_NAME+"boolean"); //$NON-NLS-1$
		BASE64BINARY = new URI(NAMESPACE_NAME+"base64Binary"); //$NON-NLS-1$
		HEXBINARY = new URI(NAMESPACE_NAME+"hexBinary"); //$NON-NLS-1$
		FLOAT = new URI(NAMESPACE_NAME+"float"); //$NON-NLS-1$
		DECIMAL = new URI(NAMESPACE_NAME+"decimal"); //$NON-NLS-1$
		DOUBLE = new URI(NAMESPACE_NAME+"double"); //$NON-NLS-1$
		ANYURI = new URI(NAMESPACE_NAME+"anyURI"); //$NON-NLS-1$
		QNAME = new URI(NAMESPACE_NAME+"QName"); //$NON-NLS-1$
		NOTATION = new URI(NAMESPACE_NAME+"NOTATION"); //$NON-NLS-1$
		DURATION = new URI(NAMESPACE_NAME+"duration"); //$NON-NLS-1$
		DATETIME = new URI(NAMESPACE_NAME+"dateTime"); //$NON-NLS-1$
		TIME = new URI(NAMESPACE_NAME+"time"); //$NON-NLS-1$
		DATE = new URI(NAMESPACE_NAME+"date"); //$NON-NLS-1$
		GYEARMONTH = new URI(NAMESPACE_NAME+"gYearMonth"); //$NON-NLS-1$
		GYEAR = new URI(NAMESPACE_NAME+"gYear"); //$NON-NLS-1$
		GMONTHDAY = new URI(NAMESPACE_NAME+"gMonthDay"); //$NON-NLS-1$
		GDAY = new URI(NAMESPACE_NAME+"gDay"); //$NON-NLS-1$
		GMONTH = new URI(NAMESPACE_NAME+"gMonth"); //$NON-NLS-1$
		STRING = new URI(NAMESPACE_NAME+"string"); //$NON-NLS-1$
		TOKEN = new URI(NAMESPACE_NAME+"token"); //$NON-NLS-1$
		LANGUAGE = new URI(NAMESPACE_NAME+"language"); //$NON-NLS-1$
		NAME = new URI(NAMESPACE_NAME+"Name"); //$NON-NLS-1$
		NMTOKEN = new URI(NAMESPACE_NAME+"NMTOKEN"); //$NON-NLS-1$
		NCNAME = new URI(NAMESPACE_NAME+"NCName"); //$NON-NLS-1$
		NMTOKENS = new URI(NAMESPACE_NAME+"NMTOKENS"); //$NON-NLS-1$
		ID = new URI(NAMESPACE_NAME+"ID"); //$NON-NLS-1$
		IDREF = new URI(NAMESPACE_NAME+"IDREF"); //$NON-NLS-1$
		IDREFS = new URI(NAMESPACE_NAME+"IDREFS"); //$NON-NLS-1$
		ENTITY = new URI(NAMESPACE_NAME+"ENTITY"); //$NON-NLS-1$
		ENTITIES = new URI(NAMESPACE_NAME+"ENTITIES"); //$NON-NLS-1$
		INTEGER = new URI(NAMESPACE_NAME+"integer"); //$NON-NLS-1$
		NONPOSITIVEINTEGER = new URI(NAMESPACE_NAME+"nonPositiveInteger"); //$NON-NLS-1$
		NEGATIVEINTEGER = new URI(NAMESPACE_NAME+"negativeInteger"); //$NON-NLS-1$
		LONG = new URI(NAMESPACE_NAME+"long"); //$NON-NLS-1$
		INT = new URI(NAMESPACE_NAME+"int"); //$NON-NLS-1$
		SHORT = new URI(NAMESPACE_NAME+"short"); //$NON-NLS-1$
		BYTE = new URI(NAMESPACE_NAME+"byte"); //$NON-NLS-1$
		NONNEGATIVEINTEGER = new URI(NAMESPACE_NAME+"nonNegativeInteger"); //$NON-NLS-1$
		UNSIGNEDLONG = new URI(NAMESPACE_NAME+"unsignedLong"); //$NON-NLS-1$
		UNSIGNEDSHORT = new URI(NAMESPACE_NAME+"unsignedShort"); //$NON-NLS-1$
		UNSIGNEDBYTE = new URI(NAMESPACE_NAME+"unsignedByte"); //$NON-NLS-1$
		POSIIVEINTEGER = new URI(NAMESPACE_NAME+"positiveInteger"); //$NON-NLS-1$
	} catch(URISyntaxException e) {
		// Printing the stack trace and carrying on lets the class finish initializing, so no
		// ExceptionInInitializerError reaches the first caller.
		e.printStackTrace();
	}
	}
}
