/*
 * Keeps RDF statements in an ordered list and, beside it, three hash indexes from subject,
 * predicate URI value and object to the statements that carry them, so lookups by one term need no
 * scan of the list. Every change, including those made through the iterator, the list view and
 * subList, ends in add, remove or clear, which update the list and the indexes together. matches
 * intersects the index lists for the terms it is given, and describe follows subject lookups
 * through blank-node objects. The indexes must stay in step with the list for matches, subjects,
 * predicates and describe to answer correctly.
 */
package com.ibm.team.jfs.app.rdf.memory;

import com.ibm.team.jfs.app.internal.rdf.query.IDescribeable;
import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.net.URI;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Straight-forward implementation of RDF Graph and Describeable interfaces. 
 */
public class IndexedGraph implements IGraph, IDescribeable
{
    /**
     * Iterates over the statements of an IndexedGraph by position. 
     */
    private class IndexedGraphIterator implements Iterator<Statement>
    {
        private IndexedGraph graph = null;
        /**
         * Position of the statement the next call to next() returns; it runs ahead of the last
         * returned statement by one.
         */
        private int idx = 0;
        
        public IndexedGraphIterator(IndexedGraph source)
        {
            graph = source;
        }

        public boolean hasNext()
        {
            if (idx < graph.size()) 
            {
                return true;
            }
            return false;
        }

        public Statement next()
        {
            return graph.get(idx++);
        }

        public void remove()
        {
            // Steps back before removing, so the statement that shifts into the freed slot is the
            // next one returned; after next() has returned position 2, idx is 3, and remove()
            // deletes position 2 and leaves idx at 2.
            graph.remove(--idx);
            
        }
    }

    /**
     * Backing list in insertion order; each index list holds these same Statement objects, once
     * per occurrence here.
     */
    private List<Statement> statements = new ArrayList<Statement>();
    private Map<ReferenceNode, List<Statement>> subjectIndex = new HashMap<ReferenceNode, List<Statement>>();
    /**
     * Keyed by the predicate's URI value rather than by the URINode, so lookups go through
     * getValue().
     */
    private Map<URI, List<Statement>> predicateIndex = new HashMap<URI, List<Statement>>();
    private Map<Node, List<Statement>> objectIndex = new HashMap<Node, List<Statement>>();
    
    /**
     * Returned by the match methods when nothing is indexed, so one instance is shared by every
     * graph and every caller.
     */
    private static final List<Statement> emptyStatementList = new ArrayList<Statement>();

    /**
     * The list view behind listIterator and subList. Its changes go through this graph's own
     * methods, so the indexes stay in step.
     */
    private final List<Statement> view = new AbstractList<Statement>()
    {
        public Statement get(int index)
        {
            return IndexedGraph.this.get(index);
        }

        public int size()
        {
            return IndexedGraph.this.size();
        }

        public Statement set(int index, Statement element)
        {
            return IndexedGraph.this.set(index, element);
        }

        public void add(int index, Statement element)
        {
            IndexedGraph.this.add(index, element);
        }

        public Statement remove(int index)
        {
            return IndexedGraph.this.remove(index);
        }
    };

	public IndexedGraph()
	{
	    // Create empty graph instance.
	}

	public IndexedGraph(List<Statement> statements)
	{
	    // Create graph from list of statements.
		this.statements = statements;
		if (statements != null)
		{
		    for (Statement statement : statements)
		    {
		        addIndex(statement);
		    }
		}
	}

	public IndexedGraph(IGraph other)
	{
	    // Create graph from statements contained in another graph.
	    for (Statement statement : other)
        {
            // Goes through add so each statement is indexed as it is appended.
            add(statement);
        }
	}

	/**
	 * Internally manage the type indexes.
	 * @param statement Statement to index
	 */
	private void addIndex(Statement statement)
    {
        // Each of the three blocks creates the index list on a term's first statement and appends
        // to it afterwards, so a statement added twice appears twice in each list.
        if (subjectIndex.get(statement.getSubject()) == null)
        {
            List<Statement> statements = new ArrayList<Statement>();
            statements.add(statement);
            subjectIndex.put(statement.getSubject(), statements);
        }
        else
        {
            subjectIndex.get(statement.getSubject()).add(statement);
        }
        
        if (predicateIndex.get(statement.getPredicate().getValue()) == null)
        {
            List<Statement> statements = new ArrayList<Statement>();
            statements.add(statement);
            predicateIndex.put(statement.getPredicate().getValue(), statements);
        }
        else
        {
            predicateIndex.get(statement.getPredicate().getValue()).add(statement);
        }
        
        if (objectIndex.get(statement.getObject()) == null)
        {
            List<Statement> statements = new ArrayList<Statement>();
            statements.add(statement);
            objectIndex.put(statement.getObject(), statements);
        }
        else
        {
            objectIndex.get(statement.getObject()).add(statement);
        }
	}

