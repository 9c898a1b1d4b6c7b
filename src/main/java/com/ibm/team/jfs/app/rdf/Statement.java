/*
 * Holds one RDF triple (subject, predicate and object nodes) with a flag marking it as inferred.
 * The URI and string constructors wrap their arguments as URINode or LiteralNode and chain down to
 * the four-argument constructor, which stores the nodes. matches treats each null argument as a
 * wildcard. equals reuses matches with the other statement's three nodes, so the inferred flag
 * plays no part in equality or hashing.
 */
package com.ibm.team.jfs.app.rdf;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;

import java.net.URI;

public class Statement {
	
	private ReferenceNode subject = null;
	private URINode predicate = null;
	private Node object = null;
	/**
	 * Only the four-argument constructor can set this; the other constructors pass false through
	 * it.
	 */
	private boolean inferred = false;
	
	private static final String EX_NULL = Messages.getString("IllegalArgument.exception.not-null"); //$NON-NLS-1$

	/**
	 * URINode throws on a null or relative URI, so a bad argument fails here, before the all-null
	 * check.
	 */
	public Statement(URI subject, URI predicate, URI object) {
		this(new URINode(subject), new URINode(predicate), new URINode(object));
	}
	
	public Statement(URI subject, URI predicate, String object) {
		this(new URINode(subject), new URINode(predicate), new LiteralNode(object));
	}
	
	public Statement(ReferenceNode subject, URINode predicate, Node object) {
		this(subject, predicate, object, false);
	}
	
	public Statement(ReferenceNode subject, URINode predicate, Node object, boolean inferred)
	{
		// Only the case where all three are null is rejected, so one or two null nodes are
		// accepted here, while each setter rejects null.
		if ( subject == null && predicate == null && object == null ) {
			throw new IllegalArgumentException(Messages.getString("IllegalArgument.exception.all-not-null")); //$NON-NLS-1$
		}
		
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
		this.inferred = inferred;
	}

	/**
	 * @return the subject
	 */
	public ReferenceNode getSubject() {
		return subject;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(ReferenceNode subject) {
		// The shared not-null message is formatted with the field's name, here subject.
		if ( subject == null ) {
			throw new IllegalArgumentException(String.format(EX_NULL, "subject")); //$NON-NLS-1$
		}
		
		this.subject = subject;
	}
	
	/**
	 * @return the predicate
	 */
	public URINode getPredicate() {
		return predicate;
	}
	
	/**
	 * @param predicate the predicate to set
	 */
	public void setPredicate(URINode predicate) {
		if ( predicate == null ) {
			throw new IllegalArgumentException(String.format(EX_NULL, "predicate")); //$NON-NLS-1$
		}
			
		this.predicate = predicate;
	}
	
	/**
	 * @return the object
	 */
	public Node getObject() {
		return object;
	}
	
	/**
	 * @param object the object to set
	 */
	public void setObject(Node object) {
		if ( object == null ) {
			throw new IllegalArgumentException(String.format(EX_NULL, "object")); //$NON-NLS-1$
		}
		
		this.object = object;
	}
	
	public boolean getInferred() {
		return this.inferred;
	}
	
	public void setInferred(boolean inferred) {
		this.inferred = inferred;
	}
	
	/**
	 * A null argument is a wildcard: matches(s, null, null) is true for any statement whose
	 * subject equals s. At least one argument must be given.
	 */
	public boolean matches(ReferenceNode subject, URINode predicate, Node object) {
		if ( subject == null && predicate == null && object == null ) {
			throw new IllegalArgumentException(Messages.getString("IllegalArgument.exception.all-not-null")); //$NON-NLS-1$
		}
		
		// Each given argument is compared by this statement's node equals, so the result is false
		// on the first node that differs.
		if ( (subject != null && !this.subject.equals(subject)) ||
		     (predicate != null && !this.predicate.equals(predicate)) || 
		     (object != null && !this.object.equals(object)) ) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public String toString()
	{
		String object = this.object.toString();
		if ( this.object instanceof LiteralNode )
			object = String.format("\"%s\"", object); //$NON-NLS-1$
		
		return String.format("%s %s %s .", subject.toString(), predicate.toString(), object); //$NON-NLS-1$
	}
	
	@Override
	public boolean equals(Object other) {
		if ( this == other ) {
			return true;
		}
		
		// When the other is a Statement, its three nodes are checked against these through
		// matches.
		if ( other != null && other instanceof Statement ) { 
			if ( object == null ) {
				throw new IllegalArgumentException(String.format(EX_NULL, "object")); //$NON-NLS-1$
			}
			
			Statement otherStatement = (Statement)other;
			return this.matches(otherStatement.subject, otherStatement.predicate, otherStatement.object);
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Each null node adds 0 to the combined value. The inferred flag is left out, as it is in
		// equals.
		if ( subject == null && predicate == null && object == null ) {
			return super.hashCode();
		}
	    return (subject == null ? 0 : subject.hashCode() ) 
	           &
	           (predicate == null ? 0 : predicate.hashCode() ) 
	           &
	           (object == null ? 0 : object.hashCode() );
	}
}
