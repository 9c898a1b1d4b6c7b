/*
 * Returns one shared node per key: each method checks a per-factory cache and builds and stores a
 * node only on a miss. All literal kinds share one map, keyed by the raw Date, Long or BigDecimal
 * value or by a slash-built string. Booleans return two static instances, and every method locks
 * the factory.
 */
package com.ibm.team.jfs.app.rdf;

import java.math.BigDecimal;
import java.net.URI;
import java.sql.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Factory for creating Nodes within RDF.
 * 
 */
public class NodeFactory {

	/**
	 * The true flag gives access order, so even get reorders entries; that is why lookups run
	 * under the factory lock.
	 */
	private Map<String, BlankNode> bnodeCache = new LinkedHashMap<String, BlankNode>(50, .75f, true); 
	private Map<URI, URINode> uriCache = new LinkedHashMap<URI, URINode>(50, .75f, true);
	private Map<Object, LiteralNode> literalCache = new LinkedHashMap<Object, LiteralNode>(100, .75f, true);
	/**
	 * These are shared by all factories, so every boolean literal is one of these two objects.
	 */
	private static final LiteralNode TRUE = new LiteralNode(true);
	private static final LiteralNode FALSE = new LiteralNode(false);
	
	public synchronized BlankNode createBlankNode(String value) {
		
		BlankNode node = bnodeCache.get(value);
		
		if (node == null) {
			node = new BlankNode(value);
			bnodeCache.put(value, node);
		}
		
		return node;
	}

	public synchronized URINode createURINode(URI value) {
		
		URINode node = uriCache.get(value);
		
		if (node == null) {
			node = new URINode(value);
			uriCache.put(value, node);
		}
		
		return node;
	}
	
	
	public synchronized LiteralNode createBooleanLiteral(boolean value) {
		
		if (value) {
			return TRUE;
		}
		
		return FALSE;
	}
	
	public synchronized LiteralNode createDateLiteral(Date value) {
		
		// A null date misses, the constructor then throws IllegalArgumentException, and nothing is
		// cached.
		LiteralNode node = literalCache.get(value);
		
		if (node == null) {
			node = new LiteralNode(value);
			literalCache.put(value, node);
		}
		
		return node;
	}
	
	public synchronized LiteralNode createLongLiteral(Long value)
	{
		LiteralNode node = literalCache.get(value);
		
		if (node == null) {
			node = new LiteralNode(value);
			literalCache.put(value, node);
		}
		
		return node;
	}
	
	public synchronized LiteralNode createDecimalLiteral(BigDecimal value)
	{
		// Keys follow BigDecimal.equals, which counts scale, so 1.0 and 1.00 get separate nodes.
		LiteralNode node = literalCache.get(value);
		
		if (node == null) {
			node = new LiteralNode(value);
			literalCache.put(value, node);
		}
		
		return node;
	}
	
	public synchronized LiteralNode createStringLiteral(String value) {
		
		// Slashes place value, language and datatype: abc gives abc//, abc with en gives abc/en/,
		// and abc with datatype x gives abc//x.
		String key = String.format("%s//", value); //$NON-NLS-1$
		
		LiteralNode node = literalCache.get(key);
		
		if (node == null) {
			node = new LiteralNode(value);

			literalCache.put(key, node);
		}
		
		return node;
	}
	
	public synchronized LiteralNode createStringLiteral(String value, String language) {
		
		String key = String.format("%s/%s/", value, language); //$NON-NLS-1$
		
		LiteralNode node = literalCache.get(key);
		
		if (node == null) {
			node = new LiteralNode(value, language);
			literalCache.put(key, node);
		}
		
		return node;
	}

	public synchronized LiteralNode createStringLiteral(String value, URI datatype) {
		
		// A null datatype throws NullPointerException here, before the constructor's check.
		String key = String.format("%s//%s", value, datatype.toString()); //$NON-NLS-1$
		
		LiteralNode node = literalCache.get(key);
		
		if (node == null) {
			node = new LiteralNode(value, datatype);
			literalCache.put(key, node);
		}
		
		return node;
	}
}
