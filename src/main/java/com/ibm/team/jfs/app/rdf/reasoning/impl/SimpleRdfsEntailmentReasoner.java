package com.ibm.team.jfs.app.rdf.reasoning.impl;

import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;
import com.ibm.team.jfs.app.rdf.reasoning.IReasoner;

/**
 * Rules are stated in an input-output form. IF the rule is a pattern which
 * matches other patterns another pattern will be entailed.
 */
public class SimpleRdfsEntailmentReasoner implements IReasoner {

	/**
	 * Each rule reads asserted and returns the graph to hand to the next rule. An override may add
	 * to entailed or return a different graph.
	 */
	protected IGraph entailRuleRdfs1(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs2(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs3(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs4a(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs4b(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs5(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs6(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs7(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs8(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs9(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs10(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs11(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs12(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	protected IGraph entailRuleRdfs13(IGraph asserted, IGraph entailed) {
		return entailed;
	}

	@Override
	public IGraph run(IGraphStore store, IGraph asserted) {

		// A new graph from the store, so entailed results are kept apart from the asserted input.
		IGraph entailed = store.createGraph();
		// The order matters: each rule gets the graph returned by the one before. A rule that
		// returns a new graph drops earlier results. Every rule runs once, in a single pass.
		entailed = entailRuleRdfs1(asserted, entailed);
		entailed = entailRuleRdfs2(asserted, entailed);
		entailed = entailRuleRdfs3(asserted, entailed);
		entailed = entailRuleRdfs4a(asserted, entailed);
		entailed = entailRuleRdfs4b(asserted, entailed);
		entailed = entailRuleRdfs5(asserted, entailed);
		entailed = entailRuleRdfs6(asserted, entailed);
		entailed = entailRuleRdfs7(asserted, entailed);
		entailed = entailRuleRdfs8(asserted, entailed);
		entailed = entailRuleRdfs9(asserted, entailed);
		entailed = entailRuleRdfs10(asserted, entailed);
		entailed = entailRuleRdfs11(asserted, entailed);
		entailed = entailRuleRdfs12(asserted, entailed);
		entailed = entailRuleRdfs13(asserted, entailed);
		return entailed;

	}

}
