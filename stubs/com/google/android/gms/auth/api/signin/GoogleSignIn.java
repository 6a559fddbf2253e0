// Stand-in for Google Sign-In's GoogleSignIn: no Google account until a test signs one in by
// setting GoogleSignIn.account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    /** The signed-in account; null until a test signs one in. */
    public static GoogleSignInAccount account;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored.
        return new GoogleSignInClient();
    }
}
