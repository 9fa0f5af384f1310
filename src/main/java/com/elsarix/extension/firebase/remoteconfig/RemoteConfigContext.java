/*
 * Holds the AIR context for the Remote Config extension: getFunctions gives the runtime a
 * name-to-function map, and the runtime (here Example and the test) calls each function with this
 * context. The context builds one RemoteConfigController on first use and keeps it until dispose.
 * Events reach ActionScript through the runtime's asynchronous status events. The public flag v is
 * the state the functions share.
 */
package com.elsarix.extension.firebase.remoteconfig;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.remoteconfig.controller.RemoteConfigController;
import com.elsarix.extension.firebase.remoteconfig.functions.FetchFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetBooleanFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetByteArrayFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetDoubleFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetInfoFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetIntFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetKeysByPrefixFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetStringFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.SetDefaultsFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.SetDeveloperModeEnabledFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.VDKFunction;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigContext
        extends FREContext
        implements IExtensionContext
{

    /**
     * Set by the vdk function; every other function does its work only when it is true.
     */
    public boolean v = false;


    //
    //	PUBLIC API METHODS
    //


    public RemoteConfigController controller()
    {
        // Built lazily and then reused, so every caller gets the same controller until dispose; a
        // call after dispose builds a fresh one.
        if (_controller == null)
        {
            _controller = new RemoteConfigController( this );
        }
        return _controller;
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getFunctions()" );
        // Each call returns a new map with new function objects. The keys are the names callers
        // look up, so renaming one breaks those lookups, and the test checks this exact set.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "vdk", new VDKFunction() );
        functionMap.put( "setDeveloperModeEnabled", new SetDeveloperModeEnabledFunction() );
        functionMap.put( "setDefaults", new SetDefaultsFunction() );
        functionMap.put( "getKeysByPrefix", new GetKeysByPrefixFunction() );
        functionMap.put( "getBoolean", new GetBooleanFunction() );
        functionMap.put( "getString", new GetStringFunction() );
        functionMap.put( "getDouble", new GetDoubleFunction() );
        functionMap.put( "getInt", new GetIntFunction() );
        functionMap.put( "getByteArray", new GetByteArrayFunction() );
        functionMap.put( "fetch", new FetchFunction() );
        functionMap.put( "getInfo", new GetInfoFunction() );

        return functionMap;
    }


    @Override
    public void dispatchEvent( final String code, final String data )
    {
        // Adapts IExtensionContext's event method to the runtime call, which passes data as the
        // status event's level argument.
        dispatchStatusEventAsync( code, data );
    }


    @Override
    public void dispose()
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "dispose()" );
        // Only a controller that was built is disposed. Clearing the field lets a later
        // controller() call build a new one rather than hand back the disposed one.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
    }


    //
    //	PRIVATE FIELDS
    //


    private static final String TAG = RemoteConfigContext.class.getSimpleName();

    private RemoteConfigController _controller;

}
