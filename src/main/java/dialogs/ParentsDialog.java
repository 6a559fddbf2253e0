package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.rentavik.wordle.cards.activities.CardHomeActivity;

import sex.games.words.search.R;

/**
 * The "for parents" note of the card home screen, closed with its button.
 */
public class ParentsDialog extends AlertDialog {

    public ParentsDialog(Context context, CardHomeActivity activity) {
        super(context);
        setTitle(context.getString(R.string.cards_for_parents));
        setMessage(context.getString(R.string.cards_parents_note));
        // With a null listener, the button only does AlertDialog's default of dismissing the note.
        setButton(BUTTON_POSITIVE, context.getString(R.string.cards_close), (OnClickListener) null);
    }
}
