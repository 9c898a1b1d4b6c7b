package com.ibm.team.jfs.app.rdf;

import java.net.URI;

/**
 * Models an RDF named Graph as an ordered set of RDF statements.
 */
public interface INamedGraph extends IGraph {

    /**
     * Return the name of the named graph.
     * 
     * @return The name of the graph.
     */
    public URI getName();
    
    /**
     * Assign the name of the named graph.
     * @param name The name of the graph.
     */
    public void setName(URI name);
    
}
