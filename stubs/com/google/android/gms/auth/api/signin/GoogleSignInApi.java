// Stand-in for Google Sign-In's GoogleSignInApi (see Auth.GoogleSignInApi).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
