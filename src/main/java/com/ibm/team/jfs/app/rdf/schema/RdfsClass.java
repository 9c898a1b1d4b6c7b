package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.names.RDFS;

import java.net.URI;

/**
 * An RDFS class, typed rdfs:Class when no other type is added.
 */
public class RdfsClass extends RdfsResource {

    public RdfsClass(URI about) {
        super(about);
    }

    @Override
    protected URI getDefaultType() {
        return RDFS.CLASS;
    }
}
