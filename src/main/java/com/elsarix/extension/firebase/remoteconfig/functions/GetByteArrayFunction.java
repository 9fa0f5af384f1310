/*
 * Native function that returns the Remote Config bytes for the key in args[0] as a new runtime
 * ByteArray. When ctx.v is false the result stays null, and any exception is reported and also
 * yields null.
 */
package com.elsarix.extension.firebase.remoteconfig.functions;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigContext;

public class GetByteArrayFunction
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
            byte[] r = null;
            if (ctx.v)
            {
                key = args[0].getAsString();
                r = ctx.controller().getByteArray( key );

                FREByteArray result_bytes = FREByteArray.newByteArray();
                // The length is set before acquire because the buffer from getBytes is sized when
                // the array is acquired. For a 5-byte value it must already be 5 before put copies
                // into it.
                result_bytes.setProperty( "length", FREObject.newObject( r.length ) );
                result_bytes.acquire();
                result_bytes.getBytes().put( r );
                // Releasing after the write hands the filled array back to the runtime, which
                // cannot use it while it is acquired.
                result_bytes.release();
                result = result_bytes;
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
