/*
 * Native function that returns the Remote Config string for the key in args[0]. When ctx.v is
 * false the key is not read and an empty string is returned. An exception here is reported and
 * yields null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class GetStringFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;
            String key = null;
            String r = "";
            if (ctx.v)
            {
                key = args[0].getAsString();
                r = ctx.controller().getString( key );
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
