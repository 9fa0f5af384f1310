/*
 * Runs the extension end to end through its function map. Before each test it builds a fresh
 * extension and context, sets v directly, and turns developer mode on. Standard output is
 * redirected into a buffer, so the fetch helper can return the status event lines that the stub
 * context prints. serve writes key=value text to a temporary file and points the
 * remoteconfig.server system property at it; the Firebase stub reads that file on fetch. Each test
 * uses its own key names.
 */
package com.elsarix.extension.firebase.remoteconfig;

import static com.adobe.fre.FREObject.newObject;
import static com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent.FETCH_COMPLETE;
import static com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent.FETCH_ERROR;
import static com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE;
import static com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS;
import static com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Goes the way the AIR runtime goes: the extension makes the context, and each function is called
 * by name from its function map. The tests set ctx.v themselves, behind the key check.
 */
public class RemoteConfigExtensionTest
{
    /**
     * Holds the files that serve writes, and JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Saved so stop can restore the real standard output.
     */
    private final PrintStream _stdout = System.out;
    /**
     * Collects everything printed, including the stub context's "status event:" lines that fetch
     * returns.
     */
    private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
    private RemoteConfigExtension _extension;
    private RemoteConfigContext _ctx;
    private Map<String, FREFunction> _functions;

    @Before
    public void start() throws Exception
    {
        System.setOut( new PrintStream( _out, true ) );
        _extension = new RemoteConfigExtension();
        _extension.initialize();
        _ctx = (RemoteConfigContext) _extension.createContext( "" );
        _functions = _ctx.getFunctions();
        // Sets v by hand because the VDK stub refuses every key.
        _ctx.v = true;
        // Developer mode lifts the stub's limit of five reads an hour, so tests can call fetch(0)
        // freely. The throttle test turns it off on purpose.
        assertTrue( call( "setDeveloperModeEnabled", newObject( true ) ).getAsBool() );
    }

    @After
    public void stop()
    {
        _ctx.dispose();
        _extension.dispose();
        System.setOut( _stdout );
        // Unsets the server URL so the next test starts with none, which the no-server case relies
        // on.
        System.clearProperty( "remoteconfig.server" );
    }

    @Test
    public void start_registersEveryFunction()
    {
        // This is an exact set: adding or renaming a function in getFunctions fails this test.
        assertEquals( Set.of( "vdk", "setDeveloperModeEnabled", "setDefaults", "getKeysByPrefix", "getBoolean",
                              "getString", "getDouble", "getInt", "getByteArray", "fetch", "getInfo" ),
                      _functions.keySet() );
    }

    @Test
    public void vdk_refusesTheKeyAndFunctionsThenDoNoWork() throws Exception
    {
        // The default is stored while v is still true, so the empty string below comes from the
        // refusal and not from a missing value.
        assertTrue( setDefaults( "vdk_s", newObject( "text" ) ) );

        // The stub refuses any key, and the refusal also turns off the v that start set.
        assertFalse( call( "vdk", newObject( "some-key" ), newObject( 1 ) ).getAsBool() );
        assertFalse( _ctx.v );
        assertEquals( "", call( "getString", newObject( "vdk_s" ) ).getAsString() );
        assertFalse( call( "setDeveloperModeEnabled", newObject( true ) ).getAsBool() );
    }

    @Test
    public void setDefaults_valuesComeBackFromTheGetters() throws Exception
    {
        // Each value goes through ObjectTypeUtils (Boolean, then int, then Number, then String).
        // The stub's setDefaults keeps String.valueOf of each, so 42 is stored as "42" and 1.5 as
        // "1.5", and the getters parse them back.
        assertTrue( setDefaults( "def_s", newObject( "text" ), "def_b", newObject( true ),
                                 "def_i", newObject( 42 ), "def_d", newObject( 1.5 ) ) );

        assertEquals( "text", call( "getString", newObject( "def_s" ) ).getAsString() );
        assertTrue( call( "getBoolean", newObject( "def_b" ) ).getAsBool() );
        assertEquals( 42, call( "getInt", newObject( "def_i" ) ).getAsInt() );
        assertEquals( 1.5, call( "getDouble", newObject( "def_d" ) ).getAsDouble(), 0 );
    }

