// Stand-in for the Firebase Remote Config SDK, which no registry here serves: called members only.
// In place of Google's backend, a fetch reads the java.util.Properties text (key=value lines) at the
// file: or http://localhost URL in the system property "remoteconfig.server".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig
{
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    private static final int MAX_READS_PER_HOUR = 5;
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    public static synchronized FirebaseRemoteConfig getInstance()
    {
        if (_instance == null)
        {
            _instance = new FirebaseRemoteConfig();
        }
        return _instance;
    }

    public void setConfigSettings( FirebaseRemoteConfigSettings settings )
    {
        _settings = settings;
    }

    public void setDefaults( Map<String, Object> defaults )
    {
        _defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet())
        {
            _defaults.put( entry.getKey(), String.valueOf( entry.getValue() ) );
        }
    }

    public Set<String> getKeysByPrefix( String prefix )
    {
        Set<String> keys = new TreeSet<>( _active.keySet() );
        keys.addAll( _defaults.keySet() );
        keys.removeIf( key -> !key.startsWith( prefix ) );
        return keys;
    }

    public boolean getBoolean( String key )
    {
        return Set.of( "1", "true", "t", "yes", "y", "on" ).contains( value( key, "false" ).toLowerCase() );
    }

    public String getString( String key )
    {
        return value( key, "" );
    }

    public double getDouble( String key )
    {
        return Double.parseDouble( value( key, "0" ) );
    }

    public long getLong( String key )
    {
        return Long.parseLong( value( key, "0" ) );
    }

    public byte[] getByteArray( String key )
    {
        return value( key, "" ).getBytes( StandardCharsets.UTF_8 );
    }

    /**
     * Reads and parses before returning an already finished Task, unlike the Firebase SDK, whose
     * fetch completes later on another thread.
     */
    public Task<Void> fetch( long cacheExpirationSeconds )
    {
        long now = System.currentTimeMillis();
        if (_fetchTimeMillis >= 0 && now - _fetchTimeMillis < cacheExpirationSeconds * 1000)
        {
            return new Task<>( true );
        }
        while (!_reads.isEmpty() && now - _reads.peekFirst() >= HOUR_MILLIS)
        {
            _reads.removeFirst();
        }
        if (!_settings.isDeveloperModeEnabled() && _reads.size() >= MAX_READS_PER_HOUR)
        {
            _lastFetchStatus = LAST_FETCH_STATUS_THROTTLED;
            return new Task<>( false );
        }
        _reads.addLast( now );
        String server = System.getProperty( "remoteconfig.server" );
        try (InputStream in = new URL( server ).openStream())
        {
            Properties values = new Properties();
            values.load( in );
            _fetched = new HashMap<>();
            for (String key : values.stringPropertyNames())
            {
                _fetched.put( key, values.getProperty( key ) );
            }
            _fetchTimeMillis = now;
            _lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            return new Task<>( true );
        }
        catch (Exception e)
        {
            _lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            return new Task<>( false );
        }
    }

    public boolean activateFetched()
    {
        if (_fetched == null)
        {
            return false;
        }
        _active = _fetched;
        _fetched = null;
        return true;
    }

    public FirebaseRemoteConfigInfo getInfo()
    {
        return new FirebaseRemoteConfigInfo( _fetchTimeMillis, _lastFetchStatus );
    }

    private String value( String key, String typeDefault )
    {
        return _active.getOrDefault( key, _defaults.getOrDefault( key, typeDefault ) );
    }

    private static FirebaseRemoteConfig _instance;

    private FirebaseRemoteConfigSettings _settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> _defaults = new HashMap<>();
    private Map<String, String> _active = new HashMap<>();
    private Map<String, String> _fetched;
    private final Deque<Long> _reads = new ArrayDeque<>();
    private long _fetchTimeMillis = -1;
    private int _lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
}
