package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.NodeFactory;

/**
 * A part of a schema that writes its statements into a graph.
 */
public interface IGraphElement {

    /**
     * Adds this element's statements to the graph, with nodes from the factory.
     * @return the graph holding the statements
     */
    public IGraph fill(IGraph graph, NodeFactory factory);
}
