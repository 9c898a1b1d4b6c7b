/*
 * Runs SimpleRdfsEntailmentReasoner over small asserted graphs and checks which RDFS consequences
 * it adds and which it leaves out. The entail helper connects a fresh GraphStore and passes the
 * asserted statements to run as an in-memory Graph. The returned graph holds only new conclusions,
 * each a ReasonedStatement whose justification lists its premises. The tests pin the rules to one
 * pass over the assertions. A two-link subClassOf or subPropertyOf chain therefore yields the
 * one-step results but not the two-step ones, and a statement that was already asserted is not
 * produced again.
 */
package com.ibm.team.jfs.app.rdf.reasoning.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.team.jfs.app.rdf.BlankNode;
import com.ibm.team.jfs.app.rdf.IGraph;
import com.ibm.team.jfs.app.rdf.LiteralNode;
import com.ibm.team.jfs.app.rdf.Node;
import com.ibm.team.jfs.app.rdf.Statement;
import com.ibm.team.jfs.app.rdf.URINode;
import com.ibm.team.jfs.app.rdf.memory.Graph;
import com.ibm.team.jfs.app.rdf.memory.GraphStore;
import com.ibm.team.jfs.app.rdf.names.RDF;
import com.ibm.team.jfs.app.rdf.names.RDFS;
import com.ibm.team.jfs.app.rdf.reasoning.ReasonedStatement;
import com.ibm.team.jfs.app.rdf.schema.RdfsClass;
import com.ibm.team.jfs.app.rdf.schema.RdfsSchema;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class SimpleRdfsEntailmentReasonerTest {

	/**
	 * Node form of rdf:type, for building statements and match patterns.
	 */
	static final URINode TYPE = node(RDF.TYPE.toString());
	static final URINode ANIMAL = node("urn:Animal");
	static final URINode DOG = node("urn:Dog");
	static final URINode PUPPY = node("urn:Puppy");
	static final URINode REX = node("urn:rex");
	static final URINode OWNER = node("urn:owner");
	static final URINode ANNA = node("urn:anna");

	static URINode node(String uri) {
		return new URINode(URI.create(uri));
	}

	/**
	 * Wraps a predicate URI taken from the RDF and RDFS name constants into a URINode.
	 */
	static Statement statement(URINode subject, URI predicate, Node object) {
		return new Statement(subject, new URINode(predicate), object);
	}

	/**
	 * Every test here connects the store with empty Properties before calling run.
	 */
	static IGraph entail(Statement... asserted) {
		GraphStore store = new GraphStore();
		store.connect(new Properties());
		return new SimpleRdfsEntailmentReasoner().run(store, new Graph(Arrays.asList(asserted)));
	}

	@Test
	public void entailsTypesFromASchemaInAStore() throws Exception {
		GraphStore store = new GraphStore();
		store.connect(new Properties());
		RdfsSchema schema = new RdfsSchema(URI.create("urn:schema"));
		RdfsClass dog = new RdfsClass(DOG.getValue());
		schema.addClass(dog);
		// The schema graph is created inside the store, and the assertions are then added to that
		// same graph.
		IGraph asserted = schema.createGraph(store);
		Statement subClass = statement(DOG, RDFS.SUBCLASSOF, ANIMAL);
		Statement rex = new Statement(REX, TYPE, DOG);
		asserted.add(subClass);
		asserted.add(rex);

		IGraph entailed = new SimpleRdfsEntailmentReasoner().run(store, asserted);

		// The entailed graph is itself stored, so the store must contain it after run.
		assertTrue(store.contains(entailed));
		// Rex type Animal follows from Dog subClassOf Animal plus Rex type Dog. Its justification
		// lists those premises in that order: the subClassOf statement first, then the type
		// statement.
		int found = entailed.indexOf(new Statement(REX, TYPE, ANIMAL));
		ReasonedStatement conclusion = (ReasonedStatement) entailed.get(found);
		assertTrue(conclusion.getInferred());
		assertEquals(Arrays.asList(subClass, rex), conclusion.getJustification());
		// Dog being declared in the schema is enough to yield the reflexive subClassOf and Dog
		// subClassOf Resource.
		assertTrue(entailed.contains(statement(DOG, RDFS.SUBCLASSOF, DOG)));
		assertTrue(entailed.contains(statement(DOG, RDFS.SUBCLASSOF, node(RDFS.RESOURCE.toString()))));
		assertTrue(entailed.contains(statement(REX, RDF.TYPE, node(RDFS.RESOURCE.toString()))));
	}

	@Test
	public void domainAndRange() {
		// Domain gives Rex type Dog. Range gives anna type Person. The literal object "nobody"
		// gets no type, so exactly one Person statement is expected.
		IGraph entailed = entail(statement(OWNER, RDFS.DOMAIN, DOG), statement(OWNER, RDFS.RANGE, node("urn:Person")),
				new Statement(REX, OWNER, ANNA), new Statement(REX, OWNER, new LiteralNode("nobody")));
		List<Statement> types = entailed.matches(null, TYPE, null);
		assertTrue(types.contains(new Statement(REX, TYPE, DOG)));
		assertTrue(types.contains(new Statement(ANNA, TYPE, node("urn:Person"))));
		assertEquals(1, entailed.matches(null, TYPE, node("urn:Person")).size());
	}

	@Test
	public void subPropertiesOneStepAtATime() {
		URINode keeper = node("urn:keeper");
		URINode carer = node("urn:carer");
		// The chain is owner, then keeper, then carer, then related. One step gives owner
		// subPropertyOf carer and keeper subPropertyOf related, but not owner subPropertyOf
		// related. Rex owner anna lifts only to keeper, never to carer. owner typed as
		// rdf:Property gives owner subPropertyOf owner.
		IGraph entailed = entail(statement(OWNER, RDFS.SUBPROPERTYOF, keeper), statement(keeper, RDFS.SUBPROPERTYOF, carer),
				statement(carer, RDFS.SUBPROPERTYOF, node("urn:related")), new Statement(REX, OWNER, ANNA),
				statement(OWNER, RDF.TYPE, node(RDF.PROPERTY.toString())));
		assertTrue(entailed.contains(statement(OWNER, RDFS.SUBPROPERTYOF, carer)));
		assertTrue(entailed.contains(statement(keeper, RDFS.SUBPROPERTYOF, node("urn:related"))));
		assertFalse(entailed.contains(statement(OWNER, RDFS.SUBPROPERTYOF, node("urn:related"))));
		assertTrue(entailed.contains(new Statement(REX, keeper, ANNA)));
		assertFalse(entailed.contains(new Statement(REX, carer, ANNA)));
		assertTrue(entailed.contains(statement(OWNER, RDFS.SUBPROPERTYOF, OWNER)));
	}

	@Test
	public void subClassesOneStepAtATime() {
		Statement rex = new Statement(REX, TYPE, PUPPY);
		// The class chain is Puppy, then Dog, then Animal. Rex type Puppy lifts only to Dog, and
		// Puppy subClassOf Animal is the single composed step.
		IGraph entailed = entail(statement(PUPPY, RDFS.SUBCLASSOF, DOG), statement(DOG, RDFS.SUBCLASSOF, ANIMAL), rex,
				statement(DOG, RDF.TYPE, node(RDFS.CLASS.toString())));
		assertTrue(entailed.contains(statement(PUPPY, RDFS.SUBCLASSOF, ANIMAL)));
		assertTrue(entailed.contains(new Statement(REX, TYPE, DOG)));
		assertFalse(entailed.contains(new Statement(REX, TYPE, ANIMAL)));
		assertTrue(entailed.contains(statement(DOG, RDFS.SUBCLASSOF, DOG)));
		assertTrue(entailed.contains(statement(DOG, RDFS.SUBCLASSOF, node(RDFS.RESOURCE.toString()))));
		// Rex type Resource is justified by the lone type statement rex, with no other premise.
		assertEquals(Arrays.asList(rex), ((ReasonedStatement) entailed.matches(REX, TYPE, node(RDFS.RESOURCE.toString())).get(0)).getJustification());
	}

	@Test
	public void typedResourcesAndVocabularyWithoutRepeatingWhatIsKnown() {
		URINode resource = node(RDFS.RESOURCE.toString());
		Statement known = new Statement(REX, TYPE, resource);
		// Rex type Resource is asserted, so it must not come back (count 0). Both anna and the
		// blank object b1 get type Resource once. rdf:_1, typed ContainerMembershipProperty,
		// becomes a subproperty of rdfs:member. urn:Age, typed Datatype, becomes a subclass of
		// Literal.
		IGraph entailed = entail(known, new Statement(REX, OWNER, ANNA), new Statement(REX, OWNER, new BlankNode("b1")),
				statement(node(RDF.NAMESPACE_NAME + "_1"), RDF.TYPE, node(RDFS.CONTAINERMEMBERSHIPPROPERTY.toString())),
				statement(node("urn:Age"), RDF.TYPE, node(RDFS.DATATYPE.toString())));
		assertEquals(1, entailed.matches(ANNA, TYPE, resource).size());
		assertEquals(1, entailed.matches(new BlankNode("b1"), TYPE, resource).size());
		assertEquals(0, entailed.matches(REX, TYPE, resource).size());
		assertEquals(1, entailed.matches(node(RDFS.RESOURCE.toString()), TYPE, resource).size());
		assertTrue(entailed.contains(statement(node(RDF.NAMESPACE_NAME + "_1"), RDFS.SUBPROPERTYOF, node(RDFS.MEMBER.toString()))));
		assertTrue(entailed.contains(statement(node("urn:Age"), RDFS.SUBCLASSOF, node(RDFS.LITERAL.toString()))));
		// Guards against duplicates and echoed assertions: each result must be inferred and must
		// match itself exactly once.
		for (Statement statement : entailed) {
			assertTrue(statement.getInferred());
			assertEquals(1, entailed.matches(statement.getSubject(), statement.getPredicate(), statement.getObject()).size());
		}
	}

	@Test
	public void oneNewBlankNodeForEachPlainLiteral() {
		// L1 is already used as a label, so the reasoner's fresh blank nodes must avoid it.
		BlankNode taken = new BlankNode("L1");
		IGraph entailed = entail(new Statement(REX, node("urn:name"), new LiteralNode("Rex")),
				new Statement(taken, node("urn:name"), new LiteralNode("Rex")),
				new Statement(REX, node("urn:nick"), new LiteralNode("Rex", "en")),
				new Statement(REX, node("urn:age"), new LiteralNode(3L)));
		// The plain "Rex" appears twice but shares one node, and "Rex"@en gets another. The typed
		// 3L gets none, which gives two literal-type statements with distinct blank subjects.
		List<Statement> literals = entailed.matches(null, TYPE, node(RDFS.LITERAL.toString()));
		assertEquals(2, literals.size());
		assertNotEquals(literals.get(0).getSubject(), literals.get(1).getSubject());
		for (Statement statement : literals) {
			assertTrue(statement.getSubject() instanceof BlankNode);
			assertNotEquals(taken, statement.getSubject());
		}
	}
}
