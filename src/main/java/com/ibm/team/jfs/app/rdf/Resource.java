package com.ibm.team.jfs.app.rdf;

import com.ibm.team.jfs.app.rdf.memory.Graph;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Date;

/**
 * A resource that is within JFS.  Each resource is associated with a root node (about) and other nodes
 * are added along branches of this node.  Those getting all the contained RDF should use
 * the getGraph() method.  This will allow the resource to be related (i.e., added) with
 * future RDF Graphs.
 *
 */
public class Resource {

	/**
	 * Each Resource owns its own factory, so nodes are reused only within one resource.
	 */
	private NodeFactory factory = new NodeFactory();
	private ReferenceNode about = null;
	private IGraph actual = null;

	/**
	 * Creates a new resource with the given about name as a blank node.  All branches
	 * will originate from this root node. The underlying graph is created using the default
	 * graph.
	 * @param about The unique name for this node
	 */
	public Resource(String about) {
		this(about, new Graph());
	}

	/**
	 * Creates a new resource with the given about name.  All branches
	 * will originate from this root node.  The underlying graph is created using the default
	 * graph.
	 * @param about The unique name for this node
	 * @throws URISyntaxException If the about is badly formed.
	 */
	public Resource(URI about) throws URISyntaxException {
		this(about, new Graph());
	}


	/**
	 * Creates a new resource with the given about name as a blank node.  The branches
	 * are kept in the given graph.
	 * @param about The unique name of the resource
	 * @param aGraph The graph passed for this resource.
	 */
	public Resource(String about, IGraph aGraph) {
		this.actual = aGraph;
		// The about name becomes the blank node's label.
		this.about = factory.createBlankNode(about);
	}

	/**
	 * Creates a new resource with the given about name.  The branches
	 * are kept in the given graph.
	 * @param about The unique name of the resource
	 * @param aGraph The graph passed for this resource.
	 */
	public Resource(URI about, IGraph aGraph) throws URISyntaxException {
		this.actual = aGraph;
		this.about = factory.createURINode(about);
	}

	/**
	 * Retrieves the root node for this resource as a string.
	 * @return The root node for this resource.
	 */
	public String getAbout() {
		// Depends on the node's toString. addResourceProperty expects blank nodes to render with a
		// "_:" prefix.
		return about.toString();
	}

	/**
	 * Retrieves the graph that contains all branches for this resource.
	 * @pre None
	 * @post None
	 */
	public IGraph getGraph() {
		return actual;
	}

