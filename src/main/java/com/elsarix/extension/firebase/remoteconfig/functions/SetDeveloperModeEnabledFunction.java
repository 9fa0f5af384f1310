/*
 * Native function that reads a boolean from args[0], applies it as the developer mode setting
 * through the controller and returns true once it is applied. When ctx.v is false nothing changes
 * and false is returned. An exception, including one from applying the setting, is reported and
 * yields null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class SetDeveloperModeEnabledFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;
            boolean enable = false;
            boolean r = false;
            if (ctx.v)
            {
                enable = args[0].getAsBool();
                r = ctx.controller().setDeveloperModeEnabled( enable );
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
