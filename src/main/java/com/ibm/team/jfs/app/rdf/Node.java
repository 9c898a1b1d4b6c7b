package com.ibm.team.jfs.app.rdf;

/**
 * Represents a RDF Node.  Each node can either be a resource, a literal, or a blank node.  All three
 * nodes do something: a resource represents an object within RDF, a Literal is something like a String,
 * date, boolean, etc, and is associated with a resource, and a blank node is the same as a resource except
 * that it isn't associated with a specific URI or node created within RDF.
 *
 */
public abstract class Node {

	/**
	 * An enum of the possible types for a node.
	 */
	public enum Kind {

		/** A resource */
		URI,

		/** A blank node */
		BLANK,

		/** A literal */
		LITERAL
	}

	/**
	 * Null until a subclass constructor calls setKind. LiteralNode sets LITERAL before checking
	 * any argument.
	 */
	private Kind kind;

	/**
	 * Retrieves the RDF kind for this node.
	 * @pre None
	 * @return The RDF kind for this node.
	 * @post None
	 */
	public Kind getKind() {
		return kind;
	}

	/**
	 * Sets the Kind for this node. 
	 * @pre aKind isn't null.
	 * @param aKind The kind to set for this node.
	 * @post getKind() == aKind
	 */
	protected void setKind(Kind aKind) {
		kind = aKind; 
	}
}
