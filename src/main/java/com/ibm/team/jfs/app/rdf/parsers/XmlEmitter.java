/*
 * Serialises a graph as RDF/XML by converting it into a Jena model through JenaUtil and writing it
 * in Jena's abbreviated RDF/XML form.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import com.hp.hpl.jena.rdf.model.Model;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.JenaUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class XmlEmitter implements IEmitter {

    public static final String CONFIG_INCLUDE_NSMAP = "include.custom-namespaces"; //$NON-NLS-1$

    public void write(IGraph graph, OutputStream os) throws IOException, ParserException {
        write(graph, new Properties(), os);
    }

    public void write(IGraph graph, Properties config, OutputStream os) throws IOException, ParserException {
        Model model = JenaUtil.fromGraph(graph);
        // Properties is a Hashtable of objects, so this key holds a Map of prefix to namespace
        // URI, read with get rather than getProperty. Any other value type fails the cast.
        if (config.containsKey(CONFIG_INCLUDE_NSMAP)) {
            @SuppressWarnings("unchecked")
            Map<String, String> namespaceMap = (Map<String, String>) config.get(CONFIG_INCLUDE_NSMAP);
            model.setNsPrefixes(namespaceMap);
        }
        model.write(os, "RDF/XML-ABBREV"); //$NON-NLS-1$

    }

}
