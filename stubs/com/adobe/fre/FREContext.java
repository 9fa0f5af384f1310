// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: called members only.
// There is no AIR activity here, and a status event is delivered by printing it.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext
{
    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return null;
    }

    public void dispatchStatusEventAsync( String code, String level )
    {
        System.out.println( "status event: " + code + " " + level );
    }
}
