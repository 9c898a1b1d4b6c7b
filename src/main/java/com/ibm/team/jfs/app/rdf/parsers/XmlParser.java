/*
 * Reads RDF/XML into one graph by loading the stream into a fresh Jena model and converting that
 * model back through JenaUtil. Every overload delegates to parse(InputStream, URI, Properties).
 * The URI overloads open the URL themselves, close it in a finally block and pass a null base.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import com.hp.hpl.jena.rdf.model.Model;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.JenaUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressWarnings("nls")
public class XmlParser implements IParser {

    private Class<? extends IGraph> graphClass;

    public Class<? extends IGraph> getGraphImplementationClass() {
        return graphClass;
    }

    public List<IGraph> parse(URI uri) throws IOException, ParserException {
        InputStream is = uri.toURL().openStream();
        try {
            return parse(is, null, new Properties());
        } finally {
            is.close();
        }
    }

    public List<IGraph> parse(URI uri, Properties config) throws IOException, ParserException {
        InputStream is = uri.toURL().openStream();
        try {
            return parse(is, null, config);
        } finally {
            is.close();
        }
    }

    public List<IGraph> parse(InputStream is) throws IOException, ParserException {
        return parse(is, null, new Properties());
    }

    public List<IGraph> parse(InputStream is, URI uri) throws IOException, ParserException {
        return parse(is, uri, new Properties());
    }

    public List<IGraph> parse(InputStream is, Properties config) throws IOException, ParserException {
        return parse(is, null, config);
    }

    public List<IGraph> parse(InputStream is, URI uri, Properties config) throws IOException, ParserException {
        Model model = JenaUtil.createFreshModel();
        // A null uri becomes the empty string as Jena's base URI, which is used to resolve
        // relative references in the document.
        model.read(is, (uri == null ? "" : uri.toString()));
        IGraph graph = JenaUtil.fromModel(model);
        // The result always holds exactly one graph.
        List<IGraph> list = new ArrayList<IGraph>();
        list.add(graph);
        return list;
    }

    public void setGraphImplementationClass(Class<? extends IGraph> graphClass) {
        this.graphClass = graphClass;
    }

}
