/*
 * Holds the Dublin Core terms vocabulary as java.net.URI constants, one per term, each built by
 * appending the term's local name to NAMESPACE_NAME. The fields start as null and are filled by
 * the static block when the class is first initialized, so callers see the URIs on any read
 * through the class. If any URI constructor throws, the exception is printed, the remaining
 * assignments are skipped and those fields stay null.
 */
package com.ibm.team.jfs.app.rdf.names;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The Dublin Core namespace
 */
public class DC {
	/**
	 * Ends with a slash, so each local name below is joined by plain concatenation with no
	 * separator added; appending "title", for example, yields the namespace string followed
	 * directly by title.
	 */
	public static final String NAMESPACE_NAME = "http://purl.org/dc/terms/"; //$NON-NLS-1$
	/**
	 * Short prefix paired with NAMESPACE_NAME; it stays a plain String and is never turned into a
	 * URI here.
	 */
	public static final String PREFIX = "dc"; //$NON-NLS-1$
	/**
	 * These null initializers come before the static block, and Java runs static initializers in
	 * textual order, so the block's assignments overwrite them; placing the block above these
	 * declarations would reset every field back to null.
	 */
	public static URI NAMESPACE = null;
	public static URI ABSTRACT = null;
	public static URI ACCESSRIGHTS = null;
	public static URI ACCRUALMETHOD = null;
	public static URI ACCRUALPERIODICITY = null;
	public static URI ACCRUALPOLICY = null;
	public static URI ALTERNATIVE = null;
	public static URI AUDIENCE = null;
	public static URI AVAILABLE = null;
	public static URI BIBLIOGRAPHICCITATION = null;
	public static URI CONFORMSTO = null;
	public static URI CONTRIBUTOR = null;
	public static URI COVERAGE = null;
	public static URI CREATED = null;
	public static URI CREATOR = null;
	/**
	 * This is the Dublin Core date term; XSD.DATE shares the simple field name but lies in another
	 * namespace, so the two URIs are never equal and code using both must qualify them by class.
	 */
	public static URI DATE = null;
	public static URI DATEACCEPTED = null;
	public static URI DATECOPYRIGHTED = null;
	public static URI DATESUBMITTED = null;
	/**
	 * Local name is lowercase description, unlike RDF.DESCRIPTION, and java.net.URI compares path
	 * and fragment case-sensitively, so the two never match even apart from their namespaces.
	 */
	public static URI DESCRIPTION = null;
	public static URI EDUCATIONLEVEL = null;
	public static URI EXTENT = null;
	public static URI FORMAT = null;
	public static URI HASFORMAT = null;
	public static URI HASPART = null;
	public static URI HASVERSION = null;
	public static URI IDENTIFIER = null;
	public static URI INSTRUCTIONALMETHOD = null;
	public static URI ISFORMATOF = null;
	public static URI ISPARTOF = null;
	public static URI ISREFERENCEDBY = null;
	public static URI ISREPLACEDBY = null;
	public static URI ISREQUIREDBY = null;
	public static URI ISSUED = null;
	public static URI ISVERSIONOF = null;
	public static URI LANGUAGE = null;
	public static URI LICENSE = null;
	public static URI MEDIATOR = null;
	public static URI MEDIUM = null;
	public static URI MODIFIED = null;
	public static URI PROVENANCE = null;
	public static URI PUBLISHER = null;
	public static URI REFERENCES = null;
	public static URI RELATION = null;
	public static URI REPLACES = null;
	public static URI REQUIRES = null;
	public static URI RIGHTS = null;
	public static URI RIGHTSHOLDER = null;
	public static URI SOURCE = null;
	public static URI SPATIAL = null;
	public static URI SUBJECT = null;
	public static URI TABLEOFCONTENTS = null;
	public static URI TEMPORAL = null;
	public static URI TITLE = null;
	public static URI TYPE = null;
	public static URI VALID = null;
	static {
	// One try block covers every assignment, so a URISyntaxException on any line stops all later
	// lines; reordering the lines changes which fields would be left null.
	try {
		// The bare namespace, trailing slash included, is kept as a URI alongside the term URIs.
		NAMESPACE = new URI(NAMESPACE_NAME);
		ABSTRACT = new URI(NAMESPACE_NAME+"abstract"); //$NON-NLS-1$
		ACCESSRIGHTS = new URI(NAMESPACE_NAME+"accessRights"); //$NON-NLS-1$
		ACCRUALMETHOD = new URI(NAMESPACE_NAME+"accrualMethod"); //$NON-NLS-1$
		ACCRUALPERIODICITY = new URI(NAMESPACE_NAME+"accrualPeriodicity"); //$NON-NLS-1$
		ACCRUALPOLICY = new URI(NAMESPACE_NAME+"accrualPolicy"); //$NON-NLS-1$
		ALTERNATIVE = new URI(NAMESPACE_NAME+"alternative"); //$NON-NLS-1$
		AUDIENCE = new URI(NAMESPACE_NAME+"audience"); //$NON-NLS-1$
		AVAILABLE = new URI(NAMESPACE_NAME+"available"); //$NON-NLS-1$
		BIBLIOGRAPHICCITATION = new URI(NAMESPACE_NAME+"bibliographicCitation"); //$NON-NLS-1$
		CONFORMSTO = new URI(NAMESPACE_NAME+"conformsTo"); //$NON-NLS-1$
		CONTRIBUTOR = new URI(NAMESPACE_NAME+"contributor"); //$NON-NLS-1$
		COVERAGE = new URI(NAMESPACE_NAME+"coverage"); //$NON-NLS-1$
		CREATED = new URI(NAMESPACE_NAME+"created"); //$NON-NLS-1$
		CREATOR = new URI(NAMESPACE_NAME+"creator"); //$NON-NLS-1$
		DATE = new URI(NAMESPACE_NAME+"date"); //$NON-NLS-1$
		DATEACCEPTED = new URI(NAMESPACE_NAME+"dateAccepted"); //$NON-NLS-1$
		DATECOPYRIGHTED = new URI(NAMESPACE_NAME+"dateCopyrighted"); //$NON-NLS-1$
		DATESUBMITTED = new URI(NAMESPACE_NAME+"dateSubmitted"); //$NON-NLS-1$
		DESCRIPTION = new URI(NAMESPACE_NAME+"description"); //$NON-NLS-1$
		EDUCATIONLEVEL = new URI(NAMESPACE_NAME+"educationLevel"); //$NON-NLS-1$
		EXTENT = new URI(NAMESPACE_NAME+"extent"); //$NON-NLS-1$
		FORMAT = new URI(NAMESPACE_NAME+"format"); //$NON-NLS-1$
		HASFORMAT = new URI(NAMESPACE_NAME+"hasFormat"); //$NON-NLS-1$
		HASPART = new URI(NAMESPACE_NAME+"hasPart"); //$NON-NLS-1$
		HASVERSION = new URI(NAMESPACE_NAME+"hasVersion"); //$NON-NLS-1$
		IDENTIFIER = new URI(NAMESPACE_NAME+"identifier"); //$NON-NLS-1$
		INSTRUCTIONALMETHOD = new URI(NAMESPACE_NAME+"instructionalMethod"); //$NON-NLS-1$
		ISFORMATOF = new URI(NAMESPACE_NAME+"isFormatOf"); //$NON-NLS-1$
		ISPARTOF = new URI(NAMESPACE_NAME+"isPartOf"); //$NON-NLS-1$
		ISREFERENCEDBY = new URI(NAMESPACE_NAME+"isReferencedBy"); //$NON-NLS-1$
		ISREPLACEDBY = new URI(NAMESPACE_NAME+"isReplacedBy"); //$NON-NLS-1$
		ISREQUIREDBY = new URI(NAMESPACE_NAME+"isRequiredBy"); //$NON-NLS-1$
		ISSUED = new URI(NAMESPACE_NAME+"issued"); //$NON-NLS-1$
		ISVERSIONOF = new URI(NAMESPACE_NAME+"isVersionOf"); //$NON-NLS-1$
		LANGUAGE = new URI(NAMESPACE_NAME+"language"); //$NON-NLS-1$	
		LICENSE = new URI(NAMESPACE_NAME+"license"); //$NON-NLS-1$
		MEDIATOR = new URI(NAMESPACE_NAME+"mediator"); //$NON-NLS-1$
		MEDIUM = new URI(NAMESPACE_NAME+"medium"); //$NON-NLS-1$
		MODIFIED = new URI(NAMESPACE_NAME+"modified"); //$NON-NLS-1$
		PROVENANCE = new URI(NAMESPACE_NAME+"provenance"); //$NON-NLS-1$
		PUBLISHER = new URI(NAMESPACE_NAME+"publisher"); //$NON-NLS-1$
		REFERENCES = new URI(NAMESPACE_NAME+"references"); //$NON-NLS-1$
		RELATION = new URI(NAMESPACE_NAME+"relation"); //$NON-NLS-1$
		REPLACES = new URI(NAMESPACE_NAME+"replaces"); //$NON-NLS-1$
		REQUIRES = new URI(NAMESPACE_NAME+"requires"); //$NON-NLS-1$
		RIGHTS = new URI(NAMESPACE_NAME+"rights"); //$NON-NLS-1$
		RIGHTSHOLDER = new URI(NAMESPACE_NAME+"rightsHolder"); //$NON-NLS-1$
		SOURCE = new URI(NAMESPACE_NAME+"source"); //$NON-NLS-1$
		SPATIAL = new URI(NAMESPACE_NAME+"spatial"); //$NON-NLS-1$
		SUBJECT = new URI(NAMESPACE_NAME+"subject"); //$NON-NLS-1$
		TABLEOFCONTENTS = new URI(NAMESPACE_NAME+"tableOfContents"); //$NON-NLS-1$
		TEMPORAL = new URI(NAMESPACE_NAME+"temporal"); //$NON-NLS-1$
		TITLE = new URI(NAMESPACE_NAME+"title"); //$NON-NLS-1$
		TYPE = new URI(NAMESPACE_NAME+"type"); //$NON-NLS-1$
		VALID = new URI(NAMESPACE_NAME+"valid"); //$NON-NLS-1$
		} catch(URISyntaxException e) {
			// The exception is printed and swallowed, so class initialization still completes and
			// no error reaches callers, who then read null from any field not yet assigned.
			e.printStackTrace();
		}
	
	}
}
