package com.ibm.team.jfs.app.rdf.query;

import java.util.Iterator;
import java.util.List;

/**
 * Objects which implement this interface contain the result of a query.
 */
public interface IResults {
  /**
   * @return the names of the elements in a tuple. This could be an empty list.
   */
  List<String> getBindings();

  /**
   * @return an iterator over the result tuples
   */
  Iterator<List<String>> iterator();
}
