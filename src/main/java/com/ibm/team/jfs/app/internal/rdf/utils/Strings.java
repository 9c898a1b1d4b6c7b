package com.ibm.team.jfs.app.internal.rdf.utils;

/**
 * Constant string literals.
 */
public interface Strings {

    /**
     * The empty string literal.
     */
    public static final String EMPTY = ""; //$NON-NLS-1$
    /**
     * The hash literal.
     */
    public static final String HASH = "#"; //$NON-NLS-1$
    /**
     * The slash literal.
     */
    public static final String SLASH = "/"; //$NON-NLS-1$
    /**
     * The colon literal.
     */
    public static final String COLON = ":"; //$NON-NLS-1$
    /**
     * The true literal.
     */
    public static final String TRUE="true"; //$NON-NLS-1$
    /**
     * The false literal.
     */
    public static final String FALSE="false"; //$NON-NLS-1$
}
