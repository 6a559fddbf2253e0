package handlers;

import com.rentavik.wordle.cards.activities.CardHomeActivity;

/**
 * Answer to the once-a-day refresh of the saved card data: stored as the first game request's
 * answer is, so the body replaces "cardGuessData" from the next game on. A failed request keeps
 * the old data.
 */
public final class DailySeedResponseHandler extends NewGameResponseHandler {
    /**
     * Nothing is added here: storing on success and ignoring failure come from
     * NewGameResponseHandler.
     */
    public DailySeedResponseHandler(CardHomeActivity activity) {
        super(activity);
    }
}
