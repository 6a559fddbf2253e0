package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.rentavik.wordle.cards.activities.CardHomeActivity;

import sex.games.words.search.R;

/**
 * Asks whether to leave the card games. Exit goes through the activity's back handling, which
 * sees the exit pending, dismisses this dialog and closes the screen; cancel only dismisses.
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(Context context, final CardHomeActivity activity) {
        super(context);
        setMessage(context.getString(R.string.cards_exit_question));
        setButton(BUTTON_POSITIVE, context.getString(R.string.cards_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Exit goes through onBackPressed rather than closing the screen here, so the
                // activity's back handling dismisses this dialog and closes the screen.
                activity.onBackPressed();
            }
        });
        // With a null listener, cancel only does AlertDialog's default of dismissing.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
