// Stand-in for the Helpshift support SDK (not served): thrown by install on an OS it does not support.
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
    public UnsupportedOSVersionException(String message) {
        super(message);
    }
}
