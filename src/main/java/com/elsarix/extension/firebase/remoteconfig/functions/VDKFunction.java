/*
 * Native function that passes the current activity, the string in args[0] and the int in args[1]
 * to VDK.v, and returns the result as a boolean. The result is also stored in the context's v
 * field. Every other function in this package checks that field before doing any work, so after a
 * false result here they return their defaults.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class VDKFunction
        implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        Boolean success = false;
        try
        {
            // Any failure while reading the arguments or inside VDK.v leaves success false, so the
            // function still returns false rather than null.
            try
            {
                String key = args[0].getAsString();
                int extensionId = args[1].getAsInt();
                
                success = VDK.v( context.getActivity(), key, extensionId );
            }
            catch( Exception e )
            {   
            }

            result = FREObject.newObject( success.booleanValue() );
        }
        catch( Exception e )
        {
            result = null;
        }
        finally
        {
            // Runs on every path, so ctx.v always holds the latest result, including false after a
            // failure; a later false call turns off an earlier true.
            RemoteConfigContext ctx = (RemoteConfigContext)context;
            ctx.v = success;
        }
        
        return result;
    }


}
