// The example: it plays the AIR runtime's part, and no more. It makes the extension as the runtime
// does, gets the context and its functions, calls vdk with the key given on the command line, then
// calls the other functions by name and prints each result and each status event.
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;

import java.util.Map;

public class Example
{
    public static void main( String[] args ) throws Exception
    {
        // Follows the runtime's order: construct, initialize, then createContext. The context type
        // string is ignored.
        RemoteConfigExtension extension = new RemoteConfigExtension();
        extension.initialize();
        FREContext context = extension.createContext( "" );
        Map<String, FREFunction> functions = context.getFunctions();

        // With no command-line argument, an empty key is sent to vdk.
        String key = args.length > 0 ? args[0] : "";
        // The example goes on even when the key is refused, so the lines printed below then show
        // each function's refusal result rather than real values.
        if (!call( context, functions, "vdk", FREObject.newObject( key ), FREObject.newObject( 1 ) ).getAsBool())
        {
            System.out.println( "The key was refused: every function below returns its default and does no work." );
        }

        // setDefaults expects { value, properties }. The properties array names the keys to read
        // from value, because ObjectTypeUtils cannot list an Object's keys from Java.
        FREObject value = FREObject.newObject( "Object", null );
        value.setProperty( "welcome_message", FREObject.newObject( "Hello from the defaults" ) );
        value.setProperty( "max_items", FREObject.newObject( 10 ) );
        FREArray properties = FREArray.newArray( 2 );
        properties.setObjectAt( 0, FREObject.newObject( "welcome_message" ) );
        properties.setObjectAt( 1, FREObject.newObject( "max_items" ) );
        FREObject defaults = FREObject.newObject( "Object", null );
        defaults.setProperty( "value", value );
        defaults.setProperty( "properties", properties );

        call( context, functions, "setDeveloperModeEnabled", FREObject.newObject( true ) );
        call( context, functions, "setDefaults", defaults );
        // A cache expiration of 0 seconds means any earlier fetch is too old, so this asks for a
        // fresh read.
        call( context, functions, "fetch", FREObject.newObject( 0 ) );
        call( context, functions, "getInfo" );
        // An empty prefix matches every key.
        call( context, functions, "getKeysByPrefix", FREObject.newObject( "" ) );
        call( context, functions, "getString", FREObject.newObject( "welcome_message" ) );
        // Neither feature_enabled nor price is among the defaults, so these two lines show the
        // result for a key that has no value.
        call( context, functions, "getBoolean", FREObject.newObject( "feature_enabled" ) );
        call( context, functions, "getInt", FREObject.newObject( "max_items" ) );
        call( context, functions, "getDouble", FREObject.newObject( "price" ) );
        call( context, functions, "getByteArray", FREObject.newObject( "welcome_message" ) );

        // Disposed in reverse order of creation, and disposing the context also disposes its
        // controller.
        context.dispose();
        extension.dispose();
    }

    private static FREObject call( FREContext context, Map<String, FREFunction> functions, String name, FREObject... args )
    {
        // A null result prints as "null".
        FREObject result = functions.get( name ).call( context, args );
        System.out.println( name + " -> " + result );
        return result;
    }
}
