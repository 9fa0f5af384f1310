// Stand-in for Google Play services' tasks API, which no registry here serves: called members only.
// A task made here is already complete, so a listener is called at once.
package com.google.android.gms.tasks;

public class Task<TResult>
{
    public Task( boolean successful )
    {
        _successful = successful;
    }

    public boolean isSuccessful()
    {
        return _successful;
    }

    public Task<TResult> addOnCompleteListener( OnCompleteListener<TResult> listener )
    {
        listener.onComplete( this );
        return this;
    }

    private final boolean _successful;
}