    @Test
    public void getKeysByPrefix_listsDefaultAndActiveKeys() throws Exception
    {
        // keys_a and keys_b come only from the defaults, and keys_c only from the fetched values.
        // "other" and "zzz" fail the prefix, so the expected set shows the union of both sources,
        // filtered.
        setDefaults( "keys_a", newObject( "1" ), "keys_b", newObject( "2" ), "other", newObject( "3" ) );
        serve( "keys_c=4\nzzz=5\n" );
        fetch( 0 );

        FREArray keys = (FREArray) call( "getKeysByPrefix", newObject( "keys_" ) );
        Set<String> found = new HashSet<>();
        for (long i = 0; i < keys.getLength(); i++)
        {
            found.add( keys.getObjectAt( i ).getAsString() );
        }
        assertEquals( Set.of( "keys_a", "keys_b", "keys_c" ), found );
    }

    @Test
    public void getByteArray_returnsTheValuesBytes() throws Exception
    {
        // é takes two bytes in UTF-8, so the five characters give six bytes.
        setDefaults( "bytes_s", newObject( "h\u00e9llo" ) );

        FREByteArray bytes = (FREByteArray) call( "getByteArray", newObject( "bytes_s" ) );
        // In the stub, getBytes is null until acquire, which sizes the buffer from the array's
        // length property.
        bytes.acquire();
        byte[] read = new byte[ bytes.getBytes().remaining() ];
        bytes.getBytes().get( read );
        assertArrayEquals( "h\u00e9llo".getBytes( StandardCharsets.UTF_8 ), read );
    }

    @Test
    public void fetch_activatesServerValuesOverDefaults() throws Exception
    {
        // fetch_a is overridden by the server, and fetch_b, which the server lacks, keeps its
        // default.
        setDefaults( "fetch_a", newObject( "default" ), "fetch_b", newObject( "kept" ) );
        serve( "fetch_a=server\n" );

        // The event code is matched as text within the printed status line.
        assertTrue( fetch( 0 ).contains( FETCH_COMPLETE ) );
        assertEquals( "server", call( "getString", newObject( "fetch_a" ) ).getAsString() );
        assertEquals( "kept", call( "getString", newObject( "fetch_b" ) ).getAsString() );
    }

    @Test
    public void getInfo_reportsTheLastSuccessfulFetch() throws Exception
    {
        serve( "info=1\n" );
        // Taken before the fetch, so a timestamp recorded during that fetch cannot be smaller.
        long before = System.currentTimeMillis();
        fetch( 0 );

        FREObject info = call( "getInfo" );
        assertEquals( LAST_FETCH_STATUS_SUCCESS, info.getProperty( "lastFetchStatus" ).getAsInt() );
        assertTrue( info.getProperty( "fetchTimestamp" ).getAsDouble() >= before );
    }

    @Test
    public void fetch_withNoServerOrAnUnreadableOne_reportsAnError() throws Exception
    {
        // With the property unset, the stub's new URL(null) throws, and any exception there is
        // recorded as FAILURE.
        assertTrue( fetch( 0 ).contains( FETCH_ERROR ) );
        assertEquals( LAST_FETCH_STATUS_FAILURE, call( "getInfo" ).getProperty( "lastFetchStatus" ).getAsInt() );

        // A well-formed file: URL whose file does not exist fails at openStream instead.
        System.setProperty( "remoteconfig.server", new File( folder.getRoot(), "missing" ).toURI().toString() );
        assertTrue( fetch( 0 ).contains( FETCH_ERROR ) );
        assertEquals( LAST_FETCH_STATUS_FAILURE, call( "getInfo" ).getProperty( "lastFetchStatus" ).getAsInt() );
    }

