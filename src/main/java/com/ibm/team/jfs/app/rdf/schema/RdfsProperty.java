package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.names.RDF;

import java.net.URI;

/**
 * An RDF property, typed rdf:Property when no other type is added.
 */
public class RdfsProperty extends RdfsResource {

    public RdfsProperty(URI about) {
        super(about);
    }

    @Override
    protected URI getDefaultType() {
        return RDF.PROPERTY;
    }
}
