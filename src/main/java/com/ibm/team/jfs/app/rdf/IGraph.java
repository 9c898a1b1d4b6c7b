package com.ibm.team.jfs.app.rdf;

import java.net.URI;
import java.util.List;

/**
 * Interface to an RDF graph. This defines the minimal set of behaviours required by designs using
 * this model.
 */
public interface IGraph extends List<Statement> {

    /**
     * Returns the unordered list of all subjects defined in this graph.
     * @return the unordered set of all subjects defined in this graph.
     */
    public Iterable<ReferenceNode> subjects();
    
    /**
     * Returns the unordered list of all predicates defined in this graph.
     * @return the unordered set of all predicates defined in this graph.
     */
    public Iterable<URI> predicates();

    /**
     * Return all matching statements from this graph.
     * 
     * If both subject and predicate are null, then all statements in the index are returned.
     * Otherwise all matching statements are returned. If a parameter is null, then it is ignored.
     * For example, if only subject and predicate are non-null, then all statements with matching
     * subject and predicate are returned.
     * 
     * @param subject
     *            The subject
     * @param predicate
     *            The predicate (may be null)
     * @param object
     *            The object (may be null)
     * 
     * @return A collection of the result set. If there are no matches, the result set will be empty.
     *         The caller may alter the result set.
     */
    public List<Statement> matches(ReferenceNode subject, URINode predicate, Node object);
    
    /**
     * @see #matches(ReferenceNode, URINode, Node)
     */
    public List<Statement> matchesSubject(ReferenceNode subject);
    
    /**
     * @see #matches(ReferenceNode, URINode, Node)
     */
    public List<Statement> matchesPredicate(URINode predicate);
    
    /**
     * @see #matches(ReferenceNode, URINode, Node)
     */
    public List<Statement> matchesObject(Node object);
    
}
