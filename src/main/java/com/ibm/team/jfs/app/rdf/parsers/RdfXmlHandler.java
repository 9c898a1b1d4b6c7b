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
import com.ibm.team.jfs.app.rdf.names.RDF;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns RDF/XML into graphs. Each top-level node element, and each property found
 * directly under rdf:RDF or at document top, starts a new graph. Graphs collect in order in
 * getGraphs().
 */
public class RdfXmlHandler extends DefaultHandler {

	private static final NamespacedName RDF_RDF = new NamespacedName(RDF.RDF);

	private static final NamespacedName RDF_DESCRIPTION = new NamespacedName(RDF.DESCRIPTION);

	private static final NamespacedName RDF_BAG = new NamespacedName(RDF.BAG);

	private static final NamespacedName RDF_SEQ = new NamespacedName(RDF.SEQ);

	private static final NamespacedName RDF_ALT = new NamespacedName(RDF.ALT);

	private static final NamespacedName RDF_ABOUT = new NamespacedName(RDF.ABOUT);

	private static final NamespacedName RDF_ID = new NamespacedName(RDF.ID);

	private static final NamespacedName RDF_RESOURCE = new NamespacedName(RDF.RESOURCE);

	private static final NamespacedName RDF_TYPE = new NamespacedName(RDF.TYPE);

	private static final NamespacedName RDF_DATATYPE = new NamespacedName(RDF.DATATYPE);

	private static final NamespacedName RDF_LI = new NamespacedName(RDF.LI);

	private Set<String> precludedNamespaces = new HashSet<String>();

	private List<IGraph> graphs = new ArrayList<IGraph>();

	private IGraph currentGraph = null;

	/**
	 * Shared by every Element, so blank node labels run _:B1, _:B2, ... and never repeat within
	 * one handler.
	 */
	private int bnodeCounter = 1;

	private String defaultSubject = null;

	Stack<Element> elementStack = new Stack<Element>();

	Stack<String> xmlBaseStack = new Stack<String>();

	NodeFactory factory = new NodeFactory();
	private Class<? extends IGraph> defaultGraphClass = Graph.class;

	/**
	 * Create a new RDF/XML handler for a SAX parser.
	 *
	 * @param defaultSubject
	 *            the subject to use in case no items further explicitly
	 *            declare it
	 */
	public RdfXmlHandler(String defaultSubject) {
		super();
		// With no subject given, the root's subject is a fresh blank node. It is always _:B1,
		// because nothing else has used the counter yet.
		if (defaultSubject == null) {
			// Should already be normalized
			this.defaultSubject = new Element(ElementKind.Root).bnode();
		} else {
			this.defaultSubject = defaultSubject;
		}

		// Underspecified namespaces for which we don't do anything
		this.precludedNamespaces.add("");
		this.precludedNamespaces.add("http://www.w3.org/XML/1998/namespace");
		this.precludedNamespaces.add("http://www.w3.org/2001/XMLSchema#");
	}

	public List<IGraph> getGraphs() {
		return graphs;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);

		// Exactly one base is pushed per started element, inherited from the parent when the
		// element has no xml:base. This keeps the stack in step with element depth for normalize()
		// and endElement().
		String base = attributes.getValue("http://www.w3.org/XML/1998/namespace", "base");
		if (base == null) {
			if (xmlBaseStack.size() > 0) {
				xmlBaseStack.push(xmlBaseStack.peek());
			} else {
				xmlBaseStack.push(null);
			}
		} else {
			xmlBaseStack.push(base);
		}

		// Elements without a namespace are rejected. endElement returns early for them, so neither
		// stack is pushed nor popped for them.
		if (uri.equals("")) {
			final String format = Messages.getString("IllegalState.exception.element.not-null");
			throw new IllegalStateException(String.format(format, localName));
		}

		Element currentElement = null;

		String about = attributes.getValue(RDF_ABOUT.getNamespace(), RDF_ABOUT.getName());
		String id = attributes.getValue(RDF_ID.getNamespace(), RDF_ID.getName());

