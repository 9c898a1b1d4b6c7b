package com.ibm.team.jfs.app.rdf.match;

import com.ibm.team.jfs.app.rdf.IGraph;

public class GraphMatcher extends GroundedGraphMatcher {
	
	public boolean isIsomorphic(IGraph graphOne, IGraph graphTwo) {
		return false; 
	}
}
