// Stand-in for Google Sign-In's GoogleSignInClient (sign-in services are stand-ins in this build).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /** Action of the sign-in Intent; a run answers it with any result, and GoogleSignIn gives the account set for the run. */
    public static final String SIGN_IN_ACTION = "standin.google.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
