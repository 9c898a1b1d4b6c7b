package com.ibm.team.jfs.app.rdf;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.ibm.team.jfs.app.rdf.memory.Graph;
import com.ibm.team.jfs.app.rdf.parsers.ParserException;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Jena utilities.
 */
public class JenaUtil {
    /**
     * Returns a fresh Jena model.
     */
    public static Model createFreshModel() {

        // Create an empty in-memory model
        return ModelFactory.createMemModelMaker().createFreshModel();
    }

    /**
     * Converts a Graph to a Jena model.
     * 
     * @param graph
     *            The graph to convert.
     * @return A new Jena model holding the statements of the graph.
     */
    public static Model fromGraph(IGraph graph) {

        // Each call builds its own in-memory model, so the result shares no state with other
        // calls.
        Model model = createFreshModel();
        // Map of URIs and blank node names to the resources created for them
        Map<String, Resource> convertedReferences = new HashMap<String, Resource>(3);

        // Iterate over all the statements and add them to the model
        for (Statement statement : graph) {

            // The subject as a resource
            Resource subject = convertReference(statement.getSubject(), model, convertedReferences);
            // The predicate as a property
            Property property =
                model.createProperty(statement.getPredicate().getValue().toString());
            // The object
            Node object = statement.getObject();

            // There is no default branch, so an object of any other kind adds no statement.
            switch (object.getKind()) {
            case BLANK:
            case URI: {

                // Object is a resource
                model.add(subject, property, convertReference((ReferenceNode) object, model,
                    convertedReferences));
                break;
            }

            case LITERAL: {

                // A datatype takes precedence: a typed literal is added without its language. Only
                // an untyped literal carries a language tag.
                LiteralNode ln = (LiteralNode) object;
                // See if the literal has a datatype
                if (ln.getDataType() == null) {

                    // No datatype, see if it has a language
                    if (ln.getLanguage() == null) {

                        // Object is a plain literal
                        model.add(subject, property, ln.toString());
                    }
                    else {

                        // Object is a literal with a language
                        model.add(subject, property, ln.toString(), ln.getLanguage());
                    }
                }
                else {

                    if (ln.getDataType() == null) {

                        // Object is a plain literal
                        model.add(subject, property, ln.toString());
                    }
                    else {

                        // Object is a literal with a specified datatype
                        model.add(subject, property,
                            model.createTypedLiteral(ln.toString(), ln.getDataType().toString()));
                    }
                }
                break;
            }
            }

        }

        return model;
    }

    /**
     * Creates a graph from a Jena model.
     * 
     * @param model
     *            The Jena model to convert.
     * @return A new graph holding the statements of the model.
     */
    public static IGraph fromModel(Model model) {

        // Map of Jena blank node labels to replacement names
        Map<String, String> blankNodes = new HashMap<String, String>();

        // Create a graph
        IGraph graph = new Graph();

        try {

            // Factory for creating nodes
            NodeFactory factory = new NodeFactory();
            // Statement order from this iterator decides the BN numbering, so names are not stable
            // across separate calls.
            StmtIterator sit = model.listStatements();

            // Iterate over all the statements in the model and add them to the graph
            while (sit.hasNext()) {

                com.hp.hpl.jena.rdf.model.Statement statement = sit.nextStatement();

                // The JFS statement
                ReferenceNode subject = null;
                URINode predicate = null;
                Node object = null;

                // Construct the subject

                if (statement.getSubject().isURIResource()) {

                    // The subject is a URI
                    subject =
                        factory.createURINode(new URI(statement.getSubject()
                            .toString()));
                }
                else {

                    // The subject is a blank node. Replace its label with a short sequential name.
                    String nodeName = statement.getSubject().asNode().getBlankNodeId().getLabelString();
                    // Subjects and objects share one label map, so a Jena blank node seen in both
                    // positions becomes the same BlankNode.
                    if (blankNodes.containsKey(nodeName)) {

                        // This blank name has already been used, get a mapping
                        nodeName = blankNodes.get(nodeName);
                    }
                    else {

                        // Create a replacement name
                        String realName = String.format("BN%03d", blankNodes.size());
                        // The size is read before the put, so the first label gets index 0.
                        blankNodes.put(nodeName, realName);
                        nodeName = realName;
                    }

                    subject = factory.createBlankNode(nodeName);
                }

                //
                // The predicate. The predicate is always a URI
                //
                predicate =
                    factory.createURINode(new URI(statement.getPredicate().toString()));

                // Create the object

                RDFNode node = statement.getObject();
                // Objects are tested as URI, then as blank node, and anything else is treated as a
                // literal. For literals a datatype takes precedence over a language, and an empty
                // language counts as none.
                if (node.isURIResource()) {

                    // Create a URI node
                    object = factory.createURINode(new URI(node.toString()));
                }
                else if (node.isAnon()) {

                    // Create a blank node
                    String nodeName = node.asNode().getBlankNodeId().getLabelString();
                    if (blankNodes.containsKey(nodeName)) {

                        // This blank name has already been used, get a mapping
                        nodeName = blankNodes.get(nodeName);
                    }
                    else {

                        // Create a replacement name
                        String realName = String.format("BN%03d", blankNodes.size());
                        blankNodes.put(nodeName, realName);
                        nodeName = realName;
                    }

                    object = factory.createBlankNode(nodeName);
                }
                else {

                    // Create a literal
                    Literal literal = (Literal) node;

                    // The Literal may be typed or have a language. First check if it is typed
                    if (literal.getDatatypeURI() != null) {

                        // Create a typed literal
                        object =
                            factory.createStringLiteral(literal.getLexicalForm(),
                                new URI(literal.getDatatypeURI()));
                    }
                    else if (literal.getLanguage() != null && !literal.getLanguage().equals("")) {

                        // Create a literal with a language
                        object =
                            factory.createStringLiteral(literal.getLexicalForm(),
                                literal.getLanguage());
                    }
                    else {

                        // Create a plain literal
                        object = factory.createStringLiteral(literal.getLexicalForm());
                    }
                }

                // Add the statement to the graph
                graph.add(new Statement(subject, predicate, object));
            }
        }
        catch (Exception ex) {

            // Any failure, such as an unparsable URI, stops the conversion and is reported.
            throw new ParserException(ex.getMessage(), ex);
        }
        return graph;
    }

    /**
     * Converts a reference to a resource. The model and map must be supplied in order to create the
     * resource and look up blank node names.
     * 
     * @param reference
     *            The reference node to be converted.
     * @param model
     *            The model to containing the resource.
     * @param convertedReferences
     *            a map tracking what references have already been converted.
     * @return The newly created resource or the existing resource if one exists.
     */
    private static Resource convertReference(ReferenceNode reference, Model model,
        Map<String, Resource> convertedReferences) {

        // URI resources are cached by their URI string, so repeated URIs reuse one resource.
        if (reference.getKind() == Node.Kind.URI) {

            // Resources are unique by URI so we can always just return the same resource
            String uri = ((URINode) reference).getValue().toString();

            Resource r = convertedReferences.get(uri);
            if (r == null) {

                // First access of this URI
                r = model.createResource(uri);
                convertedReferences.put(uri, r);
            }
            return r;
        }

        // Blank node reference. Check if this is the first access
        String name = ((BlankNode) reference).getName();
        Resource r = convertedReferences.get(name);
        // Each new blank name gets a fresh anonymous resource. Later uses of the same name within
        // this call reuse it.
        if (r == null) {

            // First access of this name, create a new resource
            r = model.createResource();

            // Save the mapping so that all future accesses will reference the same resource
            convertedReferences.put(name, r);
        }

        return r;
    }

}
