// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseUser: the signed-in account.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
