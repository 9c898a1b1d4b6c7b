package com.ibm.team.jfs.app.rdf.memory;

import com.ibm.team.jfs.app.internal.rdf.query.IDescribeable;
import com.ibm.team.jfs.app.internal.rdf.utils.Messages;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;
import com.ibm.team.jfs.app.rdf.INamedGraph;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.parsers.IEmitter;
import com.ibm.team.jfs.app.rdf.parsers.IParser;
import com.ibm.team.jfs.app.rdf.parsers.NTripleEmitter;
import com.ibm.team.jfs.app.rdf.parsers.NTripleParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Implementation of an IGraphStore that resides completely in memory, optionally saving graphs to a file.
 * <p>
 * Supported connect parameters:
 * <li> graph.store.filename   ... The path of the backing zip file
 * <li> graph.store.create     ... When "true", the file is replaced by an empty one; otherwise it is loaded
 */
public class GraphStore implements IGraphStore, IDescribeable {

	public static final String CONFIG_FILE_NAME = "graph.store.filename";
	public static final String CONFIG_CREATE_NEW = "graph.store.create";
	public static final String CONFIG_TRUE = "true";

	/* Resources */
	private static final String EX_CONNECTED = Messages.getString("IllegalState.exception.connected"); //$NON-NLS-1$

	private static final String EX_NOT_CONNECTED = Messages.getString("IllegalState.exception.disconnected"); //$NON-NLS-1$

	private static final String EX_FILE_ERROR = Messages.getString("IllegalArgument.exception.file.error"); //$NON-NLS-1$

	private static final String EX_NULL = Messages.getString("IllegalArgument.exception.not-null"); //$NON-NLS-1$

	/**
	 * Marks unnamed graphs in the zip file; saveFile writes it and loadFile tests for it.
	 */
	private static final String FILE_PREFIX = "__"; //$NON-NLS-1$
	
	/* Managed state */
	private List<IGraph> graphs = new ArrayList<IGraph>();
	
	/**
	 * Index of named graphs by name; every mutator keeps it in step with graphs.
	 */
	Map<URI, INamedGraph> namedGraphMap = new HashMap<URI, INamedGraph>(); 
	/* graph.store.filename Managed state */
	private String filename = null;
	
	private boolean connected = false;
	private Object connectionLock = new Object();

	/* Connectable */
	public synchronized void connect(Properties config) {
		// connect holds both this object's monitor and connectionLock, while disconnect holds only
		// the lock.
		synchronized (connectionLock) {
			// Disallow multiple calls to connect without disconnect
			if (connected) {
				throw new IllegalStateException(EX_CONNECTED);
			}
			// Both are cleared, since a connect that failed while loading leaves part of a file here.
			graphs.clear();
			namedGraphMap.clear();
			// Must be set before loading, because loadFile goes through add(), which rejects calls
			// while disconnected.
			connected = true;
			// Without a filename the store lives only in memory and commit writes nothing.
			if (config.containsKey(CONFIG_FILE_NAME)) {
				filename = config.getProperty(CONFIG_FILE_NAME);
				// Only the exact, case-sensitive value "true" recreates the file. Any other value
				// loads the existing file, which must then exist.
				if (config.containsKey(CONFIG_CREATE_NEW) && config.getProperty(CONFIG_CREATE_NEW).equals(CONFIG_TRUE)) {
					File file = new File(filename);
					// The file is left at zero bytes and gets content only on commit or
					// disconnect.
					file.delete();
					try {
						file.createNewFile();
					} catch (IOException e) {
						connected = false;
						throw new IllegalArgumentException(String.format(EX_FILE_ERROR, filename), e);
					}
				} else {
					// A file that cannot be read leaves the store disconnected, so that disconnect
					// cannot write a partly loaded store over it.
					try {
						loadFile(filename);
					} catch (IOException e) {
						connected = false;
						throw new IllegalArgumentException(String.format(EX_FILE_ERROR, filename), e);
					} catch (RuntimeException e) {
						connected = false;
						throw e;
					}
				}
			}
		}
	}
	
