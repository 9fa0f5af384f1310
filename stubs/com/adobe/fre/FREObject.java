// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: called members only.
// An FREObject holds one AS3 value: a Boolean, Integer, Double or String, or an Object's named properties.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
    public static FREObject newObject( boolean value )
    {
        return new FREObject( value );
    }

    public static FREObject newObject( int value )
    {
        return new FREObject( value );
    }

    public static FREObject newObject( double value )
    {
        return new FREObject( value );
    }

    public static FREObject newObject( String value )
    {
        return new FREObject( value );
    }

    /**
     * The class name and constructor arguments are ignored here: every such object is an empty
     * property map, unlike AIR, which constructs an instance of the named ActionScript class.
     */
    public static FREObject newObject( String className, FREObject[] constructorArgs )
    {
        FREObject object = new FREObject( null );
        object._properties = new HashMap<>();
        return object;
    }

    protected FREObject( Object value )
    {
        _value = value;
    }

    public boolean getAsBool() throws FRETypeMismatchException
    {
        return as( Boolean.class );
    }

    public int getAsInt() throws FRETypeMismatchException
    {
        return as( Integer.class );
    }

    public double getAsDouble() throws FRETypeMismatchException
    {
        // An AS3 int is a Number too.
        return as( Number.class ).doubleValue();
    }

    public String getAsString() throws FRETypeMismatchException
    {
        return as( String.class );
    }

    public FREObject getProperty( String name ) throws FRETypeMismatchException
    {
        return properties().get( name );
    }

    public void setProperty( String name, FREObject value ) throws FRETypeMismatchException
    {
        properties().put( name, value );
    }

    @Override
    public String toString()
    {
        return _properties != null ? _properties.toString() : String.valueOf( _value );
    }

    private <T> T as( Class<T> type ) throws FRETypeMismatchException
    {
        if (!type.isInstance( _value ))
        {
            throw new FRETypeMismatchException( "not a " + type.getSimpleName() + ": " + _value );
        }
        return type.cast( _value );
    }

    private Map<String, FREObject> properties() throws FRETypeMismatchException
    {
        if (_properties == null)
        {
            throw new FRETypeMismatchException( "not an Object: " + _value );
        }
        return _properties;
    }

    private final Object _value;
    protected Map<String, FREObject> _properties;
}
