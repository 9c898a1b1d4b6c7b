package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;

import java.net.URI;

/**
 * A schema element that can fill a graph of its own in a store.
 */
public interface IGraphTopLevelElement extends IGraphElement {

    public IGraph createGraph(IGraphStore store);

    public IGraph createNamedGraph(IGraphStore store, URI name);
}
