// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: called members only.
// Its "length" property sizes the bytes that acquire() exposes until release().
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public class FREByteArray
        extends FREObject
{
    public static FREByteArray newByteArray()
    {
        return new FREByteArray();
    }

    private FREByteArray()
    {
        super( null );
        _properties = new HashMap<>();
        _properties.put( "length", newObject( 0 ) );
    }

    public void acquire() throws FRETypeMismatchException
    {
        _bytes = Arrays.copyOf( _bytes, getProperty( "length" ).getAsInt() );
        _buffer = ByteBuffer.wrap( _bytes );
    }

    public ByteBuffer getBytes()
    {
        return _buffer;
    }

    public void release()
    {
        _buffer = null;
    }

    private byte[] _bytes = new byte[ 0 ];
    private ByteBuffer _buffer;
}