    @Test
    public void fetch_honoursTheCacheExpiration() throws Exception
    {
        serve( "cache_k=one\n" );
        fetch( 0 );
        serve( "cache_k=two\n" );

        // The last successful read is under 3600 seconds old, so the stub returns a successful
        // task without reading: "one" stays and "two" is not seen.
        assertTrue( fetch( 3600 ).contains( FETCH_COMPLETE ) );
        assertEquals( "one", call( "getString", newObject( "cache_k" ) ).getAsString() );
        // Expiration 0 always reads again, which picks up "two".
        fetch( 0 );
        assertEquals( "two", call( "getString", newObject( "cache_k" ) ).getAsString() );
    }

    @Test
    public void setDeveloperModeEnabled_liftsTheThrottleOnTheSixthFetchInAnHour() throws Exception
    {
        serve( "throttle=1\n" );
        // With developer mode off, the stub allows five reads in any hour. The sixth fetch(0) is
        // refused and records THROTTLED. Only the last fetch's output is kept in events.
        assertTrue( call( "setDeveloperModeEnabled", newObject( false ) ).getAsBool() );
        String events = "";
        for (int i = 0; i < 6; i++)
        {
            events = fetch( 0 );
        }
        assertTrue( events.contains( FETCH_ERROR ) );
        assertEquals( LAST_FETCH_STATUS_THROTTLED, call( "getInfo" ).getProperty( "lastFetchStatus" ).getAsInt() );

        // With developer mode back on, the read count is no longer checked, so the next fetch
        // reads at once.
        assertTrue( call( "setDeveloperModeEnabled", newObject( true ) ).getAsBool() );
        assertTrue( fetch( 0 ).contains( FETCH_COMPLETE ) );
    }

    @Test
    public void getIntAndGetDouble_failOnNonNumbersAndOutOfIntRange() throws Exception
    {
        // 4294967297 is 2^32 + 1. It fits a long but not an int, so getInt answers -1, as it does
        // for text.
        setDefaults( "num_text", newObject( "abc" ), "num_big", newObject( "4294967297" ) );

        assertEquals( -1, call( "getDouble", newObject( "num_text" ) ).getAsDouble(), 0 );
        assertEquals( -1, call( "getInt", newObject( "num_text" ) ).getAsInt() );
        assertEquals( -1, call( "getInt", newObject( "num_big" ) ).getAsInt() );
    }

    @Test
    public void badArguments_returnNull()
    {
        // A String has no properties, so reading value from it throws and the function answers
        // null.
        assertNull( call( "setDefaults", newObject( "not a value with properties" ) ) );
        // With no key argument at all, the call also answers null.
        assertNull( call( "getString" ) );
    }

    private FREObject call( String name, FREObject... args )
    {
        return _functions.get( name ).call( _ctx, args );
    }

    private boolean setDefaults( Object... keysAndValues ) throws Exception
    {
        FREObject value = newObject( "Object", null );
        // Expects alternating String keys and FREObject values. An odd count would index past the
        // end.
        FREArray properties = FREArray.newArray( keysAndValues.length / 2 );
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            value.setProperty( (String) keysAndValues[ i ], (FREObject) keysAndValues[ i + 1 ] );
            properties.setObjectAt( i / 2, newObject( (String) keysAndValues[ i ] ) );
        }
        FREObject valueWithProperties = newObject( "Object", null );
        valueWithProperties.setProperty( "value", value );
        valueWithProperties.setProperty( "properties", properties );
        return call( "setDefaults", valueWithProperties ).getAsBool();
    }

    private void serve( String text ) throws Exception
    {
        File file = folder.newFile();
        Files.writeString( file.toPath(), text );
        // Sets a file: URI, which the stub opens with URL.openStream.
        System.setProperty( "remoteconfig.server", file.toURI().toString() );
    }

    /** Fetches and returns what was printed meanwhile, the status event among it. */
    private String fetch( int cacheExpirationSeconds ) throws Exception
    {
        // Cleared first so the result holds only this fetch's output. The stub Task calls its
        // listener at once and the stub context prints events at once, so the status event is
        // already buffered when call returns.
        _out.reset();
        assertTrue( call( "fetch", newObject( cacheExpirationSeconds ) ).getAsBool() );
        return _out.toString();
    }
}
