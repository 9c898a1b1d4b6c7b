/*
 * Tests GraphStore, which holds named and unnamed graphs while connected and keeps them in a zip
 * file. connect takes Properties naming the file, plus a create flag that permits a file not yet
 * present. commit writes the graphs, and disconnect ends the session. createGraph and commit throw
 * IllegalStateException before connect, and a second connect throws too. With empty Properties the
 * store still accepts and describes graphs.
 */
package com.ibm.team.jfs.app.rdf.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.INamedGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Statement;

import java.io.File;
import java.net.URI;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphStoreTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The create flag is set only when asked; without it connect requires the file to exist, as
	 * the missing-file test shows.
	 */
	private Properties config(File file, boolean create) {
		Properties config = new Properties();
		config.setProperty(GraphStore.CONFIG_FILE_NAME, file.getPath());
		if (create) {
			config.setProperty(GraphStore.CONFIG_CREATE_NEW, GraphStore.CONFIG_TRUE);
		}
		return config;
	}

	@Test
	public void savesGraphsToAZipAndReadsThemBack() throws Exception {
		File file = new File(folder.getRoot(), "store.zip");
		URI name = URI.create("http://example.org/graphs/one");
		GraphStore store = new GraphStore();
		store.connect(config(file, true));
		store.createNamedGraph(name).addAll(GraphTest.statements());
		store.createGraph().add(new Statement(GraphTest.B, GraphTest.Q, new LiteralNode("other", "en")));
		// Both graphs are committed before disconnecting, and the reconnection below reads them
		// back from the file.
		store.commit();
		store.disconnect();
		assertFalse(store.isConnected());

		store.connect(config(file, false));
		// Two graphs: one named and one unnamed.
		assertEquals(2, store.size());
		assertTrue(store.containsName(name));
		// graphNames yields the named graph's name, checked here as its first entry.
		assertEquals(name, store.graphNames().next());
		INamedGraph named = store.get(name);
		assertEquals(5, named.size());
		assertEquals(2, named.matches(GraphTest.S, null, null).size());
		// describe gathers the blank node's statements from every graph in the store
		assertEquals(3, store.describe(GraphTest.B).size());
		// The removal is visible after the next connect, even though commit is not called again
		// before disconnect.
		assertTrue(store.remove(name));
		assertNull(store.get(name));
		store.disconnect();

		store.connect(config(file, false));
		assertEquals(1, store.size());
		IGraph unnamed = store.iterator().next();
		// The unnamed graph is all that remains, and it holds the single "other" statement.
		assertEquals(new LiteralNode("other", "en"), unnamed.get(0).getObject());
		store.disconnect();
	}

	@Test
	public void describesAcrossIndexedGraphs() throws Exception {
		GraphStore store = new GraphStore();
		store.connect(new Properties());
		store.add(new IndexedGraph(GraphTest.statements()));
		store.createGraph().add(new Statement(GraphTest.S, GraphTest.Q, new LiteralNode("more")));
		// describe(S) finds s p _:b1, s q "x", _:b1 p _:c1 and _:c1 q "deep" in the indexed graph,
		// plus s q "more" in the second graph: five.
		assertEquals(5, store.describe(GraphTest.S).size());
	}

	@Test
	public void refusesWorkWhileDisconnectedAndASecondConnect() throws Exception {
		GraphStore store = new GraphStore();
		try {
			store.createGraph();
			fail();
		} catch (IllegalStateException e) {
			assertEquals("The store is not connected.", e.getMessage());
		}
		try {
			store.commit();
			fail();
		} catch (IllegalStateException e) {
		}
		store.connect(new Properties());
		try {
			store.connect(new Properties());
			// A connected store refuses a second connect, with its own message.
			fail();
		} catch (IllegalStateException e) {
			assertEquals("The store is already connected.", e.getMessage());
		}
	}

	@Test
	public void reportsAMissingFileAndStaysDisconnected() {
		File missing = new File(folder.getRoot(), "missing.zip");
		GraphStore store = new GraphStore();
		try {
			// Without the create flag a missing file gives IllegalArgumentException naming it; the
			// store stays disconnected, so a retry with the flag succeeds.
			store.connect(config(missing, false));
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("missing.zip"));
		}
		assertFalse(store.isConnected());
		store.connect(config(missing, true));
	}

	@Test
	public void leavesTheFileAsItWasWhenACommitFails() throws Exception {
		File file = new File(folder.getRoot(), "store.zip");
		URI name = URI.create("urn:g");
		GraphStore store = new GraphStore();
		store.connect(config(file, true));
		INamedGraph graph = store.createNamedGraph(name);
		graph.addAll(GraphTest.statements());
		store.commit();
		// After the first commit, one statement is added and a second graph is created under the
		// same name; the next commit then throws.
		graph.add(new Statement(GraphTest.S, GraphTest.P, new LiteralNode("later")));
		store.createNamedGraph(name);
		try {
			store.commit();
			fail();
		} catch (IllegalArgumentException e) {
		}
		// A fresh store reads the five statements of the first commit, so the failed commit left
		// the file as it was and the "later" statement is absent.
		GraphStore reader = new GraphStore();
		reader.connect(config(file, false));
		assertEquals(5, reader.get(name).size());
	}
}