		if (uri.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#")) {

			if (localName.equals(RDF_RDF.getName())) {
				currentElement = new Element(ElementKind.Root, defaultSubject);

			} else if (localName.equals(RDF_DESCRIPTION.getName()) || //
					localName.equals(RDF_BAG.getName()) || //
					localName.equals(RDF_SEQ.getName()) || //
					localName.equals(RDF_ALT.getName())) {
				if (localName.equals(RDF_DESCRIPTION.getName())) {
					currentElement = new Element(ElementKind.Description);
				} else {
					currentElement = new Element(ElementKind.TypedGraph);
					currentElement.predicate = uri + localName;
				}

				// Subject is either unique, added as a bnode, or gotten from an
				// about
				Element last = null;
				if (elementStack.size() > 0) {
					last = elementStack.peek();
				}

				// An empty rdf:about names the default subject. A non-empty one is resolved
				// against the current base.
				if (about != null) {
					// This will either be merged with an earlier resource
					// (siblings will be merged) or else it will be a virtual
					// blank node identifier. Either way, retain about.
					if (about.equals("")) {
						currentElement.subject = defaultSubject;
					} else {
						currentElement.subject = normalize(about, false);
					}
				} else if ((id != null) && (!id.equals(""))) {
					currentElement.subject = normalize(id, true);
				} else {
					currentElement.subject = currentElement.bnode();
				}

				// Need to change last element to an object
				if ((last != null) && (last.kind == ElementKind.Property)) {
					// Change the kind, the object is this element's subject
					last.kind = ElementKind.SubGraph;
					last.url = currentElement.subject;
				} else {
					// A node element that is not the object of an open property is a new top-level
					// resource, so it gets its own graph.
					currentGraph = createGraph();
					graphs.add(currentGraph);
				}

			} else if (localName.equals(RDF_TYPE.getName())) {
				// Needs to be added as the object of the statement. This would
				// require being able to modify the last statement added to the
				// graph

				currentElement = new Element(ElementKind.Property);
				// Assumes an enclosing element. If rdf:type comes first in the document, peek()
				// throws EmptyStackException.
				currentElement.subject = elementStack.peek().subject;
				currentElement.predicate = uri + localName;

			}
		}

		// Any element not handled above and not in a precluded namespace is treated as a property.
		if (currentElement == null) {
			if (!precludedNamespaces.contains(uri)) {
				boolean subgraph = false;

				currentElement = new Element(ElementKind.Property);
				if (elementStack.size() > 0) {
					Element top = elementStack.peek();
					if (top.kind == ElementKind.Root) {
						subgraph = true;
					} else {
						currentElement.subject = top.subject;
					}
				} else {
					subgraph = true;
				}

				if (about != null) {
					if (!about.equals("")) {
						currentElement.subject = normalize(about, false);
					} else {
						currentElement.subject = defaultSubject;
					}
				} else if (id != null) {
					// Just need to reify the statement
					currentElement.reifyAs = normalize(id, true);
				}

				// A property with no real subject (top of document, or directly under rdf:RDF)
				// becomes a typed node. makeStatement later emits subject rdf:type <element name>.
				if (subgraph) {
					// Need to finish the statement, start a new graph, and
					// start
					// over
					currentGraph = createGraph();
					graphs.add(currentGraph);
					currentElement.kind = ElementKind.TypedGraph;

					// Just assume that it is reified at the new subject
					if (currentElement.reifyAs != null) {
						currentElement.subject = currentElement.reifyAs;
					}
				}

				currentElement.predicate = uri + localName;

				// Fix the previous item in the stack if it, too, is a property
				// the way to do this is for this item to be marked as a subject
				if (elementStack.size() > 0) {
					Element last = elementStack.peek();
					if (last.kind == ElementKind.Property) {
						// A property nested in a property without rdf:resource: the outer one gets
						// a blank-node object, and this element becomes a typed node of that
						// object.
						if (last.url == null) {
							last.kind = ElementKind.SubGraph;
							last.setObjectToBNode();
						}
						// If we have about here, that sets the subject for this
						// item's properties.
						if (about != null) {
							if (!about.equals("")) {
								last.url = normalize(about, false);
							}
						} else if ((id != null) && (!id.equals(""))) {
							last.url = normalize(id, true);
							currentElement.reifyAs = last.url;
						}
						currentElement.kind = ElementKind.TypedGraph;
						currentElement.subject = last.url;
					}
				}
			}
		}

		if (currentElement == null) {
			throw new IllegalStateException(Messages.getString("IllegalState.exception.element.not-null"));
		}

		if ((currentElement.kind == ElementKind.Property) && (currentElement.predicate.equals(RDF_LI.getFullName()))
				&& (elementStack.size() > 0)) {
			// Deal with rdf:li by generating an rdf:_n predicate and incrementing the
			// count.
			Element previous = elementStack.peek();
			// rdf:li numbering comes from the parent's counter, which starts at 1. The first li
			// becomes rdf:_1, the second rdf:_2. A listItem of 0 means the element is not a list
			// item.
			currentElement.listItem = previous.counter++;
		}

		elementStack.push(currentElement);

		// Read before the attribute loop. If the object is already a blank node, attributes attach
		// to it without creating another one.
		boolean subgraph = currentElement.isObjectBNode();

