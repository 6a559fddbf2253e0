// Stand-in for Play Games' LeaderboardsClient: submitScore records the score on the account; the
// leaderboard screen is an intent.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void submitScore(String leaderboardId, long score) {
        // Keeps the last score submitted, where Play Games keeps the best.
        account.submittedScores.put(leaderboardId, score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }
}
