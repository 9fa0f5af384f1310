// Stand-in for the Firebase Remote Config SDK, which no registry here serves: called members only.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings
{
    public static class Builder
    {
        public Builder setDeveloperModeEnabled( boolean enabled )
        {
            _developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build()
        {
            return new FirebaseRemoteConfigSettings( _developerModeEnabled );
        }

        private boolean _developerModeEnabled;
    }

    private FirebaseRemoteConfigSettings( boolean developerModeEnabled )
    {
        _developerModeEnabled = developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled()
    {
        return _developerModeEnabled;
    }

    private final boolean _developerModeEnabled;
}
