// Stand-in for Play Games' GamesClient: where the sign-in popups would show; nothing to show here.
package com.google.android.gms.games;

import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    GamesClient() {
    }

    public Task<Void> setViewForPopups(View view) {
        return Tasks.forResult(null);
    }

    public Task<Void> setGravityForPopups(int gravity) {
        return Tasks.forResult(null);
    }
}
