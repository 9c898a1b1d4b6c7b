/*
 * Writes each statement of a graph to a byte stream as one N-Triples-style line in UTF-8. A "#
 * Graph ---->" header line comes first, and NTripleParser skips it as a comment line. After it,
 * every statement is written as subject, space, predicate, space, object, " ." and the platform
 * line separator. Subjects and predicates use their toString form, while literal objects use
 * toRdfFormattedString.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Properties;

public class NTripleEmitter implements IEmitter {

    private static final String ENCODING = "UTF-8";

    /**
     * The static block below fills these once. UTF-8 is a charset every Java platform must
     * support, so the ignored exception does not arise in practice.
     */
    private static byte[] NEWLN = null, SPACE = null, EOL = null;

    static {
        try {
            NEWLN = System.getProperty("line.separator").getBytes(ENCODING); //$NON-NLS-1$
            SPACE = " ".getBytes(ENCODING); //$NON-NLS-1$
            EOL = " .".getBytes(ENCODING); //$NON-NLS-1$ 
        } catch (UnsupportedEncodingException ex) {
            // ignore;
        }
    }

    public void write(IGraph graph, OutputStream os) throws IOException, ParserException {
        write(graph, new Properties(), os);
    }

    public void write(IGraph graph, Properties config, OutputStream os) throws IOException, ParserException {
        os.write("# Graph ---->".getBytes(ENCODING)); //$NON-NLS-1$
        os.write(NEWLN);
        Iterator<Statement> iterator = graph.iterator();
        while (iterator.hasNext()) {
            Statement statement = iterator.next();
            os.write(statement.getSubject().toString().getBytes(ENCODING));
            os.write(SPACE);
            os.write(statement.getPredicate().toString().getBytes(ENCODING));
            os.write(SPACE);
            Node object = statement.getObject();
            // Any object that is neither a blank node nor a URI node is cast to LiteralNode, so
            // any other Node kind would throw ClassCastException here.
            if (object instanceof BlankNode || object instanceof URINode) {
                os.write(object.toString().getBytes(ENCODING));
            } else {
                LiteralNode literal = (LiteralNode) object;
                os.write(literal.toRdfFormattedString().getBytes(ENCODING));
            }
            os.write(EOL);
            // NEWLN comes from line.separator, so line endings differ by platform.
            // BufferedReader.readLine in the parser accepts "\n", "\r" and "\r\n" alike.
            os.write(NEWLN);
        }
    }
}
