package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.rdf.IGraph;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.Properties;

/**
 * Used for parsing some sort of interchange format, most likely RDF/XML and
 * returning IGraph instances.
 * 
 * @see com.ibm.team.jfs.app.rdf.IGraph
 * 
 */
public interface IParser {

  /**
   * Retrieves and parses an RDF file into a collection of IGraph items.
   * 
   * @param source
   *          the source of the data, either the URI of the file or its stream
   *          contents.
   * @return a collection of IGraph items.
   * @throws IOException
   * @throws ParserException
   */
  public abstract List<IGraph> parse(URI source) throws IOException, ParserException;

  /**
   * Retrieves and parses an RDF file into a collection of IGraph items.
   * 
   * @param source
   *          the source of the data, either the URI of the file or its stream
   *          contents.
   * @param config
   *          the configuration properties -- these will often be parser
   *          specific.
   * @return a collection of IGraph items.
   * @throws IOException
   * @throws ParserException
   */
  public abstract List<IGraph> parse(URI source, Properties config) throws IOException, ParserException;

  /**
   * Retrieves and parses an RDF file into a collection of IGraph items.
   * 
   * @param source
   *          the source of the data, either the URI of the file or its stream
   *          contents.
   * @return a collection of IGraph items.
   * @throws IOException
   * @throws ParserException
   */
  public abstract List<IGraph> parse(InputStream source) throws IOException, ParserException;

  /**
   * Retrieves and parses an RDF file into a collection of IGraph items.
   * 
   * @param source
   *          the source of the data, either the URI of the file or its stream
   *          contents.
   * @param baseUri
   *          the supposed source of the RDF information -- to guess its
   *          namespace.
   * @return a collection of IGraph items.
   * @throws IOException
   * @throws ParserException
   */
  public abstract List<IGraph> parse(InputStream source, URI baseUri) throws IOException, ParserException;

  /**
   * Retrieves and parses an RDF file into a collection of IGraph items.
   * 
   * @param source
   *          the source of the data, either the URI of the file or its stream
   *          contents.
   * @param config
   *          the configuration properties -- these will often be parser
   *          specific.
   * @return a collection of IGraph items.
   * @throws IOException
   * @throws ParserException
   */
  public abstract List<IGraph> parse(InputStream source, Properties config) throws IOException,
  		ParserException;

  /**
   * Retrieves and parses an RDF file into a collection of IGraph items.
   * 
   * @param source
   *          the source of the data, either the URI of the file or its stream
   *          contents.
   * @param baseUri
   *          the supposed source of the RDF information -- to guess its
   *          namespace.
   * @param config
   *          the configuration properties -- these will often be parser
   *          specific.
   * @return a collection of IGraph items.
   * @throws IOException
   * @throws ParserException
   */
  public abstract List<IGraph> parse(InputStream source, URI baseUri, Properties config) throws IOException,
  		ParserException;

  /**
   * Sets the desired instantiation class for an IGraph implementation.
   * <p>
   * This allows the user to specify what implementation to use.
   * 
   * @param impl
   *          the class implementing to call to create.
   */
  public abstract void setGraphImplementationClass(Class<? extends IGraph> impl);

  /**
   * Retrieves the desired instantiation class for an IGraph implementation.
   * <p>
   * 
   * @return the implementation class.
   */
  public abstract Class<? extends IGraph> getGraphImplementationClass();

}
