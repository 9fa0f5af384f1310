// Stand-in for the maker's core library, a separate library that is not here: reports an exception by printing it.
package com.elsarix.core.utils;

import com.adobe.fre.FREContext;

public class FREUtils
{
    public static void handleException( FREContext context, Exception e )
    {
        System.err.println( "exception: " + e );
    }
}
