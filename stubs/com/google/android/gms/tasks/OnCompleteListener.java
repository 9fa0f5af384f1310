// Stand-in for Google Play services' tasks API, which no registry here serves: called members only.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult>
{
    void onComplete( Task<TResult> task );
}