	/**
	 * Adds a string property to this resource. A string property is a RDF triple 
	 * of the form <http://some.about#name> <http://predicate.example#foo> "foo value".
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key for the string value.
	 * @param value The literal string.
	 * @post None
	 */
	public void addStringProperty(URI predicate, String value) {
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createStringLiteral(value)));
	}

	/**
	 * Adds a string property to this resource. A string property is a RDF triple 
	 * of the form <http://some.about#name> <http://predicate.example#foo> "foo value"@language
	 * @pre predicate is not null
	 * @pre value is not null
	 * @pre language is not null.
	 * @param predicate The key for the string value.
	 * @param value The literal string.
	 * @param language The language of the literal.
	 * @post None
	 */
	public void addStringProperty(URI predicate, String value, String language) {
		// This overload builds the node directly, so the node is not shared through the factory
		// cache.
		actual.add(new Statement(about, factory.createURINode(predicate), new LiteralNode(value, language)));
	}

	/**
	 * Adds a long property to this resource. A long property is a RDF triple
	 * of the form <http://some.about#name> <http://predicate.example#foo> "value"^^xsd:Long
	 * @pre predicate is not null
	 * @param predicate The key for the value
	 * @param value The literal.
	 * @post None
	 */
	public void addLongProperty(URI predicate, long value) {
		// Boxed with Long.valueOf so the cache key is a Long, matching the boxed overload.
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createLongLiteral(Long.valueOf(value))));
	}

	/**
	 * Adds a long property to this resource. A long property is a RDF triple
	 * of the form <http://some.about#name> <http://predicate.example#foo> "value"^^xsd:Long
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key for the value
	 * @param value The literal.
	 * @post None
	 */
	public void addLongProperty(URI predicate, Long value) {
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createLongLiteral(value)));
	}

	/**
	 * Adds a decimal property to this resource. A decimal property is represented with the RDF triple
	 * <http://some.about#name> <http://predicate.example#foo> "value"^^xsd:BigDecimal
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key for the value
	 * @param value The literal.
	 * @post None
	 */
	public void addDecimalProperty(URI predicate, BigDecimal value) {
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createDecimalLiteral(value)));
	}

	/**
	 * Adds a decimal property to this resource. A decimal property is represented with the RDF triple
	 * <http://some.about#name> <http://predicate.example#foo> "0.0"^^xsd:BigDecimal
	 * @pre predicate is not null
	 * @param predicate The key for the value
	 * @param value The literal.
	 * @post None
	 */
	public void addDecimalProperty(URI predicate, float value) {
		// new BigDecimal(float) widens to double and keeps the exact binary value, so 0.1f becomes
		// 0.100000001490116119384765625.
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createDecimalLiteral(new BigDecimal(value))));
	}

	/**
	 * Adds a boolean property to this node.  A boolean property if of the form
	 * <http://some.about#name> <http://predicate.example#foo> "true"^^xsd:Boolean
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key for the value.
	 * @param value The literal.
	 * @post None
	 */
	public void addBooleanProperty(URI predicate, Boolean value) {
		// Unboxing makes a null value throw NullPointerException.
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createBooleanLiteral(value.booleanValue())));
	}

	/**
	 * Adds a boolean property to this node.  A boolean property if of the form
	 * <http://some.about#name> <http://predicate.example#foo> "true"^^xsd:Boolean
	 * @pre predicate is not null
	 * @param predicate The key for the value.
	 * @param value The literal.
	 * @post None
	 */
	public void addBooleanProperty(URI predicate, boolean value) {
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createBooleanLiteral(value)));
	}

	/**
	 * Adds a java.sql.Date property to this node.  The date is written in UTC
	 * as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.  The date property is of the form 
	 * <http://some.about#name> <http://predicate.example#foo> "value"^^xsd:Date.
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key for this literal.
	 * @param value The literal
	 * @post None
	 */
	public void addDateProperty(URI predicate, Date value) {
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createDateLiteral(value)));
	}

	/**
	 * Adds a reference to another resource.  This will be of the form
	 * <http://some.about#name> <http://predicate.example#foo> <http://foo>
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key used to identify the value
	 * @param value The value (resource).
	 * @post None
	 */
	public void addResourceProperty(URI predicate, URI value) {
		actual.add(new Statement(about, factory.createURINode(predicate), factory.createURINode(value)));
	}

	/**
	 * Adds a reference to another resource.  This will be of the form
	 * <http://some.about#name> <http://predicate.example#foo> <http://foo>
	 * If The given resource is not a blank node then it will not be added.
	 * @pre predicate is not null
	 * @pre value is not null
	 * @param predicate The key used to identify the value
	 * @param value The value (resource).
	 * @post None
	 */
	public void addResourceProperty(URI predicate, Resource value) {
		// Only a resource rooted at a blank node is linked, and any other value is ignored without
		// error. The other resource's statements are copied in first, then linked from this root.
		if (value.getAbout().startsWith(BlankNode.PREFIX)){
			actual.addAll(value.actual);
			// Dropping the "_:" prefix recovers the label, so "_:b1" gives b1, which
			// this resource's factory then turns into a node.
			actual.add(new Statement(about, factory.createURINode(predicate), factory.createBlankNode(value.getAbout().substring(BlankNode.PREFIX.length()))));
		}
	}

	/**
	 * Computes the hash code based on the contents of the underlying model.
	 * @pre None
	 * @post None
	 */
	@Override
	public int hashCode() {
		// Based on the graph alone, matching equals. about is not compared separately, so
		// resources holding the same statements are equal.
		return actual.hashCode();
	}

	/**
	 * Uses the underlying model to determine equality (i.e., value comparision).
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof Resource && actual.equals(((Resource) obj).actual);
	}
}
