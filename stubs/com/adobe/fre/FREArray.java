// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: called members only.
package com.adobe.fre;

import java.util.Arrays;

public class FREArray
        extends FREObject
{
    public static FREArray newArray( int numElements )
    {
        return new FREArray( new FREObject[ numElements ] );
    }

    private FREArray( FREObject[] elements )
    {
        super( elements );
        _elements = elements;
    }

    public long getLength()
    {
        return _elements.length;
    }

    public FREObject getObjectAt( long index )
    {
        return _elements[ (int) index ];
    }

    public void setObjectAt( long index, FREObject value )
    {
        _elements[ (int) index ] = value;
    }

    @Override
    public String toString()
    {
        return Arrays.toString( _elements );
    }

    private final FREObject[] _elements;
}
