import com.ibm.team.jfs.app.rdf.Resource;
import com.ibm.team.jfs.app.rdf.parsers.JsonEmitter;
import com.ibm.team.jfs.app.rdf.parsers.NTripleEmitter;

import java.net.URI;

/**
 * Describes a book with a few typed properties and a blank-node author, then prints its graph
 * as N-Triples and as JSON.
 */
public class ResourceExample {

	public static void main(String[] args) throws Exception {
		String ex = "http://example.org/terms#"; //$NON-NLS-1$

		Resource author = new Resource("author1"); //$NON-NLS-1$
		author.addStringProperty(new URI(ex + "name"), "Ada", "en"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		Resource book = new Resource(new URI("http://example.org/books/1")); //$NON-NLS-1$
		book.addStringProperty(new URI(ex + "title"), "Notes on RDF"); //$NON-NLS-1$ //$NON-NLS-2$
		book.addLongProperty(new URI(ex + "pages"), 120L); //$NON-NLS-1$
		book.addBooleanProperty(new URI(ex + "inPrint"), true); //$NON-NLS-1$
		book.addResourceProperty(new URI(ex + "author"), author); //$NON-NLS-1$

		new NTripleEmitter().write(book.getGraph(), System.out);
		new JsonEmitter().write(book.getGraph(), System.out);
		System.out.println();
	}
}
