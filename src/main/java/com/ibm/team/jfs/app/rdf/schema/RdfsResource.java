/*
 * Gathers the descriptive statements about one RDF resource (its types, defining source, see-also
 * links, labels and comments) and writes them into a graph when fill is called. The list fields
 * are returned and replaced by reference, so changes made through a getter show up in the next
 * fill. Subclasses change the type written when no explicit type is present by overriding
 * getDefaultType.
 */
package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.NodeFactory;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.names.RDF;
import com.ibm.team.jfs.app.rdf.names.RDFS;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class RdfsResource implements IGraphElement {

    /**
     * This is the subject of every statement fill writes. Only the constructor sets it.
     */
    private URI about = null;

    private URI isDefinedBy = null;

    private List<StringLiteral> labels = new ArrayList<StringLiteral>();

    private List<StringLiteral> comments = new ArrayList<StringLiteral>();

    private List<URI> seeAlso = new ArrayList<URI>();
    
    /**
     * Each entry contributes only its getAbout URI as an rdf:type object.
     */
    private List<RdfsClass> types = new ArrayList<RdfsClass>();

    public RdfsResource(URI about){
        this.about = about;
    }

    public URI getAbout() {
        return about;
    }
  
    public URI getIsDefinedBy() {
        return isDefinedBy;
    }

    public void setIsDefinedBy(URI isDefinedBy) {
        this.isDefinedBy = isDefinedBy;
    }

    public List<StringLiteral> getLabels() {
        return labels;
    }

    /**
     * The given list itself becomes the backing list, so later addLabel calls append to the
     * caller's list. The other setters behave the same way.
     */
    public void setLabels(List<StringLiteral> labels) {
        this.labels = labels;
    }

    public void addLabel(StringLiteral label) {
        labels.add(label);
    }
    public void addLabel(String label) {
        labels.add(new StringLiteral(label));
    }
    
    public List<StringLiteral> getComments() {
        return comments;
    }

    public void setComments(List<StringLiteral> comments) {
        this.comments = comments;
    }

    public void addComment(StringLiteral comment) {
        comments.add(comment);
    }

    public void addComment(String comment) {
        comments.add(new StringLiteral(comment));
    }


    public List<URI> getSeeAlso() {
        return seeAlso;
    }

    public void setSeeAlso(List<URI> seeAlso) {
        this.seeAlso = seeAlso;
    }
    
    public void addSeeAlso(URI seeAlso) {
        this.seeAlso.add(seeAlso);
    }

    public List<RdfsClass> getTypes() {
        return types;
    }

    public void setTypes(List<RdfsClass> types) {
        this.types = types;
    }
    
    public void addType(RdfsClass type) {
        this.types.add(type);
    }
    
    /**
     * fill uses this only when types is empty, and then writes exactly one rdf:type statement. A
     * resource with no added types therefore gets rdfs:Resource.
     */
    protected URI getDefaultType(){
        return RDFS.RESOURCE;
    }

    /**
     * Writes statements in a fixed order: types, isDefinedBy, seeAlso, labels, then comments. Each
     * label or comment becomes a literal through StringLiteral.toLiteralNode, and the graph it was
     * given is returned. E.g. no types, two see-also URIs and one label give 1 + 2 + 1 = 4
     * statements.
     */
    public IGraph fill(IGraph graph, NodeFactory factory) {

        if(types.size()==0) {
            Statement statement = new Statement(factory.createURINode(about),  factory.createURINode(RDF.TYPE), factory.createURINode(getDefaultType()));
            graph.add(statement);
        } else {
            for(RdfsClass type : types){
                Statement statement = new Statement(factory.createURINode(about),  factory.createURINode(RDF.TYPE), factory.createURINode(type.getAbout()));
                graph.add(statement);
            }
        }
        // isDefinedBy is optional, and null writes no statement.
        if (isDefinedBy != null) {
            Statement statement = new Statement(factory.createURINode(about), factory.createURINode(RDFS.ISDEFINDBY), factory.createURINode(isDefinedBy));
            graph.add(statement);
        }
        for (URI ref : seeAlso) {
            Statement statement = new Statement(factory.createURINode(about), factory.createURINode(RDFS.SEEALSO), factory.createURINode(ref));
            graph.add(statement);
        }
        for (StringLiteral literal : labels) {
            Statement statement = new Statement(factory.createURINode(about), factory.createURINode(RDFS.LABEL), literal.toLiteralNode(factory));
            graph.add(statement);
        }
        for (StringLiteral comment : comments) {
            Statement statement = new Statement(factory.createURINode(about), factory.createURINode(RDFS.COMMENT), comment.toLiteralNode(factory));
            graph.add(statement);
        }
        return graph;
    }

}
