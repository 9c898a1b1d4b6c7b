/*
 * Gives an IndexedGraph a URI name that may never be null, and makes equality and the hash code
 * depend on both the name and the ordered statements.
 */
package com.ibm.team.jfs.app.rdf.memory;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.INamedGraph;
import com.ibm.team.jfs.app.rdf.Statement;

import java.net.URI;
import java.util.List;

public class IndexedNamedGraph extends IndexedGraph implements INamedGraph
{
    /**
     * Set by every constructor through setName, so after construction it is never null.
     */
    private URI name = null;
    
    public IndexedNamedGraph(URI name)
    {
        setName(name);
    }
    
    public IndexedNamedGraph(URI name, List<Statement> statements)
    {
        // Statements are indexed by the superclass before setName checks the name, so a null name
        // is rejected only afterwards.
        super(statements);
        setName(name);
    }
    
    public IndexedNamedGraph(URI name, IGraph other)
    {
        super(other);
        setName(name);
    }
    
    public IndexedNamedGraph(INamedGraph other)
    {
        super(other);
        setName(other.getName());
    }

    public URI getName()
    {
        return name;
    }
    
    public void setName(URI name)
    {
        if (name == null)
        {
            throw new IllegalArgumentException("name may not be null");
        }
        this.name = name;
    }
    
    @Override
    public int hashCode()
    {
        // Combines the name's hash with the statement list's hash by bitwise AND.
        return (name == null ? 0 : name.hashCode()) & super.hashCode();
    }
    
    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null || !(other instanceof IndexedNamedGraph))
        {
            return false;
        } 
        else if (this.name.equals(((IndexedNamedGraph)other).name) && super.equals(other)) 
        {
        	return true;
        }
        
        return false;
    }

}
