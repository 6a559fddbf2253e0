// Stand-in for Google Sign-In's Auth entry point: GoogleSignInApi reads the sign-in screen's result,
// a success with the account a test signed in (GoogleSignIn.account), else cancelled.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = data -> GoogleSignIn.account != null
            ? new GoogleSignInResult(GoogleSignIn.account, new Status(0))
            : new GoogleSignInResult(null, new Status(12501));
}
