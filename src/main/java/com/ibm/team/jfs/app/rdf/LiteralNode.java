/*
 * Holds one RDF literal as a typed Java value, with an optional language tag or datatype URI, and
 * converts it to and from text. Every constructor sets the kind to LITERAL and rejects null object
 * arguments. Every typed constructor also records a JavaType and takes its datatype URI from
 * JavaTypeMapping. toString and toRdfFormattedString produce the lexical and quoted RDF forms.
 * parseLiteral works the other way: it maps an XML datatype string to a JavaType and parses the
 * text into the matching constructor.
 */
package com.ibm.team.jfs.app.rdf;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;
import com.ibm.team.jfs.app.rdf.JavaTypeMapping.JavaType;

import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Represents a literal value.
 * 
 */
public class LiteralNode extends Node {

	/**
	 * The constructor sets this. It stays String for the plain and datatype-URI string
	 * constructors, and rendering follows it.
	 */
	private JavaType type = JavaType.String;
	/**
	 * Never null after construction: object overloads reject null, and primitive overloads box
	 * their argument. The getters cast it, so a getter that doesn't match type throws
	 * ClassCastException, e.g. getLongValue on a node built from an int.
	 */
	private Object value = null;
	/**
	 * Only the language constructor sets this; it is null otherwise.
	 */
	private String language = null;
	/**
	 * The datatype-URI constructor and every typed constructor set this; it is null for plain and
	 * language-tagged strings. equals compares it, so plain text and the same text with a datatype
	 * differ.
	 */
	private URI dataType = null;
	
	/**
	 * Message templates; each throw fills in the argument name with String.format.
	 */
	private static final String EX_NULL = Messages.getString("IllegalArgument.exception.not-null"); //$NON-NLS-1$
	private static final String EX_NOT_ABS = Messages.getString("IllegalArgument.exception.not-absolute"); //$NON-NLS-1$

