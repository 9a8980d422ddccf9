// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth: email/password accounts kept in memory, no network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> passwords = new HashMap<String, String>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Creates the account and signs it in; fails if the email is taken. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // The Task is already complete and fails with a plain Exception; Firebase completes it
        // after a server reply and fails with FirebaseAuthUserCollisionException.
        if (passwords.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }

    /** Signs in; fails for an unknown email or a wrong password. */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email) || !passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The email or the password is wrong."));
        }
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
