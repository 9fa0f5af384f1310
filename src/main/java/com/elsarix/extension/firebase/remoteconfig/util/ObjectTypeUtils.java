package com.elsarix.extension.firebase.remoteconfig.util;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;

import java.util.HashMap;
import java.util.Map;

public class ObjectTypeUtils
{

    /**
     * AIR's Java API cannot list an AS3 Object's keys, so the app passes a value with its
     * properties: { value: Object, properties: Array of the key names }. Returns a map of each
     * named property of value; any other argument fails in the property reads.
     */
    public static Map<String, Object> valueFromValueWithProperties( FREObject valueWithProperties ) throws Exception
    {
        FREObject value = valueWithProperties.getProperty( "value" );
        FREArray properties = (FREArray) valueWithProperties.getProperty( "properties" );

        Map<String, Object> result = new HashMap<String, Object>();
        for (long i = 0; i < properties.getLength(); i++)
        {
            String key = properties.getObjectAt( i ).getAsString();
            result.put( key, valueFromObject( value.getProperty( key ) ) );
        }
        return result;
    }


    /**
     * Reads the value as a Boolean, else an int, else a Number, else a String.
     */
    private static Object valueFromObject( FREObject object ) throws Exception
    {
        try
        {
            return object.getAsBool();
        }
        catch (FRETypeMismatchException e)
        {
        }
        try
        {
            return object.getAsInt();
        }
        catch (FRETypeMismatchException e)
        {
        }
        try
        {
            return object.getAsDouble();
        }
        catch (FRETypeMismatchException e)
        {
        }
        return object.getAsString();
    }

}