		// Add properties for any other attributes
		for (int i = 0; i < attributes.getLength(); i++) {
			if (attributes.getURI(i).equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#")) {
				if (attributes.getLocalName(i).equals(RDF_RESOURCE.getName())) {
					// Use the "based link" value as the object
					currentElement.url = normalize(attributes.getValue(i), false);
				} else if (attributes.getLocalName(i).equals(RDF_DATATYPE.getName())) {
					// Normalize the datatype
					currentElement.dataType = normalize(attributes.getValue(i), false);
				}
			} else if (attributes.getURI(i).equals("http://www.w3.org/XML/1998/namespace")) {
				if (attributes.getLocalName(i).equals("lang")) {
					// Retain the language for the literal
					currentElement.language = attributes.getValue(i);
				}
			} else if (!precludedNamespaces.contains(attributes.getURI(i))) {
				// Compressed case, elements within custom namespaces
				// Relative urls not dealt with here

				// Must start a new graph at this point, if not already
				if (!subgraph) {
					// Generate the graph with a blank node at its location
					if ((currentElement.kind == ElementKind.Property) && (currentElement.url == null)) {
						// A property attribute on a property without rdf:resource gives it a
						// blank-node object. The attribute statements then describe that node.
						currentElement.kind = ElementKind.SubGraph;
						currentElement.setObjectToBNode();
					}

					subgraph = true;
				}

				// pred/obj pairs all get added as flatly connected statements
				// to the graph when we go to assign them to a new statement

				try {
					Element element = new Element(ElementKind.Property);

					// Attribute statements are about the object when one is set, otherwise about
					// the subject.
					if (currentElement.url == null) {
						element.subject = currentElement.subject;
					} else {
						element.subject = currentElement.url;
					}
					// Predicate is namespace plus local name. For example "ns#" and "title" give
					// "ns#title".
					element.predicate = attributes.getURI(i) + attributes.getLocalName(i);
					element.value = attributes.getValue(i);

					// Generate the statement from the element
					currentGraph.add(element.makeStatement());

				} catch (URISyntaxException e) {
					// A malformed URI drops only this attribute's statement. Parsing continues.
					e.printStackTrace();
				}

			}
		}

