package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;
import com.elsarix.extension.firebase.remoteconfig.util.ObjectTypeUtils;

import java.util.Map;

public class SetDefaultsFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;

            boolean r = false;
            if (ctx.v)
            {
                // args[0] is converted to a map of its named properties. A value that is not a
                // value with properties fails in the property reads, is reported below, and null
                // is returned.
                Map<String, Object> defaultValues = ObjectTypeUtils.valueFromValueWithProperties( args[0] );
                r = ctx.controller().setDefaults( defaultValues );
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
