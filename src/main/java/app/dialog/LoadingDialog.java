package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.rentavik.wordle.StartActivity;

/**
 * Shown on back from a game page: a loading wheel while the app restarts on its home screen.
 */
public final class LoadingDialog extends Dialog {
    public final Activity activity;

    public LoadingDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancellable, so back cannot dismiss the wheel while the switch to StartActivity
        // runs.
        setCancelable(false);
        setContentView(new ProgressBar(getContext()));
        try {
            // If starting fails, finish is skipped and the dialog stays up.
            activity.startActivity(new Intent(activity, StartActivity.class));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
