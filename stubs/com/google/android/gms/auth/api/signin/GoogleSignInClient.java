// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in screen's intent; the silent sign-in
// succeeds only with the account a test signed in (GoogleSignIn.account).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        // Fails with a plain Exception, where Google Sign-In fails with an ApiException.
        return GoogleSignIn.account != null ? Tasks.forResult(GoogleSignIn.account)
                : Tasks.forException(new Exception("4: SIGN_IN_REQUIRED"));
    }
}