		// New element pushed, reset the character data
		currentElement.characterData = new StringBuilder();
	}

	/**
	 * Absolute URIs are returned as given. Relative ones resolve against the innermost xml:base,
	 * or against the default subject when that base is null or empty. fragment=true (rdf:ID)
	 * resolves "#" + value, so "x" against "doc" gives "doc#x". Any failure returns the input
	 * unchanged.
	 */
	private String normalize(String uri, boolean fragment) {
		try {
			/*
			 * Normalize the href using the base URI
			 */
			URI raw = new URI(uri);
			if (raw.isAbsolute()) {
				// do nothing
				return uri;
			}

			// Resolve subject of the statement using the base URI
			String base = "";
			if (xmlBaseStack.size() > 0) {
				base = xmlBaseStack.peek();
			} else {
				// Found nothing to be used as the base
				return uri;
			}

			// Blank base falls back to the default subject, meaning
			// "same document"
			if ((base == null) || (base.equals(""))) {
				if (!defaultSubject.equals("")) {
					base = defaultSubject;
				}
			}

			if (base == null) {
				// Base given was explicitly set to null, can't resolve
				return uri;
			}

			URI baseu = new URI(base);

			if (fragment) {
				// Return the resolved URI with the fragment appended to it
				return baseu.resolve("#" + uri).toString();
			}

			// A base with a scheme but an empty path would otherwise join directly to the
			// reference. A "/" is added first so the result has a proper path.
			if (baseu.isAbsolute() && baseu.getPath().equals("") && !uri.startsWith("/")) {
				return baseu.resolve("/" + uri).toString();
			}
			return baseu.resolve(raw).toString();
		} catch (Exception ex) {
			return uri;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text run over several calls, so chunks are appended to the innermost
		// element, not assigned.
		super.characters(ch, start, length);
		// Add to the top-of-stack
		elementStack.peek().characterData.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (uri.equals("")) {
			return;
		}

		// Pop the stack
		Element element = elementStack.pop();

		// Root and Description produce no statement. Property checks its end tag, then falls
		// through to the same emission as SubGraph and TypedGraph.
		switch (element.kind) {
		case Property:
			if (!element.predicate.equals(uri + localName)) {
				// Just a sanity check on the order of things as we parse them
				throw new IllegalStateException(Messages.getString("IllegalState.element.invalid-stack"));
			}
		case SubGraph:
		case TypedGraph:
			try {
				// Statements go to the most recently created graph, not necessarily the one
				// current when this element started.
				currentGraph.add(element.makeStatement());
				if (element.reifyAs != null) {
					currentGraph.addAll(element.makeReifiedStatement());
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

		// Pops the base pushed in startElement for this element.
		if (xmlBaseStack.size() > 0) {
			xmlBaseStack.pop();
		}
	}

	public void setGraphImplementationClass(Class<? extends IGraph> graphClass) {
		defaultGraphClass = graphClass;
	}

	/**
	 * The graph class needs an accessible no-argument constructor. Failures surface as
	 * ParserException.
	 */
	private IGraph createGraph() throws ParserException {
		IGraph graph = null;
		try {
			graph = defaultGraphClass.newInstance();
		} catch (InstantiationException e) {
			throw new ParserException(String.format(Messages.getString("Parser.exception.constructor-error"), defaultGraphClass.getCanonicalName()), e); //$NON-NLS-1$
		} catch (IllegalAccessException e) {
			throw new ParserException(String.format(Messages.getString("Parser.exception.constructor-error"), defaultGraphClass.getCanonicalName()), e); //$NON-NLS-1$
		}
		return graph;
	}

	/*
	 * Stack items, to make the code easier to write.
	 */

	private class Element {
		ElementKind kind = null;

		// Set at creation by either being given a string, or derived from a
		// "rdf:about" or "rdf:ID" property, or being generated as a blank node
		String subject = null;

		String predicate = null;

		int listItem = 0;

		String url = null;

		String language = null;

		String dataType = null;

		String value = null;

		StringBuilder characterData = null;

		int counter = 1;

		/*
		 * Currently only support "rdf:ID", not "rdf:aboutEach". In general,
		 * there should be an indication that this statement will be reified
		 * with the value as its target.
		 */
		String reifyAs = null;

		public Element(ElementKind kind) {
			super();
			this.kind = kind;
			this.subject = bnode();
		}

		public Element(ElementKind kind, String subject) {
			this.kind = kind;
			this.subject = subject;
		}

		/**
		 * Sets the url to be a bnode.
		 */
		public void setObjectToBNode() {
			url = bnode();
		}

		public String bnode() {
			return String.format("%sB%d", "_:", bnodeCounter++);
		}

		public boolean isObjectBNode() {
			if ((url != null) && (url.startsWith("_:"))) {
				return true;
			}
			return false;
		}

		public Statement makeStatement() throws URISyntaxException {

			// This mutates url and predicate, so it must run only once per element.
			if (kind == ElementKind.TypedGraph) {
				// Store the typed object URL
				url = predicate;
				// Create the RDF type predicate
				predicate = RDF.TYPE.toString();
			}

			if (listItem > 0) {
				// For example, listItem 3 gives the predicate rdf:_3.
				predicate = String.format("%s_%d", RDF_LI.getNamespace(), listItem);
			}

			return makeStatement(predicate);
		}

		public List<Statement> makeReifiedStatement() throws URISyntaxException {
			List<Statement> statements = new ArrayList<Statement>(4);
			// Only properties with rdf:ID are reified, as four statements (type, subject,
			// predicate, object). Other elements get an empty list.
			if ((reifyAs != null) && (kind == ElementKind.Property)) {
				Statement self = makeStatement(predicate);

				// The URI syntax exception is not caught here
				URINode subject = factory.createURINode(new URI(reifyAs));
				statements.add(new Statement(subject, factory.createURINode(RDF.TYPE), factory
						.createURINode(RDF.STATEMENT)));
				statements.add(new Statement(subject, factory.createURINode(RDF.SUBJECT), self.getSubject()));
				statements.add(new Statement(subject, factory.createURINode(RDF.PREDICATE), self.getPredicate()));
				statements.add(new Statement(subject, factory.createURINode(RDF.OBJECT), self.getObject()));
			}
			return statements;
		}

		private Statement makeStatement(String predicate) throws URISyntaxException {
			ReferenceNode subject = null;

			if (this.subject.startsWith("_:")) {
				// Blank node subject
				subject = factory.createBlankNode(this.subject);
			} else {
				subject = factory.createURINode(new URI(this.subject));
			}

			// A value from an attribute wins over character data. characterData is always set by
			// the end of startElement.
			if (value == null) {
				value = characterData.toString();
			}
			Node object = null;

			if (url != null) {
				// Object is either a URI or a blank node
				if (url.startsWith("_:")) {
					object = factory.createBlankNode(url);
				} else {
					object = factory.createURINode(new URI(url));
				}
			} else {
				// Literals, either with language or datatype
				if (dataType != null) {
					// A datatype takes precedence over xml:lang. Text the datatype cannot parse is
					// kept as a typed literal with the raw value.
					try {
						object = LiteralNode.parseLiteral(value, dataType);
					} catch (ParseException e) {
						object = new LiteralNode(value, new URI(dataType));
					}
				} else if (language != null) {
					object = new LiteralNode(value, language);
				} else {
					object = factory.createStringLiteral(value);
				}
			}

			return new Statement(subject, factory.createURINode(new URI(predicate)), object);
		}

		@Override
		public String toString() {
			return String.format("{%s <%s> <%s> <%s>}", kind, subject, predicate, url);
		}

	}

	private enum ElementKind {
		Root, Description, Property, SubGraph, TypedGraph,
	}

}
