/*
 * A graph node whose value is a URI, with its kind set to URI when it is built. The constructor
 * and setValue both reject a null or relative URI, so a node always holds an absolute one.
 * Equality and hashing depend only on that URI, and toString wraps it in angle brackets.
 */
package com.ibm.team.jfs.app.rdf;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;

import java.net.URI;

/**
 * A node whose value is a URI and kind is Node.Kind.URI
 *
 */
public class URINode extends ReferenceNode {
	
	private static final String EX_NOT_NULL = Messages.getString("IllegalArgument.exception.not-null"); //$NON-NLS-1$
	private static final String EX_NOT_ABS = Messages.getString("IllegalArgument.exception.not-absolute"); //$NON-NLS-1$
	
	private URI value = null;

	public URINode(URI value) {
    	super();
	    this.setKind(Node.Kind.URI);
    	
        if ( value == null ) {
        	throw new IllegalArgumentException(String.format(EX_NOT_NULL, "value")); //$NON-NLS-1$
        }
        
        if ( !value.isAbsolute() ) {
        	throw new IllegalArgumentException(String.format(EX_NOT_ABS, "value")); //$NON-NLS-1$
        }
        	  
        this.value = value;
    }
	
	public URI getValue() {
		return value;
	}
	
	public void setValue(URI value) {
		if ( value == null ) {
			throw new IllegalArgumentException(String.format(EX_NOT_NULL,  "value")); //$NON-NLS-1$
		}
		if ( !value.isAbsolute() ) {
			throw new IllegalArgumentException(String.format(EX_NOT_ABS, "value")); //$NON-NLS-1$
		}
		
		this.value = value;
	}
	
	@Override
	public String toString()
	{
		return String.format("<%s>", (value == null ? "" : value.toString() )); //$NON-NLS-1$ //$NON-NLS-2$
	}
    
	@Override
	public int hashCode() {
		return (value == null ? 0 : value.hashCode());
	}
	
	@Override
	public boolean equals(Object other) {
		if ( this == other ) {
			return true;
		}
		
		if ( other != null && other instanceof URINode ) {
			
			URINode otherNode = (URINode)other; 
		    // Two nodes are equal when their URIs are equal under java.net.URI.equals, whatever
		    // the instances.
		    return (value == null ? otherNode.value == null : value.equals(otherNode.value) );
		}
		
		return false;
	}
}
