// Stand-in for Firebase Auth's FirebaseUser (sign-in services are stand-ins in this build).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
