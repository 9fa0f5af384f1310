// Stand-in for the maker's core library, a separate library that is not here: the developer-key check.
// Its scheme is the maker's and is not here, so this stand-in refuses every key.
package com.elsarix.core.utils;

import android.app.Activity;

public class VDK
{
    public static boolean v( Activity activity, String key, int extensionId )
    {
        return false;
    }
}
