/*
 * Serializes an RDF graph as JSON text, written straight to an output stream as UTF-8 bytes. The
 * two-argument write passes an empty Properties to the three-argument one, which never reads it.
 * That method frames the outer object and hands each subject to writeSubgraph. writeSubgraph
 * collects the subject's distinct predicates, queries the graph again for each predicate, and
 * writes one small object per statement. Every piece of text placed between quotes first passes
 * through escape, and all punctuation comes from byte arrays built once in the static initializer.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * A custom JSON emitter.
 * 
 * Emits a JSON representation of a graph using a Map of Maps structure: each
 * subject maps to an object whose keys are the subject's predicates, and each
 * predicate maps to an array of object descriptions. Every object description
 * carries a "type" ("uri", "bnode" or "literal") and a "value"; literals may
 * also carry a "lang" and a "datatype".
 */
public class JsonEmitter implements IEmitter
{

    /**
     * Charset for both the constant byte arrays and every escaped string, so the whole output is
     * UTF-8.
     */
    private static final String ENCODING = "UTF-8";
    /**
     * These arrays are shared by every instance, filled once by the static block and not
     * reassigned afterwards.
     */
    private static byte[] LEFT_BRACE = null;
    private static byte[] RIGHT_BRACE = null;
    private static byte[] QUOTE = null;
    private static byte[] COLON = null;
    private static byte[] COMMA = null;
    private static byte[] SPACE = null;
    private static byte[] NEWLN = null;
    private static byte[] LEFT_BRACKET = null;
    private static byte[] RIGHT_BRACKET = null;
    private static byte[] INDENT = null;
    private static byte[] A_VALUE = null;
    private static byte[] A_LANG = null;
    private static byte[] A_DT = null;
    private static byte[] A_TYPE_LIT = null;
    private static byte[] A_TYPE_BNO = null;
    private static byte[] A_TYPE_URI = null;

    /**
     * Runs once when the class loads and converts each fixed fragment to bytes. Fragments carry
     * their own padding, for example "{ " and " }", so callers never write extra spaces around
     * braces or brackets.
     */
    static
    {
        try
        {
            LEFT_BRACE = "{ ".getBytes(ENCODING);
            RIGHT_BRACE = " }".getBytes(ENCODING);
            QUOTE = "\"".getBytes(ENCODING);
            COLON = ": ".getBytes(ENCODING);
            COMMA = ", ".getBytes(ENCODING);
            SPACE = " ".getBytes(ENCODING);
            NEWLN = "\n".getBytes(ENCODING);
            LEFT_BRACKET = "[ ".getBytes(ENCODING);
            RIGHT_BRACKET = " ]".getBytes(ENCODING);
            INDENT = "    ".getBytes(ENCODING);
            // Each key fragment holds the quoted key and its " : " separator, so a caller only has
            // to add the quoted value after it.
            A_VALUE = "\"value\" : ".getBytes(ENCODING);
            A_LANG = "\"lang\" : ".getBytes(ENCODING);
            A_DT = "\"datatype\" : ".getBytes(ENCODING);
            // The type fragments end with a space, so with the COMMA that follows the output reads
            // "type" : "literal" , "value" : ...
            A_TYPE_LIT = "\"type\" : \"literal\" ".getBytes(ENCODING);
            A_TYPE_BNO = "\"type\" : \"bnode\" ".getBytes(ENCODING);
            A_TYPE_URI = "\"type\" : \"uri\" ".getBytes(ENCODING);
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is always supported
        }
    }

    public JsonEmitter()
    {
    }

    @Override
    public void write(IGraph graph, OutputStream os) throws IOException, ParserException
    {
        // Config is an empty Properties, and the other overload ignores it anyway.
        write(graph, new Properties(), os);
    }

    /**
     * @param graph
     * @param config
     * @param os
     * @throws IOException
     * @throws ParserException
     * @see com.ibm.team.jfs.app.rdf.parsers.IEmitter#write(com.ibm.team.jfs.app.rdf.IGraph,
     *      java.util.Properties, java.io.OutputStream)
     */
    @Override
    public void write(IGraph graph, Properties config, OutputStream os) throws IOException, ParserException
    {
        // Opens the outer object. Each subject entry then goes on its own line.
        os.write(LEFT_BRACE);
        os.write(NEWLN);

        // The iterator is explicit so that hasNext can decide whether a comma follows, since JSON
        // forbids trailing commas. For subjects A and B the output is "{ \n A-entry, \n B-entry\n
        // }".
        Iterator<ReferenceNode> iterator = graph.subjects().iterator();
        while (iterator.hasNext())
        {
            ReferenceNode subject = iterator.next();
            writeSubgraph(graph, subject, os);
            if (iterator.hasNext())
            {
                os.write(COMMA);
            }
            os.write(NEWLN);
        }
        // The output ends with " }" and no final newline.
        os.write(RIGHT_BRACE);
    }

