// Stand-in for the maker's core library, a separate library that is not here: called members only.
package com.elsarix.core.utils;

public interface IExtensionContext
{
    void dispatchEvent( String code, String data );
}
