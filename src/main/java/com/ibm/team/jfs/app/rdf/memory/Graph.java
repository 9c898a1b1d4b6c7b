package com.ibm.team.jfs.app.rdf.memory;

import com.ibm.team.jfs.app.internal.rdf.query.IDescribeable;
import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * A naive in-memory implementation of the {@link IGraph} interface.
 * <p>
 * Statements are kept in a list and every lookup is a linear scan.
 */
public class Graph implements IGraph, IDescribeable {

	/* The internal storage */
	private List<Statement> statements = new ArrayList<Statement>();

	/* Constructors */
	public Graph() {
		super();
	}
	public Graph(List<Statement> statements) {
		super();
		// The given list becomes the storage itself, so later changes made through either the
		// caller's list or this graph are seen by both.
		this.statements = statements;
	}
	public Graph(IGraph other) {
		super();
		// Copies the statements into this graph's own list; the Statement objects themselves are
		// shared.
		for (Statement statement : other) {
			add(statement);
		}
	}

	/* IGraph Methods */
	public boolean add(Statement statement) {
		return statements.add(statement);
	}

	public void add(int index, Statement element) {
		statements.add(index, element);
	}

	public boolean addAll(Collection<? extends Statement> plist) {
		return statements.addAll(plist);
	}

	public boolean addAll(int index, Collection<? extends Statement> plist) {
		return statements.addAll(index, plist);
	}

	public void clear() {
		statements.clear();
	}

	public boolean contains(Object object) {
		return statements.contains(object);
	}

	public boolean containsAll(Collection<?> plist) {
		return statements.containsAll(plist);
	}

	public boolean isEmpty() {
		return statements.isEmpty();
	}

	public Statement get(int index) {
		return statements.get(index);
	}

	public int indexOf(Object object) {
		return statements.indexOf(object);
	}

	public Iterator<Statement> iterator() {
		return statements.iterator();
	}

	public int lastIndexOf(Object object) {
		return statements.lastIndexOf(object);
	}

	public ListIterator<Statement> listIterator() {
		return statements.listIterator();
	}

	public ListIterator<Statement> listIterator(int index) {
		return statements.listIterator(index);
	}

	public Statement remove(int index) {
		return statements.remove(index);
	}

	public boolean remove(Object o) {
		return statements.remove(o);
	}

	public boolean removeAll(Collection<?> plist) {
		return statements.removeAll(plist);
	}

	public boolean retainAll(Collection<?> plist) {
		return statements.retainAll(plist);
	}

	public Statement set(int index, Statement element) {
		return statements.set(index, element);
	}

	public int size() {
		return statements.size();
	}

	public List<Statement> subList(int fromIndex, int toIndex) {
		return statements.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return statements.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return statements.toArray(a);
	}

	/* Other Methods */
	public List<ReferenceNode> subjects() {
		// TODO - there is most likely a faster way to do this...
		HashSet<ReferenceNode> existing = new HashSet<ReferenceNode>(size());
		// The set detects repeats while the list keeps subjects in first-seen order. The set is
		// sized to the statement count so it needs no rehash.
		List<ReferenceNode> distinctSubjects = new ArrayList<ReferenceNode>();
		for (Statement statement : this) {
			ReferenceNode subject = statement.getSubject();
			if (existing.add(subject)) {
				distinctSubjects.add(subject);
			}
		}
		return distinctSubjects;
	}

	public List<URI> predicates() {
		HashSet<URI> existing = new HashSet<URI>(size());
		List<URI> distinctPredicates = new ArrayList<URI>();
		for (Statement statement : this) {
			// Distinct by URI value, so predicate nodes with equal values count once.
			URI predicate = statement.getPredicate().getValue();
			if (existing.add(predicate)) {
				distinctPredicates.add(predicate);
			}
		}
		return distinctPredicates;
	}

	public List<Statement> matches(ReferenceNode subject, URINode predicate, Node object) {
		// TODO - Make this faster, possibly shrink problem set by subject->predicate->object precedence
		List<Statement> results = new ArrayList<Statement>();
		for (Statement statement : this) {
			if (statement.matches(subject, predicate, object)) {
				results.add(statement);
			}
		}
		return results;
	}

	public List<Statement> matchesSubject(ReferenceNode subject) {
		// This is just a naive implementation without indexing
		List<Statement> results = new ArrayList<Statement>();
		for (Statement statement : this) {
			// A null subject throws NullPointerException here rather than matching nothing.
			if (subject.equals(statement.getSubject())) {
				results.add(statement);
			}
		}
		return results;
	}
	public List<Statement> matchesPredicate(URINode predicate) {
		List<Statement> results = new ArrayList<Statement>();
		for (Statement statement : this) {
			if (predicate.equals(statement.getPredicate())) {
				results.add(statement);
			}
		}
		return results;
	}
	public List<Statement> matchesObject(Node object) {
		List<Statement> results = new ArrayList<Statement>();
		for (Statement statement : this) {
			if (object.equals(statement.getObject())) {
				results.add(statement);
			}
		}
		return results;
	}
	
	/**
	 * Returns the statements about identifier, followed by those reached through blank-node
	 * objects, depth first. A node on the path being described is not followed again, so a cycle
	 * ends, while a blank node reached along two paths is expanded twice.
	 */
	private List<Statement> internalDescribe(ReferenceNode identifier, Set<ReferenceNode> path) {
		path.add(identifier);
		List<Statement> allNested = new ArrayList<Statement>();
		List<Statement> results = matchesSubject(identifier);
		for (Statement statement : results) {
			if (statement.getObject() instanceof BlankNode && !path.contains(statement.getObject())) {
				// This is a blank node, follow this fella down
				allNested.addAll(internalDescribe((ReferenceNode) statement.getObject(), path));
			}
		}
		path.remove(identifier);
		// matchesSubject returns a new list, so appending the nested statements here does not
		// alter the graph.
		results.addAll(allNested);
		return results;
	}

	public List<Statement> describe(ReferenceNode identifier) {
		return internalDescribe(identifier, new HashSet<ReferenceNode>());
	}
	
	/**
	 * Equal to any list holding equal statements in the same order, as the List contract asks.
	 */
	@Override
	public boolean equals(Object other) {
		return statements.equals(other);
	}

	@Override
	public int hashCode() {
		return statements.hashCode();
	}

	@Override
	public String toString() {
		// Starts with the default class name and hash, then one indented statement per line.
		StringBuilder buffer = new StringBuilder(super.toString());
		for (Statement statement : statements) {
			buffer.append("\n  ").append(statement);
		}
		return buffer.toString();
	}
}
