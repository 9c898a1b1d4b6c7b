package com.ibm.team.jfs.app.rdf.schema;

import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.NodeFactory;

/**
 * A plain text value of a schema element, such as a label or a comment.
 */
public class StringLiteral {

    private String value = null;

    public StringLiteral(String value) {
        this.value = value;
    }

    public LiteralNode toLiteralNode(NodeFactory factory) {
        return factory.createStringLiteral(value);
    }
}
