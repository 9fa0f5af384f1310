/*
 * Native function that returns fetch status as a plain runtime object with two properties:
 * fetchTimestamp and lastFetchStatus, the Firebase status code. When ctx.v is false nothing is
 * built and null is returned. Any exception, including one raised while reading the info, is
 * reported and yields null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;

public class GetInfoFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;
            FirebaseRemoteConfigInfo info = null;
            if (ctx.v)
            {
                info = ctx.controller().getInfo();

                // Package the info as a generic object
                result = FREObject.newObject( "Object", null );
                // getFetchTimeMillis gives a long, so the newObject overload for double is chosen
                // and the milliseconds reach the runtime as a Number.
                result.setProperty( "fetchTimestamp", FREObject.newObject( info.getFetchTimeMillis() ) );
                result.setProperty( "lastFetchStatus", FREObject.newObject( info.getLastFetchStatus() ) );
            }
        }
        catch( Exception e )
        {
            FREUtils.handleException( context, e );
            result = null;
        }
        return result;
    }


}
