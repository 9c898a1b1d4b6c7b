package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * An IEmitter implementation that produces an HTML+RDFa 1.0 document.
 * 
 * Configuration Properties:
 * 
 * <ul>
 * <li><b>html.title</b> - allows you to set the HTML document title. If omitted
 * "RDF Documentor" is used.</li>
 * <li><b>html.css</b> - allows you to locate the CSS used to style the HTML
 * document. If omitted a default CSS will be embedded in the header. If present
 * the css link will be used instead.</li>
 * <li><b>rdf.namespace.prefixes</b> - a Map of namespace prefixes normally
 * specified in the source RDF file and passed in through the configuration
 * properties. These are used to control the corresponding RDFa prefixes. Any
 * namespace prefix not explicitly defined by this map will be considered a
 * default prefix.</li>
 * </ul>
 * 
 */
public class HtmlDocumentEmitter implements IEmitter {

	/** The title text. */
	public static final String CONFIG_HTML_TITLE = "html.title";
	/** The name of the stylesheet to link */
	public static final String CONFIG_HTML_CSS = "html.css";
	/**
	 * the namespace prefix mapping that came from the original file. If not
	 * provided, defaults will be used.
	 */
	public static final String CONFIG_NAMESPACE_PREFIXES = "rdf.namespace.prefixes";

	/*
	 * the fixed encoding for this doc. If you want something else consume
	 * the stream and re-encode it somehow else.
	 */
	private static final String ENCODING = CharsetEncodings.UTF_8;

	/** xml processing instruction byte array. */
	private static byte[] HTML_XML_PI = null;
	/** doctype declaration byte array */
	private static byte[] HTML_XML_DTD = null;

	private static byte[] HTML_ST_HTML_1 = null;
	private static byte[] HTML_ST_HTML_2 = null;
	private static byte[] HTML_EN_HTML = null;

	// <head>
	private static byte[] HTML_ST_HEAD = null;
	private static byte[] HTML_EN_HEAD = null;
	private static byte[] HTML_ST_TITLE = null;
	private static byte[] HTML_EN_TITLE = null;
	// </head>

	private static byte[] HTML_ST_BODY = null;
	private static byte[] HTML_EN_BODY = null;

	private static byte[] HTML_ST_H1 = null;
	private static byte[] HTML_EN_H1 = null;

	private static byte[] HTML_ST_TABLE = null;
	private static byte[] HTML_EN_TABLE = null;

	// <td
	private static byte[] HTML_ST_TR = null;
	private static byte[] HTML_EN_TR = null;

	private static byte[] HTML_ST_TD_G = null;
	private static byte[] HTML_ST_TD_N = null;
	private static byte[] HTML_ST_TD_R = null;
	private static byte[] HTML_ST_TD_B = null;
	private static byte[] HTML_ST_TD_P = null;
	private static byte[] HTML_STEN_TD = null;
	private static byte[] HTML_EN_TD = null;
	// </td>

	private static byte[] HTML_EN_DIV = null;
	private static byte[] HTML_EN_SPAN = null;

	private static byte[] HTML_NBSP = null;
	private static byte[] VALIDATOR = null;