    /**
     * Writes one subject with its predicates and their objects.
     * 
     * @param graph
     * @param subject
     * @param os
     * @throws IOException
     */
    private void writeSubgraph(IGraph graph, ReferenceNode subject, OutputStream os) throws IOException
    {
        os.write(INDENT);
        os.write(QUOTE);
        // URI subjects are written as their URI value. Any other reference node, such as a blank
        // node, is written as its toString form.
        if (subject.getKind() == Node.Kind.URI)
        {
            os.write(escape(((URINode) subject).getValue().toString()).getBytes(ENCODING));
        }
        else
        {
            os.write(escape(subject.toString()).getBytes(ENCODING));
        }
        os.write(QUOTE);
        // SPACE followed by COLON puts a space before the colon, giving "key" : { which matches
        // the spacing of the A_ fragments.
        os.write(SPACE);
        os.write(COLON);
        os.write(LEFT_BRACE);
        os.write(NEWLN);

        // These statements are used only to gather predicates. The HashSet drops duplicates, so a
        // predicate with several objects produces a single key, but its iteration order is
        // unspecified and predicate order may differ from run to run.
        List<Statement> bySubject = graph.matchesSubject(subject);
        Set<URINode> predicates = new HashSet<URINode>();
        for (Statement statement : bySubject)
        {
            predicates.add(statement.getPredicate());
        }

        Iterator<URINode> predicateIter = predicates.iterator();
        while (predicateIter.hasNext())
        {
            URINode predicate = predicateIter.next();
            os.write(INDENT);
            os.write(INDENT);
            os.write(QUOTE);
            os.write(escape(predicate.getValue().toString()).getBytes(ENCODING));
            os.write(QUOTE);
            os.write(SPACE);
            os.write(COLON);
            os.write(LEFT_BRACKET);
            // A second query for each predicate returns the statements whose objects fill this
            // predicate's array.
            List<Statement> matches = graph.matches(subject, predicate, null);

            Iterator<Statement> iterator = matches.iterator();
            while (iterator.hasNext())
            {
                Statement byPredicate = iterator.next();
                // Layout rule: a single object stays inline as [ { ... } ], while two or more put
                // each object on its own line at three indents.
                if (matches.size() > 1)
                {
                    os.write(NEWLN);
                    os.write(INDENT);
                    os.write(INDENT);
                    os.write(INDENT);
                }
                os.write(LEFT_BRACE);
                // Any object kind other than the three handled cases falls to default and is
                // written as an empty "{  }".
                switch (byPredicate.getObject().getKind())
                {
                    case LITERAL:
                        LiteralNode n = (LiteralNode) byPredicate.getObject();
                        os.write(A_TYPE_LIT);
                        os.write(COMMA);
                        os.write(A_VALUE);
                        os.write(QUOTE);
                        os.write(escape(n.toString()).getBytes(ENCODING));
                        os.write(QUOTE);
                        // Language and datatype are added only when non-null, so a plain literal
                        // carries just type and value.
                        if (n.getLanguage() != null)
                        {
                            os.write(COMMA);
                            os.write(A_LANG);
                            os.write(QUOTE);
                            os.write(escape(n.getLanguage()).getBytes(ENCODING));
                            os.write(QUOTE);
                        }
                        if (n.getDataType() != null)
                        {
                            os.write(COMMA);
                            os.write(A_DT);
                            os.write(QUOTE);
                            os.write(escape(n.getDataType().toString()).getBytes(ENCODING));
                            os.write(QUOTE);
                        }
                        break;
                    case URI:
                        os.write(A_TYPE_URI);
                        os.write(COMMA);
                        os.write(A_VALUE);
                        os.write(QUOTE);
                        os.write(escape(((URINode) byPredicate.getObject()).getValue().toString()).getBytes(ENCODING));
                        os.write(QUOTE);
                        break;
                    case BLANK:
                        os.write(A_TYPE_BNO);
                        os.write(COMMA);
                        os.write(A_VALUE);
                        os.write(QUOTE);
                        os.write(escape(byPredicate.getObject().toString()).getBytes(ENCODING));
                        os.write(QUOTE);
                        break;
                    default:
                        break;
                }
                os.write(RIGHT_BRACE);
                // A comma goes only between objects, never after the last one.
                if (iterator.hasNext())
                {
                    os.write(COMMA);
                }
            }
            // This repeats the test above, so the "]" goes on its own line only when the
            // objects above were split across lines.
            if (matches.size() > 1)
            {
                // Moves the closing bracket back to two indents, lining it up under the predicate
                // key.
                os.write(NEWLN);
                os.write(INDENT);
                os.write(INDENT);
            }
            os.write(RIGHT_BRACKET);
            // A comma goes only between predicates. The newline is always written, so the
            // subject's closing brace starts its own line.
            if (predicateIter.hasNext())
            {
                os.write(COMMA);
            }
            os.write(NEWLN);
        }
        // Closes the subject object. The caller in write adds the comma and newline that follow
        // it.
        os.write(INDENT);
        os.write(RIGHT_BRACE);
    }

    /**
     * Encodes text for use inside a JSON string literal.
     * 
     * @param text
     * @return
     */
    private static String escape(String text)
    {
        // Capacity starts at the input length because most characters are copied unchanged. Each
        // escaped character adds one or more chars, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Quote and backslash must be escaped, or they would end the string or start an
            // escape. Common control characters get their short two-character JSON escapes.
            switch (c)
            {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029')
                    {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                    else
                    {
                        sb.append(c);
                    }
                    break;
            }
        }
        // Returns an empty string for empty input. A null text would fail at text.length().
        return sb.toString();
    }

}
