// Stand-in for Firebase Auth (sign-in services are stand-ins in this build): a Google credential signs in the account the run set.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Completes at once by matching the ID token against the run's account, unlike Firebase Auth,
     * whose servers verify the credential asynchronously.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountForRun();
        if (account == null || credential.idToken == null || !credential.idToken.equals(account.getIdToken()))
            return new Task<>(null, new Exception("The credential matches no account set for this run"));
        currentUser = new FirebaseUser(account.getEmail());
        return new Task<>(new AuthResult(currentUser), null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
