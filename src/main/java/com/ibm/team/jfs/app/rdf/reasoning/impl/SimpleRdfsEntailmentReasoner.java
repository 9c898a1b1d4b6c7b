package com.ibm.team.jfs.app.rdf.reasoning.impl;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.IGraphStore;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.ReferenceNode;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;
import com.ibm.team.jfs.app.rdf.names.RDF;
import com.ibm.team.jfs.app.rdf.names.RDFS;
import com.ibm.team.jfs.app.rdf.reasoning.IReasoner;
import com.ibm.team.jfs.app.rdf.reasoning.ReasonedStatement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Rules are stated in an input-output form. IF the rule is a pattern which
 * matches other patterns another pattern will be entailed.
 */
public class SimpleRdfsEntailmentReasoner implements IReasoner {

	private static final URINode	TYPE						= new URINode(RDF.TYPE);
	private static final URINode	PROPERTY					= new URINode(RDF.PROPERTY);
	private static final URINode	DOMAIN						= new URINode(RDFS.DOMAIN);
	private static final URINode	RANGE						= new URINode(RDFS.RANGE);
	private static final URINode	SUBPROPERTYOF				= new URINode(RDFS.SUBPROPERTYOF);
	private static final URINode	SUBCLASSOF					= new URINode(RDFS.SUBCLASSOF);
	private static final URINode	CLASS						= new URINode(RDFS.CLASS);
	private static final URINode	RESOURCE					= new URINode(RDFS.RESOURCE);
	private static final URINode	LITERAL						= new URINode(RDFS.LITERAL);
	private static final URINode	MEMBER						= new URINode(RDFS.MEMBER);
	private static final URINode	DATATYPE					= new URINode(RDFS.DATATYPE);
	private static final URINode	CONTAINERMEMBERSHIPPROPERTY	= new URINode(RDFS.CONTAINERMEMBERSHIPPROPERTY);

	/**
	 * Adds the conclusion to entailed as an inferred statement justified by the premises, unless
	 * the asserted or the entailed graph already holds it.
	 */
	private void conclude(IGraph asserted, IGraph entailed, ReferenceNode subject, URINode predicate, Node object,
			Statement... premises) {
		ReasonedStatement conclusion = new ReasonedStatement(subject, predicate, object);
		if (!asserted.contains(conclusion) && !entailed.contains(conclusion)) {
			conclusion.getJustification().addAll(Arrays.asList(premises));
			entailed.add(conclusion);
		}
	}

	/**
	 * Each rule reads asserted and returns the graph to hand to the next rule. An override may add
	 * to entailed or return a different graph.
	 * <p>
	 * rdfs1: uuu aaa lll, lll a plain literal: _:nnn rdf:type rdfs:Literal, with one blank node for
	 * each distinct literal, named unlike any blank node of the asserted graph.
	 */
	protected IGraph entailRuleRdfs1(IGraph asserted, IGraph entailed) {
		Set<Node> taken = new HashSet<Node>();
		for (Statement statement : asserted) {
			taken.add(statement.getSubject());
			taken.add(statement.getObject());
		}
		Set<Node> allocated = new HashSet<Node>();
		int count = 0;
		for (Statement statement : asserted) {
			Node object = statement.getObject();
			if (object instanceof LiteralNode && ((LiteralNode) object).getDataType() == null && allocated.add(object)) {
				BlankNode node;
				do {
					node = new BlankNode("L" + ++count); //$NON-NLS-1$
				} while (taken.contains(node));
				conclude(asserted, entailed, node, TYPE, LITERAL, statement);
			}
		}
		return entailed;
	}

	/**
	 * rdfs2: aaa rdfs:domain xxx and uuu aaa yyy: uuu rdf:type xxx
	 */
	protected IGraph entailRuleRdfs2(IGraph asserted, IGraph entailed) {
		for (Statement domain : asserted.matches(null, DOMAIN, null)) {
			if (domain.getSubject() instanceof URINode) {
				for (Statement statement : asserted.matches(null, (URINode) domain.getSubject(), null)) {
					conclude(asserted, entailed, statement.getSubject(), TYPE, domain.getObject(), domain, statement);
				}
			}
		}
		return entailed;
	}

	/**
	 * rdfs3: aaa rdfs:range xxx and uuu aaa vvv: vvv rdf:type xxx
	 */
	protected IGraph entailRuleRdfs3(IGraph asserted, IGraph entailed) {
		for (Statement range : asserted.matches(null, RANGE, null)) {
			if (range.getSubject() instanceof URINode) {
				for (Statement statement : asserted.matches(null, (URINode) range.getSubject(), null)) {
					if (statement.getObject() instanceof ReferenceNode) {
						conclude(asserted, entailed, (ReferenceNode) statement.getObject(), TYPE, range.getObject(), range, statement);
					}
				}
			}
		}
		return entailed;
	}

