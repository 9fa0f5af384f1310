// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: called members only.
package com.adobe.fre;

public class FRETypeMismatchException
        extends Exception
{
    public FRETypeMismatchException( String message )
    {
        super( message );
    }
}
