/*
 * Tests NTripleParser, which reads N-Triples from a stream or file URI into a list of graphs, and
 * NTripleEmitter, which writes a graph as text. parse and write are also helpers for other test
 * classes, turning text into a graph and capturing emitter output as UTF-8. Parse errors carry the
 * line number and the bad text, and emitted text must parse back to an equal graph.
 */
package com.ibm.team.jfs.app.rdf.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;
import com.ibm.team.jfs.app.rdf.memory.IndexedGraph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NTripleTest {

	/**
	 * The comment and blank lines are skipped, leaving four statements; line numbers still count
	 * them.
	 */
	static final String DOCUMENT = "# a comment\n"
			+ "<urn:s> <urn:p> _:b1 .\n"
			+ "\n"
			+ "_:b1 <urn:name> \"Ada\"@en .\n"
			+ "_:b1 <urn:age> \"42\"^^<http://www.w3.org/2001/XMLSchema#long> .\n"
			+ "<urn:s> <urn:q> <urn:o> .\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	public static IGraph parse(String text) throws Exception {
		// Only the first graph of the parser's list is returned.
		return new NTripleParser().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).get(0);
	}

	public static String write(IEmitter emitter, IGraph graph) throws Exception {
		return write(emitter, graph, new Properties());
	}

	/**
	 * The emitter writes into a byte buffer, which is decoded as UTF-8.
	 */
	static String write(IEmitter emitter, IGraph graph, Properties config) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		emitter.write(graph, config, out);
		return out.toString("UTF-8");
	}

	@Test
	public void readsNTriplesFromAFileIntoTheCallersGraphClass() throws Exception {
		File file = folder.newFile("doc.nt");
		Files.write(file.toPath(), DOCUMENT.getBytes(StandardCharsets.UTF_8));
		NTripleParser parser = new NTripleParser();
		// The parser builds graphs of this class instead of its default.
		parser.setGraphImplementationClass(IndexedGraph.class);
		// Counting entries in /proc/self/fd before and after the parse checks that reading from a
		// file URI closes the file; this needs a system with /proc.
		int open = new File("/proc/self/fd").list().length;
		IGraph graph = parser.parse(file.toURI()).get(0);
		assertEquals(open, new File("/proc/self/fd").list().length);

		assertTrue(graph instanceof IndexedGraph);
		assertEquals(4, graph.size());
		BlankNode b1 = new BlankNode("b1");
		// Statement order is kept, so the first statement's object is _:b1.
		assertEquals(b1, graph.get(0).getObject());
		assertEquals(new LiteralNode("Ada", "en"), graph.matches(b1, new URINode(URI.create("urn:name")), null).get(0).getObject());
		LiteralNode age = (LiteralNode) graph.matches(b1, new URINode(URI.create("urn:age")), null).get(0).getObject();
		// toString of a typed literal gives only its lexical form, without the datatype.
		assertEquals("42", age.toString());
		assertEquals(URI.create("http://www.w3.org/2001/XMLSchema#long"), age.getDataType());
	}

	@Test
	public void refusesABadLineWithItsNumber() throws Exception {
		try {
			parse("<urn:s> <urn:p> <urn:o> .\n# note\n<urn:s> <urn:p> no-object\n");
			fail();
		} catch (ParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("line 3"));
			assertTrue(e.getMessage(), e.getMessage().contains("no-object"));
		}
		try {
			// A space inside angle brackets is refused, and the message quotes the bad text.
			parse("<urn:s> <urn:p> <urn:a b> .\n");
			fail();
		} catch (ParserException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("urn:a b"));
		}
	}

	@Test
	public void writesNTriplesThatReadBack() throws Exception {
		IGraph graph = parse(DOCUMENT);
		String text = write(new NTripleEmitter(), graph);
		assertTrue(text, text.contains("_:b1 <urn:name> \"Ada\"@en ."));
		assertTrue(text, text.contains("<urn:s> <urn:q> <urn:o> ."));
		// Graphs compare statement by statement, so blank-node labels must survive the round trip.
		assertEquals(graph, parse(text));
	}

	@Test
	public void writesSmallNumbersWithTheirDatatype() throws Exception {
		IGraph graph = parse("<urn:s> <urn:p> <urn:o> .\n");
		// An int literal is written with the xsd int datatype, not long.
		graph.add(new Statement(new URINode(URI.create("urn:s")), new URINode(URI.create("urn:age")), new LiteralNode(42)));
		graph.add(new Statement(new URINode(URI.create("urn:s")), new URINode(URI.create("urn:ratio")), new LiteralNode(0.5d)));
		String text = write(new NTripleEmitter(), graph);
		assertTrue(text, text.contains("<urn:s> <urn:age> \"42\"^^<http://www.w3.org/2001/XMLSchema#int> ."));
		// Index 2 is the third statement, the 0.5 literal; it reads back as "0.5" typed xsd
		// double.
		LiteralNode ratio = (LiteralNode) parse(text).get(2).getObject();
		assertEquals("0.5", ratio.toString());
		assertEquals(URI.create("http://www.w3.org/2001/XMLSchema#double"), ratio.getDataType());
	}
}
