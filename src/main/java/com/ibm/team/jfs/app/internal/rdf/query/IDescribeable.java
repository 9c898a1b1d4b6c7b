package com.ibm.team.jfs.app.internal.rdf.query;

import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;

import java.util.List;

/**
 * Describeable queries return the RDF statements about the given subject.
 */
public interface IDescribeable {

    /**
     * Analogous to the DESCRIBE query in SPARQL
     * @param subject The subject of the description
     * @return A list of RDF statements describing the subject.
     */
    public List<Statement> describe(ReferenceNode subject);
    
}