	/**
	 * Pattern with milliseconds and a literal Z, read and written in UTC. toString formats dates
	 * with it, and parseDate tries it first. The formats are shared, so each use locks its format.
	 */
	private static final SimpleDateFormat XML_DATE_FORMAT_1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); //$NON-NLS-1$
	/**
	 * Same layout, but it has a numeric offset such as +0100 where the other has a literal Z. Only
	 * parseDate uses it, as its second try.
	 */
	private static final SimpleDateFormat XML_DATE_FORMAT_2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); //$NON-NLS-1$
	
	/**
	 * ISO 8601 without milliseconds. The first reads a literal Z in UTC and the second reads a
	 * numeric offset; parseDate tries them third and fourth.
	 */
	private static final SimpleDateFormat ISO8601_DATE_FORMAT_1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); //$NON-NLS-1$
	private static final SimpleDateFormat ISO8601_DATE_FORMAT_2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); //$NON-NLS-1$

	static {
		// A literal Z means UTC, whatever the default time zone is.
		TimeZone utc = TimeZone.getTimeZone("UTC"); //$NON-NLS-1$
		XML_DATE_FORMAT_1.setTimeZone(utc);
		ISO8601_DATE_FORMAT_1.setTimeZone(utc);
	}

	public LiteralNode(String value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		this.value = value;
	}

	public LiteralNode(String value, String language) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		if (language == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "language")); //$NON-NLS-1$
		}

		// The type comes from the mapping's default, not the String field default.
		type = JavaTypeMapping.getDefaultJavaType();
		this.value = value;
		this.language = language;
	}

	public LiteralNode(String value, URI dataType) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		if (dataType == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "dataType")); //$NON-NLS-1$
		}

		// Only absolute URIs pass; a relative one such as foo#bar throws IllegalArgumentException.
		if (dataType.isAbsolute() == false) {
			throw new IllegalArgumentException(String.format(EX_NOT_ABS, "value")); //$NON-NLS-1$
		}

		this.value = value;
		this.dataType = dataType;
	}

	public LiteralNode(int value) {

		setKind(Kind.LITERAL);

		type = JavaType.Int;

		// The mapped XML type name becomes the datatype URI; if parsing it failed, dataType would
		// stay null. Each typed constructor below repeats this step.
		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = new Integer(value);
	}

	public LiteralNode(Integer value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Int;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(long value) {

		setKind(Kind.LITERAL);

		type = JavaType.Long;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = new Long(value);
	}

	public LiteralNode(Long value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Long;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(float value) {

		setKind(Kind.LITERAL);

		type = JavaType.Float;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = Float.valueOf(value);
	}

	public LiteralNode(Float value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Float;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(double value) {

		setKind(Kind.LITERAL);

		type = JavaType.Double;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = Double.valueOf(value);
	}

	public LiteralNode(Double value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Double;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(short value) {

		setKind(Kind.LITERAL);

		type = JavaType.Short;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = Short.valueOf(value);
	}

	public LiteralNode(Short value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Short;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(byte value) {

		setKind(Kind.LITERAL);

		type = JavaType.Byte;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = Byte.valueOf(value);
	}

	public LiteralNode(Byte value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Byte;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(BigDecimal value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.BigDecimal;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public LiteralNode(boolean value) {

		setKind(Kind.LITERAL);

		type = JavaType.Boolean;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = new Boolean(value);
	}

	public LiteralNode(Boolean value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Boolean;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	/**
	 * Takes java.sql.Date, which getDateValue also returns; toString renders it in UTC with
	 * milliseconds.
	 */
	public LiteralNode(Date value) {

		setKind(Kind.LITERAL);

		if (value == null) {
			throw new IllegalArgumentException(String.format(EX_NULL, "value")); //$NON-NLS-1$
		}

		type = JavaType.Date;

		try {
			dataType = new URI(JavaTypeMapping.getXmlTypeForJava(type));
		} catch (URISyntaxException ex) {
			//Required by compiler. Not reachable.
		}

		this.value = value;
	}

	public JavaType getJavaType() {
		return type;
	}

	public String getStringValue() {
		return (String) value;
	}

	public Long getLongValue() {
		return (Long) value;
	}

	public Integer getIntegerValue() {
		return (Integer) value;
	}

	public Short getShortValue() {
		return (Short) value;
	}

	public Float getFloatValue() {
		return (Float) value;
	}

	public Double getDoubleValue() {
		return (Double) value;
	}

	public Byte getByteValue() {
		return (Byte) value;
	}

	public BigDecimal getDecimalValue() {
		return (BigDecimal) value;
	}

	public Boolean getBooleanValue() {
		return (Boolean) value;
	}

	public Date getDateValue() {
		return (Date) value;
	}

	public String getLanguage() {
		return language;
	}

	public URI getDataType() {
		return dataType;
	}

	@Override
	public String toString() {
		if (type == JavaType.Date) {
			String milliformat;
			synchronized (XML_DATE_FORMAT_1) {
				milliformat = XML_DATE_FORMAT_1.format(value);
			}
			// The pattern yields 24 characters. The first 23 run through the milliseconds and Z is
			// appended again, so the text is the form XML_DATE_FORMAT_1 reads back.
			return new StringBuilder(milliformat.substring(0, 23)).append('Z').toString();
		}
		
		// Other types use their own toString, e.g. Integer 42 gives 42 and BigDecimal 1.50 keeps
		// its scale as 1.50.
		return value.toString();
	}

	public String toRdfFormattedString() {

		String stringValue = toString();

		switch (type) {
		case String:

			// The local value shadows the field. The plain form is built first, and a language tag
			// or datatype suffix then replaces it, e.g. abc with language en gives "abc"@en.
			String value = String.format("\"%s\"", stringValue); //$NON-NLS-1$

			if (language != null) {
				value = String.format("\"%s\"@%s", stringValue, language); //$NON-NLS-1$
			}

			if (dataType != null) {
				value = String.format("\"%s\"^^<%s>", stringValue, dataType.toString()); //$NON-NLS-1$
			}

			return value;

		// These types always carry their mapped XML type.
		case Long:
		case BigDecimal:
		case Boolean:
		case Date:
		case Int:
		case Short:
		case Byte:
		case Float:
		case Double: {

			// This uses the mapped XML type, not the dataType field; for typed constructors both
			// come from the same mapping.
			return String.format("\"%s\"^^<%s>", stringValue, JavaTypeMapping.getXmlTypeForJava(type)); //$NON-NLS-1$
		}

		// Any JavaType not listed above yields null.
		default:
			return null;
		}
	}

	@Override
	public int hashCode() {
		// ANDs the three field hashes, with null counting as 0. Nodes that are equal share value,
		// language and dataType, so their hashes match.
		return (value == null ? 0 : value.hashCode()) &
				(language == null ? 0 : language.hashCode()) &
				(dataType == null ? 0 : dataType.hashCode());
	}

	@Override
	public boolean equals(Object other) {

		if (this == other) {
			return true;
		}

		if (other == null || other instanceof LiteralNode == false) {
			return false;
		}

		LiteralNode otherNode = (LiteralNode) other;
		
		// All four fields must match, so an Int 5 and a Long 5 differ at this step.
		if (!(type == null ? otherNode.type == null : type.equals(otherNode.type))) {
			return false;
		}
		
		if (!(value == null ? otherNode.value == null : value.equals(otherNode.value))) {
			return false;
		}
		
		if (!(language == null ? otherNode.language == null : language.equals(otherNode.language))) {
			return false;
		}
		
		if (!(dataType == null ? otherNode.dataType == null : dataType.equals(otherNode.dataType))) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * An absent or unknown datatype falls back to a string literal. Otherwise the text goes to the
	 * matching parse method; number failures surface as unchecked NumberFormatException, and only
	 * dates throw ParseException.
	 */
	public static LiteralNode parseLiteral(String literal, String dataType) throws URISyntaxException, ParseException {

		if (dataType != null) {
			JavaType type = JavaTypeMapping.getJavaTypeForXml(dataType);

			if (type == null) {
				// The text and the URI are kept as given; a relative URI makes the constructor
				// throw IllegalArgumentException.
				return new LiteralNode(literal, new URI(dataType));
			}

			switch (type) {
			case Long:
				return new LiteralNode(Long.parseLong(literal));

			case BigDecimal:
				return new LiteralNode(new BigDecimal(literal));

			case Boolean:
				// This never fails: any text other than true, in any case, gives false, so 1
				// becomes a false literal.
				return new LiteralNode(Boolean.parseBoolean(literal));

			case Date:
				return new LiteralNode(parseDate(literal));

			case Int:
				return new LiteralNode(Integer.parseInt(literal));

			case Short:
				return new LiteralNode(Short.parseShort(literal));

			case Byte:
				return new LiteralNode(Byte.parseByte(literal));

			case Double:
				return new LiteralNode(Double.parseDouble(literal));

			case Float:
				return new LiteralNode(Float.parseFloat(literal));

			// Reached for listed types without a case here, such as String; the raw datatype URI
			// is kept.
			default:
				return new LiteralNode(literal, new URI(dataType));
			}
		}
		
		return new LiteralNode(literal);

	}
	
	/**
	 * Tries the four formats in order and returns the first success; only the last ParseException
	 * propagates. A value with seconds and Z but no milliseconds fails the first two at the
	 * missing dot and is read in UTC by ISO8601_DATE_FORMAT_1.
	 */
	private static Date parseDate(String literal) throws ParseException {
		try {
			return doParseDate(XML_DATE_FORMAT_1, literal);
		} catch (ParseException firstFailure) {
			try {
				return doParseDate(XML_DATE_FORMAT_2, literal);
			} catch (ParseException secondFailure) {
				try {
					return doParseDate(ISO8601_DATE_FORMAT_1, literal);
				} catch (ParseException thirdFailure) {
					return doParseDate(ISO8601_DATE_FORMAT_2, literal);
				}
			}			
		}
	}
	
	/**
	 * Converts to java.sql.Date through epoch milliseconds, keeping the time of day. The lock is
	 * needed because SimpleDateFormat keeps parse state in the instance.
	 */
	private static Date doParseDate(DateFormat dateFormat, String literal) throws ParseException {
		synchronized (dateFormat) {
			return new Date(dateFormat.parse(literal).getTime());
		}
	}
}
