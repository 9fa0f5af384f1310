/*
 * Native function that returns the keys starting with the prefix in args[0] as a runtime Array of
 * strings.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

import java.util.HashSet;
import java.util.Set;

public class GetKeysByPrefixFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            RemoteConfigContext ctx = (RemoteConfigContext) context;
            // Starts empty so that when ctx.v is false an empty array is returned rather than
            // null.
            Set<String> keys = new HashSet<>();
            if (ctx.v)
            {
                String prefix = args[0].getAsString();
                keys = ctx.controller().getKeysByPrefix( prefix );
            }

            // The array is sized up front and filled by a running index, since a Set has no
            // positions. For three keys, slots 0, 1 and 2 are set in whatever order the set's
            // iterator yields.
            FREArray result_keys = FREArray.newArray( keys.size() );
            int i = 0;
            for (String key : keys)
            {
                result_keys.setObjectAt( i, FREObject.newObject( key ));
                i++;
            }
            
            result = result_keys;
        }
        catch( Exception e )
        {
            FREUtils.handleException( context, e );
            result = null;
        }
        return result;
    }


}