	static {
		// UTF-8 is a charset every Java platform must support, so the catch is not expected to
		// run.
		try {
			// The declared encoding must stay in step with ENCODING.
			HTML_XML_PI = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					.getBytes(ENCODING);
			HTML_XML_DTD = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML+RDFa 1.0//EN\" \"http://www.w3.org/MarkUp/DTD/xhtml-rdfa-1.dtd\">\n"
					.getBytes(ENCODING);

			// The html start tag is split in two so that write can insert the xmlns declarations
			// between the halves. The tag stays open until HTML_ST_HTML_2.
			HTML_ST_HTML_1 = "<html xmlns=\"http://www.w3.org/1999/xhtml\""
					.getBytes(ENCODING);
			HTML_ST_HTML_2 = " version=\"XHTML+RDFa 1.0\" xml:lang=\"en\" lang=\"en\">\n"
					.getBytes(ENCODING);
			HTML_EN_HTML = "</html>\n".getBytes(ENCODING);

			HTML_ST_HEAD = "<head>\n".getBytes(ENCODING);
			HTML_EN_HEAD = "</head>\n".getBytes(ENCODING);
			HTML_ST_TITLE = "<title>".getBytes(ENCODING);
			HTML_EN_TITLE = "</title>\n".getBytes(ENCODING);

			HTML_ST_BODY = "<body>\n".getBytes(ENCODING);
			HTML_EN_BODY = "</body>\n".getBytes(ENCODING);

			HTML_ST_H1 = "<h1>".getBytes(ENCODING);
			HTML_EN_H1 = "</h1>\n".getBytes(ENCODING);

			HTML_ST_TABLE = "<table class=\"graph\">".getBytes(ENCODING);
			HTML_EN_TABLE = "</table>\n".getBytes(ENCODING);

			HTML_ST_TR = "<tr>".getBytes(ENCODING);
			HTML_EN_TR = "</tr>\n".getBytes(ENCODING);

			// colspan 3 spans the three cells of each statement row: empty, name and value.
			HTML_ST_TD_G = "<td class=\"graph\" colspan=\"3\">"
					.getBytes(ENCODING);
			HTML_ST_TD_N = "<td class=\"name\">".getBytes(ENCODING);
			HTML_ST_TD_R = "<td class=\"resource\">".getBytes(ENCODING);
			HTML_ST_TD_B = "<td class=\"blank\">".getBytes(ENCODING);
			HTML_ST_TD_P = "<td class=\"property\">".getBytes(ENCODING);
			HTML_STEN_TD = "<td class=\"empty\"> </td>".getBytes(ENCODING);
			HTML_EN_TD = "</td>\n".getBytes(ENCODING);

			HTML_EN_DIV = "</div>\n".getBytes(ENCODING);
			HTML_EN_SPAN = "</span>".getBytes(ENCODING);

			HTML_NBSP = " ".getBytes(ENCODING);
			VALIDATOR = "<p about=\"\" resource=\"http://www.w3.org/TR/rdfa-syntax\" rel=\"dct:conformsTo\" xmlns:dct=\"http://purl.org/dc/terms/\"><a href=\"http://validator.w3.org/check?uri=referer\"><img src=\"http://www.w3.org/Icons/valid-xhtml-rdfa-blue\" alt=\"Valid XHTML + RDFa\"/></a></p>"
					.getBytes(ENCODING);
		} catch (UnsupportedEncodingException e) {
			// just stop here.
		}
	}

	/**
	 * Blank nodes already drawn inline. It is cleared on every write call.
	 */
	Set<BlankNode> emittedBlankNodes = new HashSet<BlankNode>();
	/**
	 * Subjects whose tables are being drawn, which are not drawn again inside themselves.
	 */
	Set<ReferenceNode> drawing = new HashSet<ReferenceNode>();
	/**
	 * Keys are namespace URIs and values are prefixes, the reverse of the usual prefix-to-URI
	 * direction. It is replaced on every write call.
	 */
	Map<String, String> nsMap = null;

