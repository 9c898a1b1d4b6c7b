/*
 * Reads a line-based triple format into a single graph by matching each line against one regular
 * expression built from subject, predicate and object parts. parse(InputStream, URI, Properties)
 * does all the work, and the other overloads open a URL stream or fill in defaults before
 * delegating to it. Blank lines and lines starting with "#" are skipped. Any other line that fails
 * the pattern aborts with a ParserException citing the line and its number. makeNode turns matched
 * text into nodes and resolves "<>" against the subjectURI field.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.NodeFactory;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;
import com.ibm.team.jfs.app.rdf.memory.Graph;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NTripleParser implements IParser {

	private static final String ENCODING = "UTF-8"; //$NON-NLS-1$

	private static final String RE_BLANK_LINE = "^\\s*$"; //$NON-NLS-1$
	private static final String RE_COMMENT_LINE = "^#.*"; //$NON-NLS-1$
	/**
	 * The subject may be a bracketed URI, including the empty "<>", or a "_:" blank label. The
	 * predicate below needs at least one character between its brackets.
	 */
	private static final String RE_SUBJECT = "^(<[^>]*>|_:[\\w\\.\\-_]+)\\s+"; //$NON-NLS-1$
	private static final String RE_PREDICATE = "(<[^>]+>)\\s+"; //$NON-NLS-1$
	private static final String RE_OBJECT = "(<[^>]+>|_:[\\w\\.\\-_]+|\"[^\"]*\")"
			+ "(@([^\\s]+)|\\^\\^<([^>]+)>)?\\s+\\.\\s*$"; //$NON-NLS-1$

	private static final String RE_TRIPLE_LINE = RE_SUBJECT + RE_PREDICATE + RE_OBJECT;

	private final Pattern triple = Pattern.compile(RE_TRIPLE_LINE);

	private NodeFactory factory = new NodeFactory();
	/**
	 * Only the URI-taking overloads assign this field, and it keeps its value between calls. A
	 * later InputStream-only parse resolves "<>" with whatever was last set.
	 */
	private URI subjectURI = null;
	private Class<? extends IGraph> defaultGraphClass = Graph.class;

	public List<IGraph> parse(InputStream is) throws IOException, ParserException {
		return parse(is, null, new Properties());
	}

	public List<IGraph> parse(InputStream is, URI uri) throws IOException, ParserException {
		this.subjectURI = uri;
		return parse(is, uri, new Properties());
	}

	public List<IGraph> parse(URI uri) throws IOException, ParserException {
		this.subjectURI = uri;
		InputStream is = uri.toURL().openStream();
		try {
			return parse(is, null, new Properties());
		} finally {
			is.close();
		}
	}

	public List<IGraph> parse(URI uri, Properties config) throws IOException, ParserException {
		this.subjectURI = uri;
		InputStream is = uri.toURL().openStream();
		try {
			return parse(is, uri, config);
		} finally {
			is.close();
		}
	}

	public List<IGraph> parse(InputStream is, Properties config) throws IOException, ParserException {
		return parse(is, null, config);
	}

	public List<IGraph> parse(InputStream is, URI uri, Properties config) throws IOException, ParserException {
		List<IGraph> graphs = new ArrayList<IGraph>();
		IGraph graph = createGraph();
		DataInputStream in = new DataInputStream(is);
		BufferedReader br = new BufferedReader(new InputStreamReader(in, ENCODING));
		String line;
		// One-based and advanced for every line, skipped ones included, so the error message cites
		// the physical line number.
		int count = 1;
		while ((line = br.readLine()) != null) {
			// The comment pattern is anchored at column zero, so a line with spaces before "#" is
			// not skipped and must match the triple pattern.
			if (line.matches(RE_BLANK_LINE) || line.matches(RE_COMMENT_LINE)) {
				// blank and comment lines are skipped
			} else if (!line.matches(RE_TRIPLE_LINE)) {
				throw new ParserException(MessageFormat.format(Messages.getString("Parser.exception.bad-format"), //$NON-NLS-1$
						line, count));
			} else {
				Matcher m = triple.matcher(line);
				if (m.matches()) {
					ReferenceNode subject = (ReferenceNode) makeNode(m.group(1));
					if (subject instanceof URINode) {
						// A subject URI with an empty string form is replaced by the uri argument.
						// parse(InputStream) and parse(URI) pass null for that argument.
						if (((URINode) subject).getValue().toString().equals("")) { //$NON-NLS-1$
							((URINode) subject).setValue(uri);
						}
					}
					URINode predicate = (URINode) makeNode(m.group(2));
					Node object = null;
					// With no suffix the object goes through makeNode. With a suffix, the quotes
					// are stripped and a tagged or typed LiteralNode is built directly.
					if (m.group(4) == null) {
						object = makeNode(m.group(3));
					} else {
						String text = m.group(3);
						if (m.group(5) != null) {
							object = new LiteralNode(text.substring(1, text.length() - 1), m.group(5));
						} else {
							try {
								object = new LiteralNode(text.substring(1, text.length() - 1), new URI(m.group(6)));
							} catch (URISyntaxException ex) {
								object = new LiteralNode(text.substring(1, text.length() - 1));
							}
						}
					}
					graph.add(new Statement(subject, predicate, object));
				}
			}
			count++;
		}
		graphs.add(graph);
		return graphs;
	}

	public Class<? extends IGraph> getGraphImplementationClass() {
		return this.defaultGraphClass;
	}

	public void setGraphImplementationClass(Class<? extends IGraph> graphClass) {
		this.defaultGraphClass = graphClass;
	}

	@SuppressWarnings("nls")
	private IGraph createGraph() throws ParserException {
		try {
			// Class.newInstance needs an accessible no-argument constructor. Both reflective
			// failures are wrapped in a ParserException naming the class.
			return this.defaultGraphClass.newInstance();
		} catch (InstantiationException e) {
			throw new ParserException(String.format(Messages.getString("Parser.exception.constructor-error"), //$NON-NLS-1$
					this.defaultGraphClass.getCanonicalName()), e);
		} catch (IllegalAccessException e) {
			throw new ParserException(String.format(Messages.getString("Parser.exception.constructor-error"), //$NON-NLS-1$
					this.defaultGraphClass.getCanonicalName()), e);
		}
	}

	/**
	 * Chooses the node kind by the text's leading characters and returns null for text that
	 * matches none of them. ParserException is thrown here without a throws clause, so it must be
	 * unchecked.
	 */
	private Node makeNode(String text) {

		if (text.equals("<>")) {
			return factory.createURINode(subjectURI);
		}

		if (text.startsWith("<")) {
			try {
				return factory.createURINode(new URI(text.substring(1, text.length() - 1)));
			} catch (URISyntaxException ex) {
				throw new ParserException(ex.getMessage(), ex);
			}
		}

		if (text.startsWith("_:")) {
			return factory.createBlankNode(text);
		}

		if (text.startsWith("\"")) {
			return factory.createStringLiteral(text.substring(1, text.length() - 1));
		}

		return null;
	}

}
