package com.ibm.team.jfs.app.rdf;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;

import java.text.MessageFormat;

/**
 * Blank node class.
 * <p>
 * Describes a blank node in RDF, that is, a node which does not have a URI assigned, but instead
 * is desired to be incorporated in the graph by its reification statement (the statement which
 * describes the blank node).
 * <p>
 * The blank node name s/b unique within the RDF graph. The name provided is not expected to have
 * the <code>_:</code> prefix.
 * 
 */
public class BlankNode extends ReferenceNode {

    /**
     * Standard prefix which RDF uses to flag a blank node.
     */
    public static final String PREFIX = "_:";

    /**
     * Regular expression for blank node names.
     */
    private static final String NAME_REGEX = "^[\\p{L}_\\-]+[\\p{L}\\p{Nd}\\.\\-_:]*$";

    /**
     * Exception text: Argument must not be null
     */
    private static final String EX_NOT_NULL =
        Messages.getString("IllegalArgument.exception.not-null");

    /**
     * Exception text: Invalid name
     */
    private static final String EX_INV_NAME =
        Messages.getString("IllegalArgument.exception.invalid-name2");

    /**
     * Blank node name.
     */
    private String name;

    /**
     * Construct a new blank node.
     * 
     * @param name
     *            A unique name identifying a blank node within this RDF graph.
     */
    public BlankNode(String name) {

        super();

        if (name == null) {

            throw new IllegalArgumentException(String.format(EX_NOT_NULL, "name"));
        }

        this.setKind(Kind.BLANK);
        this.setName(name);
    }

    /**
     * Return the blank node name.
     * 
     * @return The name of this node.
     */
    public String getName() {

        return this.name;
    }

    /**
     * Set the blank node name.
     * 
     * @param name
     *            A unique name identifying a blank node within this RDF graph. A leading
     *            <code>_:</code> prefix is removed.
     */
    public void setName(String name) {

        if (name == null) {

            throw new IllegalArgumentException(String.format(EX_NOT_NULL, "name"));
        }

        String lname = name;
        // A leading "_:" is removed before validation, so "_:a1" and "a1" store the same name "a1"
        // and compare equal. Only one prefix is removed, so "_:_:x" stores "_:x".
        if (lname.startsWith(PREFIX)) {

            lname = lname.substring(PREFIX.length());
        }
        // The name must start with a letter, '_' or '-', so "a1" is accepted and "1a" is rejected.
        if (!lname.matches(NAME_REGEX)) {

            throw new IllegalArgumentException(MessageFormat.format(EX_INV_NAME, "name", lname));
        }

        this.name = lname;
    }

    @Override
    public String toString() {

        // Every name gets the prefix, so "a1" prints "_:a1" and "a:b" prints "_:a:b".
        return new StringBuilder(PREFIX).append(this.getName()).toString();
    }

    @Override
    public int hashCode() {

        // Equality and hash depend only on the name.
        return this.name == null ? 0 : this.name.hashCode();
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {

            return true;
        }

        if (other == null || !(other instanceof BlankNode)) {

            return false;
        }

        BlankNode otherNode = (BlankNode) other;

        return this.name == null ? otherNode.name == null : this.name.equals(otherNode.name);
    }

}
