// Stand-in for the Firebase Remote Config SDK, which no registry here serves: called members only.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo
{
    FirebaseRemoteConfigInfo( long fetchTimeMillis, int lastFetchStatus )
    {
        _fetchTimeMillis = fetchTimeMillis;
        _lastFetchStatus = lastFetchStatus;
    }

    public long getFetchTimeMillis()
    {
        return _fetchTimeMillis;
    }

    public int getLastFetchStatus()
    {
        return _lastFetchStatus;
    }

    private final long _fetchTimeMillis;
    private final int _lastFetchStatus;
}