	/**
	 * Internally remove the statement referenced from the subject, predicate and object indexes.
	 * @param removed Statement to remove.
	 */
	private void removeIndex(Statement removed)
	{
		List<Statement> list = subjectIndex.get(removed.getSubject());
		if (list != null)
		{
			// List.remove drops only the first equal entry, matching one occurrence added by
			// addIndex.
			list.remove(removed);
			if (list.size() == 0)
			{
				// Keys whose list becomes empty are removed, so subjects() and predicates() report
				// only terms that still have statements.
				subjectIndex.remove(removed.getSubject());
			}
		}
		list = predicateIndex.get(removed.getPredicate().getValue());
		if (list != null)
		{
			list.remove(removed);
			if (list.size() == 0)
			{
				predicateIndex.remove(removed.getPredicate().getValue());
			}
		}
		list = objectIndex.get(removed.getObject());
        if (list != null)
		{
            list.remove(removed);
            if (list.size() == 0)
            {
                objectIndex.remove(removed.getObject());
            }
		}
	}
	
	public Iterator<Statement> iterator()
    {
        return new IndexedGraphIterator(this);
    }  

	public boolean add(Statement statement)
	{
		boolean added = statements.add(statement);
        // The indexes change only when the backing list reports that the statement went in.
        if (added) {
		    addIndex(statement);
        } 
		return added;
	}

	public void add(int index, Statement element)
	{
		statements.add(index, element);
		addIndex(element);
	}

	public boolean addAll(Collection<? extends Statement> c)
	{
        boolean added = false;
        for (Statement statement : c)
        {
			// Returns the result of the last add, and stops at the first add that reports false,
			// leaving later statements out.
			added = add(statement);
			if (!added) break;
        }
        return added;
	}

	public boolean addAll(int index, Collection<? extends Statement> c)
	{
		// Inserts the whole collection in one step at the position, then indexes each statement.
		boolean added = statements.addAll(index, c);
		for (Statement statement : c)
		{
		    addIndex(statement);
		}
		return added;
	}

	public void clear()
	{
		statements.clear();
		subjectIndex.clear();
		predicateIndex.clear();
		objectIndex.clear();
	}

	public boolean contains(Object o)
	{
		// These queries read the backing list only; the indexes play no part.
		return statements.contains(o);
	}

	public boolean containsAll(Collection<?> c)
	{
		return statements.containsAll(c);
	}

	public boolean isEmpty()
	{
		return statements.isEmpty();
	}

	public Statement get(int index)
	{
		return statements.get(index);
	}

	public int indexOf(Object o)
	{
		return statements.indexOf(o);
	}

	public int lastIndexOf(Object o)
	{
		return statements.lastIndexOf(o);
	}

	public ListIterator<Statement> listIterator()
	{
		return view.listIterator();
	}

	public ListIterator<Statement> listIterator(int index)
	{
		return view.listIterator(index);
	}

	public Statement remove(int index)
	{
		// The removed statement comes back from the list, so its index entries can be dropped by
		// equality.
		Statement removed = statements.remove(index);
		removeIndex(removed);
		return removed;
	}

	public boolean remove(Object o)
	{
		boolean removed = statements.remove(o);
		removeIndex((Statement)o);
        return removed;
	}

	public boolean removeAll(Collection<?> c)
	{
        boolean removed = false;
        for (Object object : c)
        {
			removed |= remove(object);
        }
        return removed;
	}

	public boolean retainAll(Collection<?> c)
	{
		boolean removed = false;
		// Walks from the end so removing a statement does not shift the positions still to be
		// visited.
		for (int i = statements.size() - 1; i >= 0; i--) {
		    Statement st = statements.get(i);
		    if (!c.contains(st)) {
		        remove(st);
		        removed = true;
		    }
		}
		return removed;
	}

	public Statement set(int index, Statement element)
	{
		// Removing then adding at the same position takes the old statement out of the indexes and
		// puts the new one in.
		Statement old = remove(index);
		add(index, element);
		return old;
	}

	public int size()
	{
		return statements.size();
	}

	public List<Statement> subList(int fromIndex, int toIndex)
	{
		return view.subList(fromIndex, toIndex);
	}

