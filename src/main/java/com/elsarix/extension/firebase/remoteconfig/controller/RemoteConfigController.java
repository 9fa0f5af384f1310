/*
 * Wraps the shared Firebase Remote Config instance for the extension's native functions. The typed
 * getters and getKeysByPrefix log the call, read the value for a key, and, if Firebase throws,
 * report the exception and return a fixed fallback instead of throwing. setDefaults and
 * setDeveloperModeEnabled configure the same instance those getters read. fetch starts an
 * asynchronous download whose outcome reaches the runtime only later, as a FETCH_COMPLETE or
 * FETCH_ERROR event sent through the context given to the constructor.
 */
package com.elsarix.extension.firebase.remoteconfig.controller;

import android.support.annotation.NonNull;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;
import com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteConfigController
        extends ActivityStateListener
{

    public RemoteConfigController( final IExtensionContext extContext )
    {
        // Kept so the fetch completion callback can dispatch events to the runtime after fetch
        // itself has returned.
        _extContext = extContext;
        // Obtained once here, and every method uses this same default instance, so defaults and
        // settings applied by one call are seen by all later reads.
        _remoteConfig = FirebaseRemoteConfig.getInstance();
    }


    //
    //	PUBLIC API METHODS
    //


    public void dispose()
    {
    }


    /**
     * Sets whether developer mode is enabled.
     * <p>
     * Developer mode allows for frequent refreshes of the cache.
     *
     * @param enable whether developer mode should be enabled
     */
    public boolean setDeveloperModeEnabled( final boolean enable )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "setDeveloperModeEnabled( %b )", enable );

        // Enable developer mode to allow for frequent refreshes of the cache
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled( enable )
                .build( );
        // Nothing in this method catches, so a Firebase exception reaches the calling native
        // function's handler instead of turning into false.
        _remoteConfig.setConfigSettings( configSettings );

        // Every path that reaches this line returns true; the value does not report whether
        // Firebase accepted the settings.
        return true;
    }


    /**
     * Returns true once Firebase has taken the map, and false if logging the keys or setDefaults
     * threw. A null map fails in the key loop, so it returns false before anything is handed to
     * Firebase.
     */
    public boolean setDefaults( Map<String,Object> defaultValues )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "setDefaults()" );
        boolean result = true;
        try
        {
            // The loop only logs, and it runs before the map is handed over, so the log lists the
            // keys that were sent even when setDefaults then throws.
            for (String key : defaultValues.keySet())
            {
                LogUtil.d( RemoteConfigExtension.ID, TAG, "setDefaults(): key: %s", key );
            }

            _remoteConfig.setDefaults( defaultValues );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
            result = false;
        }
        return result;
    }


    /**
     * On failure this returns an empty set rather than null, so callers such as
     * GetKeysByPrefixFunction can call size() and iterate without a null check.
     */
    public Set<String> getKeysByPrefix( String prefix )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getKeysByPrefix( %s )", prefix );
        Set<String> keys;
        try
        {
            keys = _remoteConfig.getKeysByPrefix( prefix );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
            keys = new HashSet<>();
        }
        return keys;
    }


    public boolean getBoolean( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getBoolean( %s )", key );
        // If Firebase throws, the result stays false, so a stored false and a failed read give the
        // same answer.
        boolean result = false;
        try
        {
            result = _remoteConfig.getBoolean( key );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
        }
        return result;
    }


    public String getString( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getString( %s )", key );
        // Stays null when Firebase throws; whatever Firebase returns, an empty string included, is
        // passed through unchanged.
        String result = null;
        try
        {
            result = _remoteConfig.getString( key );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
        }
        return result;
    }


    public double getDouble( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getDouble( %s )", key );
        // -1 is the fallback after a failure, so a caller cannot tell it apart from a stored value
        // of -1.
        double result = -1;
        try
        {
            result = _remoteConfig.getDouble( key );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
        }
        return result;
    }


    public int getInt( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getInt( %s )", key );
        // This uses the same -1 fallback as getDouble. For example, a stored 3000000000 does not
        // fit in an int, so the conversion throws and the caller gets -1.
        int result = -1;
        try
        {
            // A value outside int range throws here and takes the failure path.
            result = Math.toIntExact( _remoteConfig.getLong( key ) );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
        }
        return result;
    }


    public byte[] getByteArray( String key )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getByteArray( %s )", key );
        // Stays null when Firebase throws, so callers get null rather than an empty array.
        byte[] result = null;
        try
        {
            result = _remoteConfig.getByteArray( key );
        }
        catch (Exception e)
        {
            FREUtils.handleException( null, e );
        }
        return result;
    }




    /**
     * Returns true as soon as the request has started; the actual outcome arrives later as one of
     * the two events. cacheExpirationSeconds goes unchanged to Firebase as the maximum age of
     * cached values it may reuse.
     */
    public boolean fetch( int cacheExpirationSeconds )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "fetch( %d )", cacheExpirationSeconds );
        boolean result = true;
        try
        {
            _remoteConfig.fetch( cacheExpirationSeconds )
                         .addOnCompleteListener( new OnCompleteListener<Void>()
                         {
                             @Override
                             public void onComplete( @NonNull Task<Void> task )
                             {
                                 LogUtil.d( RemoteConfigExtension.ID, TAG, "fetch: onComplete()" );
                                 // Runs when the task completes, after fetch has returned. Only a
                                 // successful task is activated; on failure the values already
                                 // active stay in use and only FETCH_ERROR is sent.
                                 if (task.isSuccessful())
                                 {
                                     // Activation comes before the dispatch so that reads made in
                                     // response to FETCH_COMPLETE already see the fetched values.
                                     // Its boolean result is only logged, and FETCH_COMPLETE is
                                     // sent whether it is true or false.
                                     boolean ok = _remoteConfig.activateFetched( );
                                     LogUtil.d( RemoteConfigExtension.ID, TAG, "fetch: activateFetched() = %b", ok );
                                     _extContext.dispatchEvent( FirebaseRemoteConfigEvent.FETCH_COMPLETE, FirebaseRemoteConfigEvent.formatForEvent() );
                                 }
                                 else
                                 {
                                     _extContext.dispatchEvent( FirebaseRemoteConfigEvent.FETCH_ERROR, FirebaseRemoteConfigEvent.formatForEvent() );
                                 }
                             }
                         } );
        }
        catch (Exception e)
        {
            // Only a failure while starting the request lands here and makes fetch return false;
            // failures during the download go through the listener instead.
            FREUtils.handleException( null, e );
            result = false;
        }
        return result;
    }




    /**
     * Returns null if any step inside the try throws.
     */
    public FirebaseRemoteConfigInfo getInfo( )
    {
        LogUtil.d( RemoteConfigExtension.ID, TAG, "getInfo()" );
        FirebaseRemoteConfigInfo info = null;
        try
        {
            // The "elsarix" keys are only written to the debug log and have no effect on the
            // returned info.
            Set<String> keys = _remoteConfig.getKeysByPrefix( "elsarix" );
            for (String key : keys)
            {
                LogUtil.d( RemoteConfigExtension.ID, TAG, "key: %s", key );
            }
            
            info = _remoteConfig.getInfo();
        }
        catch (Exception e )
        {
        }
        return info;
    }




    //
    //	PRIVATE FIELDS
    //


    private static final String TAG = RemoteConfigController.class.getSimpleName();

    /**
     * Target of the fetch events; it is set only in the constructor.
     */
    private IExtensionContext       _extContext;
    private FirebaseRemoteConfig    _remoteConfig;

}
