package com.ibm.team.jfs.app.rdf;

/**
 * A node that is related to some kind of Reference.  This means that
 * the node is either a Resource or a Blank node.
 *
 */
public abstract class ReferenceNode extends Node {

}
