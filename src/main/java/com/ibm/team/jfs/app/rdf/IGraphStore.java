package com.ibm.team.jfs.app.rdf;

import java.net.URI;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * Models a graph store.
 */
public interface IGraphStore extends Collection<IGraph> {

    /**
     * Connect to the store.
     * 
     * @param properties
     *            Configuration properties.
     */
    void connect(Properties properties);

    /**
     * Disconnect from the store.
     */
    void disconnect();

    /**
     * Return true if the store is connected.
     * 
     * @return true if the store is connected.
     */
    boolean isConnected();

    /**
     * Commit the current transaction on any of the graphs. This affects the entire store.
     */
    void commit();

    /**
     * Create a new anonymous graph.
     * 
     * @return A new anonymous graph.
     */
    IGraph createGraph();

    /**
     * Create a new named graph.
     * 
     * @param name
     *            The name of the graph to create. Must be unique and not already in use.
     * @return A new named graph.
     */
    INamedGraph createNamedGraph(URI name);

    /**
     * Return true if the graph store contains a graph with the given name.
     * 
     * @param name
     *            The name of the graph to search for.
     * @return true if this graph store contains a graph with the given name.
     */
    boolean containsName(URI name);

    /**
     * Return an iterator which returns the names of each graph in the store.
     * 
     * @return An iterator which returns the names of each graph in the store.
     */
    Iterator<URI> graphNames();

    /**
     * Return the graph with the given name.
     * 
     * @param name
     *            The name of the graph to return.
     * @return The graph with the given name or null if the graph is not contained in the store.
     */
    INamedGraph get(URI name);

    /**
     * Remove the graph with the given name.
     * 
     * @param name
     *            The name of the graph to remove.
     * @return True if the graph was found and removed, false otherwise.
     */
    boolean remove(URI name);
}