	public void disconnect() {
		synchronized (connectionLock) {
			// This operates more like closing a file than disconnecting
			commit();
			graphs.clear();
			namedGraphMap.clear();
			connected = false;
		}
	}
	
	public boolean isConnected() {
		return connected;
	}
	/* IGraphStore - General Graph Methods */
	public void commit() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		
		if (filename != null) {
			try {
				// Each commit rewrites the whole file from all graphs currently held.
				saveFile(filename);
			} catch (IOException e) {
				throw new IllegalArgumentException(String.format(EX_FILE_ERROR, filename), e);
			}
		}
	}

	public boolean add(IGraph graph) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		boolean changed = graphs.add(graph);
		if (changed && graph instanceof INamedGraph) {
			// A later named graph with an equal name replaces the map entry, while both stay in
			// the graph list.
			namedGraphMap.put(((INamedGraph) graph).getName(), (INamedGraph) graph);
		}
		return changed;
	}

	public boolean addAll(Collection<? extends IGraph> collection) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		boolean changed = graphs.addAll(collection);
		if (changed) {
			// Elements are cast to IGraph when retrieved, so the collection must hold only graphs.
			for (Iterator<IGraph> iterator = (Iterator<IGraph>) collection.iterator(); iterator.hasNext();) {
				IGraph graph = iterator.next();
				if (graph instanceof INamedGraph) {
					namedGraphMap.put(((INamedGraph) graph).getName(), (INamedGraph) graph);
				}
			}
		}
		return changed;
	}

	public void clear() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		graphs.clear();
		namedGraphMap.clear();
	}

	public boolean contains(Object object) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.contains(object);
	}

	public boolean containsAll(Collection<?> collection) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.containsAll(collection);
	}

	public boolean isEmpty() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.isEmpty();
	}

	public Iterator<IGraph> iterator() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.iterator();
	}

	public boolean remove(Object object) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		boolean changed = graphs.remove(object);
		if (changed) {
			if (object instanceof INamedGraph) {
				namedGraphMap.remove(((INamedGraph) object).getName());
			}
		}
		return changed;
	}

	public boolean removeAll(Collection<?> collection) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		boolean changed = graphs.removeAll(collection);
		if (changed) {
			// Elements are cast to IGraph when retrieved, so the collection must hold only graphs.
			for (Iterator<IGraph> iterator = (Iterator<IGraph>) collection.iterator(); iterator.hasNext();) {
				IGraph graph = iterator.next();
				if (graph instanceof INamedGraph) {
					namedGraphMap.remove(((INamedGraph) graph).getName());
				}
			}
		}
		return changed;
	}

	public boolean retainAll(Collection<?> collection) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		boolean changed = graphs.retainAll(collection);
		if (changed) {
			// Rebuild the name index from the graphs that remain
			namedGraphMap.clear();
			for (Iterator<IGraph> iterator = graphs.iterator(); iterator.hasNext();) {
				IGraph graph = iterator.next();
				if (graph instanceof INamedGraph) {
					namedGraphMap.put(((INamedGraph) graph).getName(), (INamedGraph) graph);
				}
			}
		}
		return changed;
	}

	public int size() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.size();
	}

	public Object[] toArray() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.toArray();
	}

	public <T> T[] toArray(T[] array) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return graphs.toArray(array);
	}

	public IGraph createGraph() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		IGraph graph = new Graph();
		add(graph);
		return graph;
	}
	
	/* IGraphStore - Named Graph Methods */
	public INamedGraph createNamedGraph(URI name) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		if (name == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "name")); //$NON-NLS-1$
		}
		INamedGraph graph = new NamedGraph(name);
		add(graph);
		return graph;
	}

	public INamedGraph get(URI name) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		if (name == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "name")); //$NON-NLS-1$
		}
		return namedGraphMap.get(name);
	}

	public boolean containsName(URI name) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		if (name == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "name")); //$NON-NLS-1$
		}
		return namedGraphMap.containsKey(name);
	}

	public Iterator<URI> graphNames() {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		return namedGraphMap.keySet().iterator();
	}

	public boolean remove(URI name) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		if (name == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "name")); //$NON-NLS-1$
		}
		// The map entry goes first; remove(graph) then drops the graph from the list, and its own
		// map removal finds nothing.
		INamedGraph graph = namedGraphMap.remove(name);
		if (graph != null) {
			return remove(graph);
		} else {
			return false;
		}
	}

	public List<Statement> describe(ReferenceNode identifier) {
		if (!connected) {
			throw new IllegalStateException(EX_NOT_CONNECTED);
		}
		if (identifier == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "identifier")); //$NON-NLS-1$
		}
		// Collect the description from every graph in the store
		List<Statement> described = new ArrayList<Statement>();
		for (Iterator<IGraph> iterator = iterator(); iterator.hasNext();) {
			// Every stored graph must be describeable, as Graph and IndexedGraph are.
			IDescribeable graph = (IDescribeable) iterator.next();
			described.addAll(graph.describe(identifier));
		}
		return described;
	}

	/* Save the graphs into a file oriented as a zip */
	private void saveFile(String fileName) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			ZipOutputStream zos = new ZipOutputStream(buffer);
			try {
				// Save each graph separately
				int count = 1;
				for (Iterator<IGraph> iterator = graphs.iterator(); iterator.hasNext();) {
					IGraph graph = iterator.next();
					String name = null;
					if (graph instanceof INamedGraph) {
						// Named graph
						name = ((INamedGraph) graph).getName().toString();
					} else {
						// Unnamed graph
						name = String.format("%s%d", FILE_PREFIX, count); //$NON-NLS-1$
						// The counter advances only for unnamed graphs, so they are stored as __1,
						// __2 and so on, in list order.
						count++;
					}
					
					// Create the zip entry
					ZipEntry entry = new ZipEntry(name);
					// Two graphs with equal names make putNextEntry throw ZipException, which
					// commit reports as IllegalArgumentException.
					zos.putNextEntry(entry);
					
					// Buffer the nt output before writing it to the zip
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
						// Serialize as N-Triples
						IEmitter emitter = new NTripleEmitter();
						emitter.write(graph, baos);
						// Write it into the zip stream
						zos.write(baos.toByteArray());
					} finally {
						baos.close();
					}
				}
			} finally {
				zos.close();
			}
		} finally {
			buffer.close();
		}
		// The file is written only once every graph is zipped, so a failure leaves it as it was.
		FileOutputStream file = new FileOutputStream(fileName);
		try {
			file.write(buffer.toByteArray());
		} finally {
			file.close();
		}
	}

	/* Load the graphs of a given file */
	private void loadFile(String fileName) throws IOException {
		// A missing file throws FileNotFoundException, which connect reports as
		// IllegalArgumentException.
		FileInputStream file = new FileInputStream(fileName);
		try {
			ZipInputStream zis = new ZipInputStream(file);
			try {
				ZipEntry entry = null;
				while ((entry = zis.getNextEntry()) != null) {
					// Determine if it's a named graph
					String name = null;
					if (!entry.getName().startsWith(FILE_PREFIX)) {
						name = entry.getName();
					}
					// Pull out the data into a bais
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					try {
						// Reads the entry one byte at a time until read() returns -1 at its end.
						for (int c = zis.read(); c != -1; c = zis.read()) {
							baos.write(c);
						}
						ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
						// Parse the data into a single graph
						try {
							IParser parser = new NTripleParser();
							// This local list shadows the field; add() below still stores into the
							// field. Only the first parsed graph is kept and any others are
							// dropped.
							List<IGraph> graphs = parser.parse(bais);
							if (name != null) {
								try {
									NamedGraph graph = new NamedGraph(new URI(name), graphs.get(0));
									add(graph);
								} catch (URISyntaxException e) {
									// Entries whose names are not valid URIs are skipped
								}
							} else {
								// Ignore name and add as a regular graph
								add(graphs.get(0));
							}
							zis.closeEntry();
						} finally {
							bais.close();
						}
					} finally {
						baos.close();
					}
				}
			} finally {
				zis.close();
			}
		} finally {
			file.close();
		}
	}
}
