// Stand-in for Google Sign-In's GoogleSignIn (sign-in services are stand-ins in this build): signs in only the account a run sets.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static GoogleSignInAccount signedInAccountForRun;

    public static void setSignedInAccountForRun(GoogleSignInAccount account) {
        signedInAccountForRun = account;
    }

    public static GoogleSignInAccount getSignedInAccountForRun() {
        return signedInAccountForRun;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Ignores the Intent and gives the run's account, unlike Google Sign-In, which reads the
     * account out of the result Intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = signedInAccountForRun;
        return account != null ? new Task<>(account, null)
                : new Task<GoogleSignInAccount>(null, new ApiException("No Google account is set for this run"));
    }
}