	public Object[] toArray()
	{
		return statements.toArray();
	}

	public <T> T[] toArray(T[] array)
	{
		return statements.toArray(array);
	}

	public List<ReferenceNode> subjects()
	{
	    // Copies the keys, so the caller's list does not change as the graph does.
	    return new ArrayList<ReferenceNode>(subjectIndex.keySet());
	}
	
	public List<URI> predicates()
    {
        return new ArrayList<URI>(predicateIndex.keySet());
    }

	public List<Statement> matches(ReferenceNode subject, URINode predicate, Node object)
	{
	    // At least one term must be given; all three null throws IllegalArgumentException.
	    if (subject == null && predicate == null && object == null)
	    {
	        throw new IllegalArgumentException();
	    }
	    
	    // Results start as a copy of the first given term's index list and are narrowed by
	    // retainAll for each later term; with subject and object given, a subject holding three
	    // statements keeps only those that also appear under that object.
	    List<Statement> results = new ArrayList<Statement>();
	    List<Statement> partial = emptyStatementList; 
	    
	    boolean found = false;
	    if (subject != null)
	    {
            partial = matchesSubject(subject);
            results.addAll(partial);
            found = true;
	    }
	    
	    if (predicate != null)
	    {
	        partial = matchesPredicate(predicate);
	        if (!found)
            {
            	results.addAll(partial);
            } 
            else
            {
            	results.retainAll(partial);
            }
            found = true;
	    }
	    
	    if (object != null)
        {
	    	partial = matchesObject(object);
	       	if (!found) 
            {
	       		results.addAll(partial);
            } 
	       	else
            {
            	results.retainAll(partial);
            }
        }

	    return results;
	}

    public List<Statement> matchesSubject(ReferenceNode subject)
    {
        if (subject == null)
        {
            // Returns the live index list, not a copy, so callers that change it change the index.
            return emptyStatementList;
        }
        List<Statement> statements = subjectIndex.get(subject);
        return (statements == null) ? emptyStatementList : statements;
    }
    
    public List<Statement> matchesPredicate(URINode predicate)
    { 
        if (predicate == null)
        {
            return emptyStatementList;
        }
        List<Statement> statements = predicateIndex.get(predicate.getValue());
        return (statements == null) ? emptyStatementList : statements;
    }

    public List<Statement> matchesObject(Node object)
    {
        if (object == null)
        {
            return emptyStatementList;
        }
        List<Statement> statements = objectIndex.get(object);
        return (statements == null) ? emptyStatementList : statements;
    }

    /**
     * Recursively describe all the nested blank nodes underneath the
     * current blank node referenced via the identifier argument. 
     * 
     * @param identifier The ReferenceNode instance to describe.
     * @param path The nodes being described further up, which are not followed again.
     * @return Collection of statements about the identifier.
     */
    private List<Statement> internalDescribe(ReferenceNode identifier, Set<ReferenceNode> path)
    { 
        // The identifier stays in path only while its own nested blank nodes are being described,
        // which stops a cycle such as A to B and back to A from recursing forever.
        path.add(identifier);
        List<Statement> allNested = new ArrayList<Statement>();
        // Copied because the nested results are appended to it, which would otherwise grow the
        // index list returned by matchesSubject.
        List<Statement> results = new ArrayList<Statement>(matchesSubject(identifier));
        for (Statement statement : results) {
            if (statement.getObject() instanceof BlankNode && !path.contains(statement.getObject()))
            {
                allNested.addAll(internalDescribe((ReferenceNode)statement.getObject(), path));
            }        	
        }
        results.addAll(allNested);
        // Taken out again so a blank node reached along a different, non-cyclic branch is still
        // described there.
        path.remove(identifier);
        
        return results;
    }
    
    public List<Statement> describe(ReferenceNode identifier)
    {    	
        return internalDescribe(identifier, new HashSet<ReferenceNode>());
    }

    /**
     * Equal to any list holding equal statements in the same order, as the List contract asks.
     */
    @Override
    public boolean equals(Object other)
    {
        return statements.equals(other);
    }

    @Override
    public int hashCode()
    {
        // Derived from the backing list, so it agrees with equals.
        return statements.hashCode();
    }

    @Override
    public String toString()
    {
        // Starts from the Object form of this instance, then puts each statement on its own
        // indented line.
        StringBuilder buffer = new StringBuilder(super.toString());
        for (Statement statement : statements)
        {
            buffer.append("\n  ").append(statement);
        }
        return buffer.toString();
    }
    
}