	@Override
	public void write(IGraph graph, OutputStream os) throws IOException,
			ParserException {
		write(graph, new Properties(), os);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void write(IGraph graph, Properties config, OutputStream os)
			throws IOException, ParserException {
		String title = "RDF Documentor";
		emittedBlankNodes.clear();
		drawing.clear();

		if (config.containsKey(CONFIG_HTML_TITLE)) {
			title = config.getProperty(CONFIG_HTML_TITLE);
		}

		if (config.containsKey(CONFIG_NAMESPACE_PREFIXES)) {
			// Unchecked cast: the entry must be a Map from namespace URI to prefix, in the same
			// direction as the defaults below.
			nsMap = (Map<String, String>) (config.get(CONFIG_NAMESPACE_PREFIXES));
		} else {
			// Without a supplied map, only the rdf and rdfs namespaces get document-wide prefixes.
			// Any other namespace gets a local ns prefix on each element.
			nsMap = new HashMap<String, String>();
			// default prefixes with their default format
			nsMap.put("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
			nsMap.put("http://www.w3.org/2000/01/rdf-schema#", "rdfs");
		}

		os.write(HTML_XML_PI);
		os.write(HTML_XML_DTD);

		os.write(HTML_ST_HTML_1);
		for (String namespace : nsMap.keySet()) {
			os.write(String.format(" xmlns:%s=\"%s\"",
					escapeXml(nsMap.get(namespace)), escapeXml(namespace))
					.getBytes(ENCODING));

		}
		os.write(HTML_ST_HTML_2);

		os.write(HTML_ST_HEAD);
		os.write(HTML_ST_TITLE);
		os.write(escapeXml(title).getBytes(ENCODING));
		os.write(HTML_EN_TITLE);

		// Must run before HTML_EN_HEAD, because both the link and style elements belong in the
		// head.
		writeStyle(os, config);

		os.write(HTML_EN_HEAD);

		os.write(HTML_ST_BODY);

		os.write(HTML_ST_H1);
		os.write(escapeXml(title).getBytes(ENCODING));
		os.write(HTML_EN_H1);

		// first write all the graphs representing a top level resource
		for (ReferenceNode subject : graph.subjects()) {
			if (subject.getKind() == Node.Kind.URI) {
				writeGraph(os, graph, subject);
			} else {
				// don't write the blank node graphs yet
			}
		}

		// now write all blank node only graphs not already touched
		for (ReferenceNode subject : graph.subjects()) {
			if (subject.getKind() == Node.Kind.BLANK
					&& !emittedBlankNodes.contains(subject)) {
				// write
				writeGraph(os, graph, subject);
			}
		}

		// about="" refers to this document itself.
		os.write(VALIDATOR);
		os.write(HTML_EN_BODY);
		os.write(HTML_EN_HTML);
	}

	private void writeStyle(OutputStream os, Properties config)
			throws IOException {
		if (config.containsKey(CONFIG_HTML_CSS)) {
			os.write(String.format(
					"<link href=\"%s\" rel=\"stylesheet\" media=\"all\" />",
					escapeXml(config.getProperty(CONFIG_HTML_CSS)))
					.getBytes(ENCODING));

		} else {
			// now write the internalized style
			os.write(("<style type=\"text/css\" id=\"internalStyle\">\n"
					+ "  body { margin:0; padding:0; font-size:12px; font-family:\"Lucida Grande\",\"Bitstream Vera Sans\",Verdana,Arial,sans-serif; }\n"
					+ "  h1,h2,h3,h4,h5 { font-weight:bold; }\n"
					+ "  h1 { font-size:18px; padding:0 6px 0 0; margin:0 0 .2em 0; }\n"
					+ "  h2 { font-size:16px; margin:1em 0 .5em 0; }\n"
					+ "  table.graph { border-top:1px solid #3a6465; border-left:2px solid #3a6465; border-right:none; border-bottom:none; padding:0px 0px; spacing: 0px 0px; width: 100%; }\n"
					+ "  td { font-size:11px; line-height:13px; border-bottom:none; border-top:none; padding:0px 0px; spacing: 0px 0px; vertical-align: top; }\n"
					+ "  td.graph { font-weight: bold; width: 70%; }\n"
					+ "  td.name { width: 20%; }\n"
					+ "  td.resource { width: 70%; }\n"
					+ "  td.property { width: 70%; }\n"
					+ "  td.blank { width: 70%; }\n"
					+ "  td.empty { width: 10%; }\n"
					+ "</style>\n").getBytes(ENCODING));
		}
	}

	private String makeDiv(ReferenceNode subject, IGraph graph) {
		String uri = null;

		if (subject.getKind() == Node.Kind.URI) {
			uri = ((URINode) subject).getValue().toString();
		} else {
			// put [] around it to remind folks that there is an uri value but
			// we can't put it out there for them.
			uri = String.format("[%s]", subject.toString());
		}
		return String.format("<div about=\"%s\">\n", escapeXml(uri));
	}

	/**
	 * Escapes the five XML special characters so values can sit in double-quoted attributes and
	 * element text. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. null is written as
	 * the text null.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * For a known namespace, the configured prefix is used. Otherwise the div declares xmlns:ns
	 * itself so that the ns-prefixed rel value resolves.
	 */
	private String makeRelDiv(URINode predicate, BlankNode object) {
		NamespacedName name = new NamespacedName(predicate.getValue());

		// if the namespace is known, we can back it out
		if (nsMap.containsKey(name.getNamespace())) {
			return String.format("<div rel=\"%s\" resource=\"[%s]\">\n",
					escapeXml(name.toQName(nsMap.get(name.getNamespace()))),
					escapeXml(object.toString()));
		}

		return String.format(
				"<div rel=\"%s\" xmlns:ns=\"%s\" resource=\"[%s]\">\n",
				escapeXml(name.toQName("ns")), escapeXml(name.getNamespace()),
				escapeXml(object.toString()));
	}

	/**
	 * Same prefix rule as makeRelDiv, applied to a literal's property.
	 */
	private String makeSpan(URI property) {
		NamespacedName name = new NamespacedName(property);

		// if the namespace is known, we can back it out
		if (nsMap.containsKey(name.getNamespace())) {
			return String.format("<span property=\"%s\">",
					escapeXml(name.toQName(nsMap.get(name.getNamespace()))));
		}

		return String.format("<span property=\"%s\" xmlns:ns=\"%s\">",
				escapeXml(name.toQName("ns")), escapeXml(name.getNamespace()));
	}

	/**
	 * Same prefix rule as makeRelDiv, applied to a URI-valued property. The target URI is used as
	 * href, title and text.
	 */
	private String makeLink(URI property, URI uri) {
		String uris = escapeXml(uri.toString());
		NamespacedName name = new NamespacedName(property);

		// if the namespace is known, we can back it out
		if (nsMap.containsKey(name.getNamespace())) {
			return String.format("<a rel=\"%s\" href=\"%s\" title=\"%s\">%s</a>",
					escapeXml(name.toQName(nsMap.get(name.getNamespace()))),
					uris, uris, uris);
		}

		return String.format(
				"<a rel=\"%s\" href=\"%s\" title=\"%s\" xmlns:ns=\"%s\">%s</a>",
				escapeXml(name.toQName("ns")), uris, uris,
				escapeXml(name.getNamespace()), uris);

	}

	/**
	 * Link without rel, used for the subject's own heading row.
	 */
	private String makeLink(URI uri) {
		String uris = escapeXml(uri.toString());
		return String.format("<a href=\"%s\" title=\"%s\">%s</a>", uris, uris,
				uris);
	}

	/**
	 * Plain link with no RDFa attribute, so no xmlns is needed. The text is the prefixed name when
	 * the namespace is known, otherwise the bare name.
	 */
	private String makeNSLink(URI uri) {
		NamespacedName name = new NamespacedName(uri);

		// if the namespace is known, we can back it out
		if (nsMap.containsKey(name.getNamespace())) {
			return String.format("<a href=\"%s\" title=\"%s\">%s</a>",
					escapeXml(name.getFullName()), escapeXml(name.getFullName()),
					escapeXml(name.toQName(nsMap.get(name.getNamespace()))));
		}

		// no way to create an NS element since the NS is not known.
		return String.format("<a href=\"%s\" title=\"%s\">%s</a>",
				escapeXml(name.getFullName()), escapeXml(name.getFullName()),
				escapeXml(name.getName()));
	}

	/**
	 * Writes one subject as a div holding a table. URI subjects get a heading row, then each
	 * statement gets a row. It recurses for blank-node objects that have statements of their own.
	 */
	private void writeGraph(OutputStream os, IGraph graph,
			ReferenceNode subject) throws IOException {
		// HTML draw of the graph
		drawing.add(subject);
		os.write(makeDiv(subject, graph).getBytes(ENCODING));
		os.write(HTML_ST_TABLE);

		// if the subject can be about, then it is necessary to provide the
		// information
		if (subject.getKind() == Node.Kind.URI) {
			URINode about = (URINode) subject;
			os.write(HTML_ST_TR);
			os.write(HTML_ST_TD_G);
			os.write(makeLink(about.getValue()).getBytes(ENCODING));
			os.write(HTML_EN_TD);
			os.write(HTML_EN_TR);
		}

		// now the nodes with the subject being the reference
		// subject
		for (Statement statement : graph.matchesSubject(subject)) {
			os.write(HTML_ST_TR);

			// empty colums for the name
			os.write(HTML_STEN_TD);

			// predicate
			os.write(HTML_ST_TD_N);
			os.write(makeNSLink(statement.getPredicate().getValue())
					.getBytes(ENCODING));
			os.write(HTML_EN_TD);

			// object. based on the following values, the table may either
			// contain an HTML table of data or literal text
			switch (statement.getObject().getKind()) {
			case URI:
				// this is a link to some other item.
				URINode unode = (URINode) statement.getObject();
				os.write(HTML_ST_TD_R);
				os.write(makeLink(statement.getPredicate().getValue(), unode
						.getValue()).getBytes(ENCODING));
				os.write(HTML_EN_TD);
				break;
			case BLANK:
				BlankNode ref = (BlankNode) statement.getObject();

				// mark the blank node value as emitted, so we don't later
				// trigger a new
				// graph picture for it.
				emittedBlankNodes.add(ref);

				os.write(HTML_ST_TD_B);

				if (graph.matchesSubject(ref).size() > 0) {
					// it is some sort of graph, so we'll make a picture of it
					os.write(makeRelDiv(statement.getPredicate(), ref)
							.getBytes(ENCODING));
					// The nested table sits inside the rel div, so RDFa ties the predicate to the
					// blank node. HTML_EN_DIV below closes that div. A blank node drawn further up
					// gets the rel div alone, so a cycle ends.
					if (!drawing.contains(ref)) {
						writeGraph(os, graph, ref);
					}
					os.write(HTML_EN_DIV);
				} else {
					// weve matched 0 statements with this.
					os.write(HTML_NBSP);
				}
				os.write(HTML_EN_TD);
				break;

			case LITERAL:
				LiteralNode literal = (LiteralNode) statement.getObject();

				// literal value
				os.write(HTML_ST_TD_P);
				os.write(makeSpan(statement.getPredicate().getValue())
						.getBytes(ENCODING));
				os.write(escapeXml(literal.toRdfFormattedString())
						.getBytes(ENCODING));
				os.write(HTML_EN_SPAN);
				os.write(HTML_EN_TD);

				break;
			// Other object kinds leave the row with only two cells.
			default:
				break;
			}
			os.write(HTML_EN_TR);
		}
		os.write(HTML_EN_TABLE);
		// Closes the div opened by makeDiv.
		os.write(HTML_EN_DIV);
		drawing.remove(subject);
	}
}
