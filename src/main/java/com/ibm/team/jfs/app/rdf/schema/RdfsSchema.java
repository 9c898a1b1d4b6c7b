/*
 * Holds an ontology description made of classes, properties and plain resources, and turns it into
 * graph statements. createGraph and createNamedGraph get an empty graph from the store, make a
 * fresh NodeFactory and pass both to fill. fill first writes the schema's own owl:Ontology type
 * and then lets each member write its statements in list order.
 */
package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;
import com.ibm.team.jfs.app.rdf.INamedGraph;
import com.ibm.team.jfs.app.rdf.NodeFactory;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.names.OWL;
import com.ibm.team.jfs.app.rdf.names.RDF;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class RdfsSchema implements IGraphTopLevelElement {

    private URI about = null;

    private List<RdfsClass> classes = new ArrayList<RdfsClass>();

    private List<RdfsProperty> properties = new ArrayList<RdfsProperty>();

    private List<RdfsResource> resources = new ArrayList<RdfsResource>();

    public RdfsSchema(URI about) {
        this.about = about;
    }

    public IGraph createGraph(IGraphStore store) {
        IGraph graph = store.createGraph();
        NodeFactory factory = new NodeFactory();
        return fill(graph, factory);
    }

    /**
     * The named graph is filled just like an unnamed one; only the store call differs.
     */
    public IGraph createNamedGraph(IGraphStore store, URI name) {
        INamedGraph graph = store.createNamedGraph(name);
        NodeFactory factory = new NodeFactory();
        return fill(graph, factory);
    }

    public IGraph fill(IGraph graph, NodeFactory factory) {

        // add an ontology element to this graph.
        graph.add(new Statement(factory.createURINode(about), factory.createURINode(RDF.TYPE),
                factory.createURINode(OWL.ONTOLOGY)));

        // Members are filled in the order classes, properties, resources. Each fill's return value
        // replaces graph, so whatever a member hands back is what the next member fills.
        for (RdfsClass sclass : classes) {
            graph = sclass.fill(graph, factory);
        }
        for (RdfsProperty property : properties) {
            graph = property.fill(graph, factory);
        }
        for (RdfsResource resource : resources) {
            graph = resource.fill(graph, factory);
        }

        return graph;
    }

    public URI getAbout() {
        return about;
    }

    public List<RdfsClass> getClasses() {
        return classes;
    }

    /**
     * Replaces the list by reference, so a later addClass appends to the caller's list.
     */
    public void setClasses(List<RdfsClass> classes) {
        this.classes = classes;
    }

    public void addClass(RdfsClass aclass) {
        this.classes.add(aclass);
    }

    public List<RdfsProperty> getProperties() {
        return properties;
    }

    public void setProperties(List<RdfsProperty> properties) {
        this.properties = properties;
    }

    public void addProperty(RdfsProperty property) {
        this.properties.add(property);
    }

    public List<RdfsResource> getResources() {
        return resources;
    }

    public void setResources(List<RdfsResource> resources) {
        this.resources = resources;
    }

    public void addResource(RdfsResource resource) {
        this.resources.add(resource);
    }

}
