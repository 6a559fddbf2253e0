// Stand-in for Google Sign-In's GoogleSignInAccount: a test makes one (id, name, granted scopes);
// the Play Games stand-ins record on it the achievements unlocked and the scores submitted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final Set<Scope> grantedScopes;
    public final List<String> unlockedAchievements = new ArrayList<>();
    public final Map<String, Long> submittedScores = new HashMap<>();

    public GoogleSignInAccount(String id, String displayName, Scope... grantedScopes) {
        this.id = id;
        this.displayName = displayName;
        this.grantedScopes = new HashSet<>(Arrays.asList(grantedScopes));
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        // Gives the whole display name, where Google Sign-In gives the given name alone.
        return displayName;
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(grantedScopes);
    }
}
