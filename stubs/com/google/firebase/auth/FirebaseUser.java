// Stand-in for Firebase Auth's FirebaseUser: the anonymous user.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
