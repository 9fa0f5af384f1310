/*
 * Native function that reads a cache expiration in seconds from args[0], starts a fetch through
 * the context's controller and returns the controller's boolean to the runtime. When ctx.v is
 * false the argument is not read and false is returned. Any exception, including a missing or
 * non-integer argument, is reported and yields null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class FetchFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            int cacheExpirationSeconds = 0;
            boolean r = false;
            if (ctx.v)
            {
                cacheExpirationSeconds = args[0].getAsInt();
                r = ctx.controller().fetch( cacheExpirationSeconds );
            }

            result = FREObject.newObject( r );
        }
        catch( Exception e )
        {
            FREUtils.handleException( context, e );
            result = null;
        }
        return result;
    }

}
