/*
 * Holds RDF Schema terms as URI constants built in the static block by appending local names to
 * NAMESPACE_NAME, which ends in a hash. A URISyntaxException is printed and leaves every field not
 * yet assigned null.
 */
package com.ibm.team.jfs.app.rdf.names;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The RDF schema namespace
 */
public class RDFS {
	public static final String NAMESPACE_NAME = "http://www.w3.org/2000/01/rdf-schema#"; //$NON-NLS-1$
	public static final String PREFIX = "rdfs"; //$NON-NLS-1$
	/**
	 * Unlike the RDF class, this one also keeps a URI for the bare namespace string, hash
	 * included.
	 */
	public static URI NAMESPACE = null;
	public static URI CLASS = null;
	public static URI SUBCLASSOF = null;
	public static URI SUBPROPERTYOF = null;
	public static URI DOMAIN = null;
	public static URI RANGE = null;
	public static URI RESOURCE = null;
	public static URI LABEL = null;
	public static URI COMMENT = null;
	public static URI ISDEFINDBY = null;
	public static URI SEEALSO = null;
	public static URI LITERAL = null;
	public static URI CONTAINER = null;
	public static URI CONTAINERMEMBERSHIPPROPERTY = null;
	public static URI MEMBER = null;
	public static URI DATATYPE = null;
	static {
	try {
		NAMESPACE = new URI(NAMESPACE_NAME);
		CLASS = new URI(NAMESPACE_NAME+"Class"); //$NON-NLS-1$
		SUBCLASSOF = new URI(NAMESPACE_NAME+"subClassOf"); //$NON-NLS-1$
		SUBPROPERTYOF = new URI(NAMESPACE_NAME+"subPropertyOf"); //$NON-NLS-1$
		DOMAIN = new URI(NAMESPACE_NAME+"domain"); //$NON-NLS-1$
		RANGE = new URI(NAMESPACE_NAME+"range"); //$NON-NLS-1$
		// Differs from RDF.RESOURCE both in namespace and in the case of its local name, Resource
		// against resource, so the two URIs never compare equal.
		RESOURCE = new URI(NAMESPACE_NAME+"Resource"); //$NON-NLS-1$
		LABEL = new URI(NAMESPACE_NAME+"label"); //$NON-NLS-1$
		COMMENT = new URI(NAMESPACE_NAME+"comment"); //$NON-NLS-1$
		ISDEFINDBY = new URI(NAMESPACE_NAME+"isDefinedBy"); //$NON-NLS-1$
		SEEALSO = new URI(NAMESPACE_NAME+"seeAlso"); //$NON-NLS-1$
		LITERAL = new URI(NAMESPACE_NAME+"Literal"); //$NON-NLS-1$
		CONTAINER = new URI(NAMESPACE_NAME+"Container"); //$NON-NLS-1$
		CONTAINERMEMBERSHIPPROPERTY = new URI(NAMESPACE_NAME+"ContainerMembershipProperty"); //$NON-NLS-1$
		MEMBER = new URI(NAMESPACE_NAME+"member"); //$NON-NLS-1$
		// Likewise distinct from RDF.DATATYPE, whose local name is lowercase datatype in the other
		// namespace.
		DATATYPE = new URI(NAMESPACE_NAME+"Datatype"); //$NON-NLS-1$
	} catch(URISyntaxException e) {
		e.printStackTrace();
	}
	}
}
