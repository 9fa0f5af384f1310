/*
 * Names the two events that fetch dispatches and builds their payload, which is always the string
 * "{}" because nothing is appended between the braces.
 */
package com.elsarix.extension.firebase.remoteconfig.events;

public class FirebaseRemoteConfigEvent
{

    public final static String FETCH_COMPLETE	= "firebaseconfig:fetch:complete";
    public final static String FETCH_ERROR		= "firebaseconfig:fetch:error";



    public static String formatForEvent( )
    {
        StringBuilder result = new StringBuilder( );

        result.append( "{" );

        result.append( "}" );

        return result.toString();
    }



}
