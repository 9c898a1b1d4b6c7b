package com.ibm.team.jfs.app.rdf.parsers;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Represents a qualified name, constructed of a portion that is a namespace qualifier and a name. The full name, which
 * can be used as a QName or URI, is a concatenation of the two. If the last character of the namespace is not an
 * approved character ("/" or "#"), the "#" character is used to indicate the boundary.
 * 
 */
public class NamespacedName
{

    private String namespace = null;
    private String name = null;

    /**
     * Construct from a URI, splitting at the last hash character, or else at the last forward slash.
     * 
     * @param qualifiedName
     */
    public NamespacedName(URI qualifiedName)
    {
        split(qualifiedName.toString());
    }

    /**
     * Construct by parsing a String: splitting at the last hash character, or else at the last forward slash.
     */
    public NamespacedName(String qualifiedName)
    {
        split(qualifiedName);
    }

    /**
     * Construct from a namespace and a name.
     * 
     * @param namespace
     * @param name
     */
    public NamespacedName(String namespace, String name)
    {
        if (!namespace.endsWith("/") && !namespace.endsWith("#")) { //$NON-NLS-1$ //$NON-NLS-2$
            namespace = namespace + "#"; //$NON-NLS-1$
        }

        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Split the supplied string, recognizing that this is a URI reference
     * 
     * @param qualifiedName
     */
    private void split(String qualifiedName)
    {
        int sep = qualifiedName.lastIndexOf("#");
        if (sep >= 0)
        {
            this.namespace = qualifiedName.substring(0, sep + 1);
            this.name = qualifiedName.substring(sep + 1);
        }
        else
        {
            // A string with neither "#" nor "/" cannot be split, and is rejected.
            sep = qualifiedName.lastIndexOf("/");
            if (sep < 0)
            {
                throw new IllegalArgumentException(Messages.getString("IllegalArgument.exception.name.not-uri"));
            }
            this.namespace = qualifiedName.substring(0, sep + 1);
            this.name = qualifiedName.substring(sep + 1);
        }
    }

    public String getNamespace()
    {
        return namespace;
    }

    public void setNamespace(String namespace)
    {
        this.namespace = namespace;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Return a String representation of this name, suitable as a URI
     * 
     * @return
     */
    public String getFullName()
    {
        return toString();
    }

    /**
     * Return a QName representation of this name, given a prefix to use
     * 
     * @param prefix
     *            The prefix
     * @return
     */
    public String toQName(String prefix)
    {
        // Example: prefix "dc" with name "title" gives "dc:title". The namespace is not used.
        return String.format("%s%s%s", prefix, ":", getName());
    }

    /**
     * Return a URI representation of this name
     * 
     * @return URI
     */
    public URI toURI() throws URISyntaxException
    {
        return new URI(toString());
    }

    @Override
    public int hashCode()
    {
        // Hashing and equality both use toString(), so they stay consistent. Changing the
        // namespace or name with a setter changes the hash of an object already stored in a hash
        // set or map.
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality compares the full string forms of two qualified names.
        return other instanceof NamespacedName && toString().equals(other.toString());
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return new StringBuilder(String.valueOf(getNamespace())).append(getName()).toString();
    }
}
