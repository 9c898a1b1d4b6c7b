package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.rdf.IGraph;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Used for writing out an IGraph instance in some acceptible format.
 * 
 */
public interface IEmitter {
  /**
   * Writes an IGraph implementation instance.
   * 
   * @param graph
   *          the abstract representation of an RDF graph.
   * @param os
   *          the stream to write to.
   * 
   * @throws IOException
   * @throws ParserException
   */
  public void write(IGraph graph, OutputStream os) throws IOException, ParserException;

  /**
   * Writes an IGraph implementation instance.
   * 
   * @param graph
   *          the abstract representation of an RDF graph.
   * @param config
   *          the configuration properties -- these will often be emitter
   *          specific.
   * @param os
   *          the stream to write to.
   * 
   * @throws IOException
   * @throws ParserException
   */
  public void write(IGraph graph, Properties config, OutputStream os) throws IOException, ParserException;
}
