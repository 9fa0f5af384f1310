/*
 * Native function that returns the Remote Config boolean for the key in args[0]. When ctx.v is
 * false the key is not read and false is returned. An exception, such as a missing or non-string
 * argument, is reported, and null is returned instead of a Boolean.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class GetBooleanFunction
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
            boolean r = false;
            if (ctx.v)
            {
                key = args[0].getAsString();
                r = ctx.controller().getBoolean( key );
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
