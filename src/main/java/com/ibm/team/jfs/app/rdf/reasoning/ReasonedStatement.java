/*
 * Extends Statement with a list of premise statements that justify a derived triple. The URI
 * constructors wrap each argument in a URINode, or the last in a LiteralNode. The node constructor
 * hands its nodes to the four-argument superclass constructor. SimpleRdfsEntailmentReasoner's
 * conclude fills the list through getJustification before adding the statement to the entailed
 * graph.
 */
package com.ibm.team.jfs.app.rdf.reasoning;

import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * A reasoned statement is a special type of statement with additional support for
 * one or more deduction steps in the form of premises.
 */
public class ReasonedStatement extends Statement {

	/**
	 * Starts empty, so adding works without a prior set.
	 */
	private List<Statement>	justifications	= new ArrayList<Statement>();

	public ReasonedStatement(URI subject, URI predicate, URI object) {
		super(new URINode(subject), new URINode(predicate), new URINode(object));

	}
	public ReasonedStatement(URI subject, URI predicate, String literal) {
		super(new URINode(subject), new URINode(predicate), new LiteralNode(literal));

	}

	public ReasonedStatement(ReferenceNode subject, URINode predicate, Node object) {
		super(subject, predicate, object, true);
	}

	/**
	 * Returns the held list itself, so edits through it change this statement.
	 */
	public List<Statement> getJustification() {
		return justifications;
	}

	/**
	 * Stores the given list by reference, so later additions land in the caller's list.
	 */
	public void setJustification(List<Statement> justifiers) {
		this.justifications = justifiers;
	}

	public void addJustification(Statement statement) {
		justifications.add(statement);
	}

}
