// Stand-in for the maker's core library, a separate library that is not here: the controller's base class, empty.
package com.elsarix.core;

public class ActivityStateListener
{
}
