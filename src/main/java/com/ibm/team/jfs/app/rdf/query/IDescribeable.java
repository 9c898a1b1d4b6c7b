package com.ibm.team.jfs.app.rdf.query;

import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;

import java.util.List;

/**
 * Implemented by sources that can list every statement made about one subject.
 */
public interface IDescribeable {

	/**
	 * Describe the subject.
	 * @param subject
	 * @return a list of statements describing the subject, an empty list if there are none.
	 */
	public abstract List<Statement> describe(ReferenceNode subject);
}
