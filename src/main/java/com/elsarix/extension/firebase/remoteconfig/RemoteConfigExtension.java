/*
 * Acts as the AIR entry point. initialize and dispose only log. createContext ignores the context
 * type and returns a new RemoteConfigContext, so each call yields a separate context with its own
 * controller.
 */
package com.elsarix.extension.firebase.remoteconfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.core.utils.LogUtil;

/**
 * The extension's initializer: the AIR runtime makes it, then asks it for the context.
 */
public class RemoteConfigExtension
        implements FREExtension
{

    /**
     * Passed as the first argument of every log line, the context's included.
     */
    public static final String ID = "com.elsarix.extension.firebase.remoteconfig";


    @Override
    public void initialize()
    {
        LogUtil.d( ID, TAG, "initialize()" );
    }


    @Override
    public FREContext createContext( String contextType )
    {
        LogUtil.d( ID, TAG, "createContext( %s )", contextType );
        return new RemoteConfigContext();
    }


    @Override
    public void dispose()
    {
        LogUtil.d( ID, TAG, "dispose()" );
    }


    //
    //	PRIVATE FIELDS
    //


    private static final String TAG = RemoteConfigExtension.class.getSimpleName();

}