	/**
	 * rdfs4a: uuu aaa xxx: uuu rdf:type rdfs:Resource
	 */
	protected IGraph entailRuleRdfs4a(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted) {
			conclude(asserted, entailed, statement.getSubject(), TYPE, RESOURCE, statement);
		}
		return entailed;
	}

	/**
	 * rdfs4b: uuu aaa vvv: vvv rdf:type rdfs:Resource
	 */
	protected IGraph entailRuleRdfs4b(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted) {
			if (statement.getObject() instanceof ReferenceNode) {
				conclude(asserted, entailed, (ReferenceNode) statement.getObject(), TYPE, RESOURCE, statement);
			}
		}
		return entailed;
	}

	/**
	 * rdfs5: uuu rdfs:subPropertyOf vvv and vvv rdfs:subPropertyOf xxx: uuu rdfs:subPropertyOf xxx
	 */
	protected IGraph entailRuleRdfs5(IGraph asserted, IGraph entailed) {
		return entailTransitive(asserted, entailed, SUBPROPERTYOF);
	}

	/**
	 * rdfs6: uuu rdf:type rdf:Property: uuu rdfs:subPropertyOf uuu
	 */
	protected IGraph entailRuleRdfs6(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted.matches(null, TYPE, PROPERTY)) {
			conclude(asserted, entailed, statement.getSubject(), SUBPROPERTYOF, statement.getSubject(), statement);
		}
		return entailed;
	}

	/**
	 * rdfs7: aaa rdfs:subPropertyOf bbb and uuu aaa yyy: uuu bbb yyy
	 */
	protected IGraph entailRuleRdfs7(IGraph asserted, IGraph entailed) {
		for (Statement subProperty : asserted.matches(null, SUBPROPERTYOF, null)) {
			if (subProperty.getSubject() instanceof URINode && subProperty.getObject() instanceof URINode) {
				for (Statement statement : asserted.matches(null, (URINode) subProperty.getSubject(), null)) {
					conclude(asserted, entailed, statement.getSubject(), (URINode) subProperty.getObject(), statement.getObject(),
							subProperty, statement);
				}
			}
		}
		return entailed;
	}

	/**
	 * rdfs8: uuu rdf:type rdfs:Class: uuu rdfs:subClassOf rdfs:Resource
	 */
	protected IGraph entailRuleRdfs8(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted.matches(null, TYPE, CLASS)) {
			conclude(asserted, entailed, statement.getSubject(), SUBCLASSOF, RESOURCE, statement);
		}
		return entailed;
	}

	/**
	 * rdfs9: uuu rdfs:subClassOf xxx and vvv rdf:type uuu: vvv rdf:type xxx
	 */
	protected IGraph entailRuleRdfs9(IGraph asserted, IGraph entailed) {
		for (Statement subClass : asserted.matches(null, SUBCLASSOF, null)) {
			for (Statement statement : asserted.matches(null, TYPE, subClass.getSubject())) {
				conclude(asserted, entailed, statement.getSubject(), TYPE, subClass.getObject(), subClass, statement);
			}
		}
		return entailed;
	}

	/**
	 * rdfs10: uuu rdf:type rdfs:Class: uuu rdfs:subClassOf uuu
	 */
	protected IGraph entailRuleRdfs10(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted.matches(null, TYPE, CLASS)) {
			conclude(asserted, entailed, statement.getSubject(), SUBCLASSOF, statement.getSubject(), statement);
		}
		return entailed;
	}

	/**
	 * rdfs11: uuu rdfs:subClassOf vvv and vvv rdfs:subClassOf xxx: uuu rdfs:subClassOf xxx
	 */
	protected IGraph entailRuleRdfs11(IGraph asserted, IGraph entailed) {
		return entailTransitive(asserted, entailed, SUBCLASSOF);
	}

	/**
	 * rdfs12: uuu rdf:type rdfs:ContainerMembershipProperty: uuu rdfs:subPropertyOf rdfs:member
	 */
	protected IGraph entailRuleRdfs12(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted.matches(null, TYPE, CONTAINERMEMBERSHIPPROPERTY)) {
			conclude(asserted, entailed, statement.getSubject(), SUBPROPERTYOF, MEMBER, statement);
		}
		return entailed;
	}

	/**
	 * rdfs13: uuu rdf:type rdfs:Datatype: uuu rdfs:subClassOf rdfs:Literal
	 */
	protected IGraph entailRuleRdfs13(IGraph asserted, IGraph entailed) {
		for (Statement statement : asserted.matches(null, TYPE, DATATYPE)) {
			conclude(asserted, entailed, statement.getSubject(), SUBCLASSOF, LITERAL, statement);
		}
		return entailed;
	}

	/**
	 * uuu ppp vvv and vvv ppp xxx: uuu ppp xxx, for rdfs5 and rdfs11.
	 */
	private IGraph entailTransitive(IGraph asserted, IGraph entailed, URINode predicate) {
		for (Statement first : asserted.matches(null, predicate, null)) {
			if (first.getObject() instanceof ReferenceNode) {
				for (Statement second : asserted.matches((ReferenceNode) first.getObject(), predicate, null)) {
					conclude(asserted, entailed, first.getSubject(), predicate, second.getObject(), first, second);
				}
			}
		}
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
