package com.ibm.team.jfs.app.rdf;

import com.ibm.team.jfs.app.internal.rdf.utils.Messages;
import com.ibm.team.jfs.app.rdf.names.XSD;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines mappings between java object types and XSD types. It also infers the java type
 * of a given java object value.
 */
public class JavaTypeMapping 
{
    /**
     * Java object types represented in the data model. 
     */
    public static enum JavaType {
        String, Long, BigDecimal, Boolean, Date, Int, Short, Byte, Double, Float
    }
    
    /**
     * These maps are filled once in the static block and only read afterwards.
     */
    private static Map<String, JavaType> defaultXsdMapping = new HashMap<String, JavaType>();
    private static Map<JavaType, String> defaultJavaMapping = new HashMap<JavaType, String>(6);

    static {
        // Primitive datatypes
        defaultXsdMapping.put(XSD.BOOLEAN.toString(), JavaType.Boolean);
        // Binary and name-like types keep their lexical text as String.
        defaultXsdMapping.put(XSD.BASE64BINARY.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.HEXBINARY.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.FLOAT.toString(), JavaType.Float);
        defaultXsdMapping.put(XSD.DECIMAL.toString(), JavaType.BigDecimal);
        defaultXsdMapping.put(XSD.DOUBLE.toString(), JavaType.Double);
        defaultXsdMapping.put(XSD.ANYURI.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.QNAME.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.NOTATION.toString(), JavaType.String);
        // Time related data
        defaultXsdMapping.put(XSD.DURATION.toString(), JavaType.BigDecimal);
        // Every time type maps to Date, and Date maps back only to xsd:dateTime. For example,
        // xsd:time goes to Date and then back to xsd:dateTime.
        defaultXsdMapping.put(XSD.DATETIME.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.TIME.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.DATE.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.GYEARMONTH.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.GYEAR.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.GMONTHDAY.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.GDAY.toString(), JavaType.Date);
        defaultXsdMapping.put(XSD.GMONTH.toString(), JavaType.Date);
        
        // Derived datatypes
        // XML_Schema_String
        defaultXsdMapping.put(XSD.STRING.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.TOKEN.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.LANGUAGE.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.NAME.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.NMTOKEN.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.NCNAME.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.NMTOKENS.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.ID.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.IDREF.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.IDREFS.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.ENTITY.toString(), JavaType.String);
        defaultXsdMapping.put(XSD.ENTITIES.toString(), JavaType.String);
        // XML_Schema_Decimal
        defaultXsdMapping.put(XSD.INTEGER.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.NONPOSITIVEINTEGER.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.NEGATIVEINTEGER.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.LONG.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.INT.toString(), JavaType.Int);
        defaultXsdMapping.put(XSD.SHORT.toString(), JavaType.Short);
        defaultXsdMapping.put(XSD.BYTE.toString(), JavaType.Byte);
        defaultXsdMapping.put(XSD.NONNEGATIVEINTEGER.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.UNSIGNEDLONG.toString(), JavaType.Long);
        // The unsigned short and byte types use Long rather than Short or Byte, so they come back
        // as xsd:long.
        defaultXsdMapping.put(XSD.UNSIGNEDSHORT.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.UNSIGNEDBYTE.toString(), JavaType.Long);
        defaultXsdMapping.put(XSD.POSIIVEINTEGER.toString(), JavaType.Long);

        
        // The reverse map has exactly one XSD type per JavaType and covers every constant. Because
        // several XSD types share a JavaType, a round trip can change the XSD type.
        defaultJavaMapping.put(JavaType.String, XSD.STRING.toString());
        defaultJavaMapping.put(JavaType.Long, XSD.LONG.toString());
        defaultJavaMapping.put(JavaType.BigDecimal, XSD.DECIMAL.toString());
        defaultJavaMapping.put(JavaType.Boolean, XSD.BOOLEAN.toString());
        defaultJavaMapping.put(JavaType.Date, XSD.DATETIME.toString());
        defaultJavaMapping.put(JavaType.Int, XSD.INT.toString());
        defaultJavaMapping.put(JavaType.Short, XSD.SHORT.toString());
        defaultJavaMapping.put(JavaType.Byte, XSD.BYTE.toString());
        defaultJavaMapping.put(JavaType.Double, XSD.DOUBLE.toString());
        defaultJavaMapping.put(JavaType.Float, XSD.FLOAT.toString());
    }
    
    /**
     * Retrieve the Java representation for a type from XSD.
     * @param type The XSD type
     * @return The java representation of this type.
     */
    public static JavaType getJavaTypeForXml(String type) {
        // This returns null for any type string not registered above. Keys are the XSD constants'
        // toString form, so the argument must use that same form.
        return defaultXsdMapping.get(type);
    }
    
    /**
     * Returns an XSD compatible string value for the specified java type.
     * @param type The java type
     * @return An XSD string value
     */
    public static String getXmlTypeForJava(JavaType type) {
        return defaultJavaMapping.get(type);
    }
    
    /**
     * Returns the java type of the specified java object.
     * @param object The object to inspect
     * @return The java type of the object
     */
    public static JavaType getJavaTypeForObject(Object object) {
        if (object instanceof String) {
            return JavaType.String;
        }
        if (object instanceof Boolean) {
            return JavaType.Boolean;
        }
        if (object instanceof Long) {
            return JavaType.Long;
        }
        if (object instanceof Integer) {
            return JavaType.Int;
        }
        if (object instanceof BigDecimal) {
            return JavaType.BigDecimal;
        }
        // Any java.util.Date, java.sql.Date included.
        if (object instanceof Date) {
            return JavaType.Date;
        }
        if (object instanceof Byte) {
            return JavaType.Byte;
        }
        if (object instanceof Short) {
            return JavaType.Short;
        }
        if (object instanceof Double) {
            return JavaType.Double;
        }
        if (object instanceof Float) {
            return JavaType.Float;
        }
        
        // Null and any type not listed above end here.
        throw new IllegalArgumentException(Messages.getString("IllegalArgument.exception.cast")); //$NON-NLS-1$
    }
    
    /**
     * Returns the default XML Schema Datatype (xsd:String).
     * @return The default datatype as a string.
     */
    public static String getDefaultXmlType() {
        return XSD.STRING.toString();
    }
    
    /**
     * Returns the default java type (java.lang.String)
     * @return The default java type
     */
    public static JavaType getDefaultJavaType() {
        return JavaType.String;
    }
}
