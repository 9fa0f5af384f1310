// Stand-in for the maker's core library, a separate library that is not here: prints the formatted debug line.
package com.elsarix.core.utils;

public class LogUtil
{
    public static void d( String id, String tag, String format, Object... args )
    {
        System.out.println( id + " " + tag + ": " + String.format( format, args ) );
    }
}
