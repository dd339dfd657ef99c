// Stand-in for Play services' ApiException (sign-in services are stand-ins in this build).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
