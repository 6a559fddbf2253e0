/*
 * Handles a tap on the level-four card of the guess-flip screen. It plays a tap sound and confirms
 * that parseable home data is stored. If so, it opens the start activity with a fixed list of
 * four-letter words in the deep-link extra, the level tag "four" and the secondmainactivity flag
 * set to true. The launch is delayed by 50 ms, and the card's bounce animation starts immediately.
 */
package app.cardfind.click;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.StartActivity;
import com.rentavik.wordle.cards.GuessFlipFragment;

import org.json.JSONObject;

import sex.games.words.search.R;

public final class LevelFourClickListener implements View.OnClickListener {
    public final GuessFlipFragment guessFragment;

    public LevelFourClickListener(GuessFlipFragment fragment) { this.guessFragment = fragment; }

    @Override
    public final void onClick(View view) {
        try {
            // Each tap creates a separate player that frees itself on completion, so the listener
            // keeps no player state.
            MediaPlayer mp = MediaPlayer.create(this.guessFragment.getActivity(), R.raw.tap);
            mp.start();
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The object is built only as a check. If the stored string does not parse, the catch
        // below skips both the delayed launch and the bounce.
        try {
            // Fails and skips the launch when no home data is stored
            new JSONObject(this.guessFragment.getActivity().getSharedPreferences(this.guessFragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getString("homeData", ""));
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    // Executes 50 ms after the tap. Failures are printed and not rethrown, so a
                    // failed launch leaves the current screen in place.
                    try {
                        Intent intent = new Intent(guessFragment.getActivity(), StartActivity.class);
                        // The level's words are sent as a JSON-style array of strings at the end
                        // of the deep-link path.
                        intent.putExtra("deeplinkURL", "http://wordgame.example/gameFlipPage/[\"BAKE\",\"WORD\",\"LIST\",\"NINE\",\"GOOD\",\"BEST\",\"CUTE\",\"ZERO\",\"HUGE\",\"TREE\",\"RACE\",\"RICE\",\"KEEP\",\"LACE\",\"BEAM\",\"MARS\",\"TIDE\",\"RIDE\",\"HIDE\",\"EXIT\",\"HOPE\",\"COLD\",\"FROM\",\"NEED\",\"STAY\",\"ALSO\",\"ABLE\",\"AWAY\",\"BABY\",\"BACK\",\"BANK\",\"BEEN\",\"BALL\",\"BASE\",\"BUSY\",\"BEND\",\"BELL\",\"BIRD\",\"COME\",\"CAME\",\"CALM\",\"CARD\",\"COAT\",\"CITY\",\"CHAT\",\"CASH\",\"CROW\",\"COOK\",\"COOL\",\"DARK\",\"EACH\",\"EVIL\",\"EVEN\",\"EVER\",\"FACE\",\"FACT\",\"FOUR\",\"FIVE\",\"FAIR\",\"FEEL\",\"FELL\",\"FIRE\",\"FINE\",\"FISH\",\"GAME\",\"GONE\",\"GOLD\",\"GIRL\",\"HAVE\",\"HAIR\",\"HERE\",\"HEAR\",\"IRON\",\"JUMP\",\"KICK\",\"KILL\",\"LIFE\",\"LIKE\",\"LOVE\",\"MAIN\",\"MOVE\",\"MEET\",\"MORE\",\"NOSE\",\"NEAR\",\"OPEN\",\"ONLY\",\"PUSH\",\"PULL\",\"SELL\",\"SALE\",\"SOLD\",\"AREA\",\"ARMY\",\"BAND\",\"BILL\",\"HEAD\",\"HALF\",\"HAND\",\"HALL\",\"HELP\",\"HOME\",\"BEAR\",\"BEAT\",\"BLOW\",\"BURN\",\"CALL\",\"CAKE\",\"CARE\",\"MANY\",\"MINE\",\"MUCH\",\"BLUE\",\"DOWN\",\"PLUS\",\"SAVE\",\"FEET\",\"CLIP\",\"BOOK\",\"NECK\",\"BELT\",\"KITE\",\"STAR\",\"FROG\",\"LEAF\",\"DUCK\",\"SPOT\",\"FREE\",\"SLIP\",\"SHOP\",\"SHIP\",\"GOAT\",\"GATE\",\"FREE\",\"CLAP\",\"STOP\",\"STEP\",\"AUNT\",\"ROPE\",\"GIVE\",\"GROW\",\"FAST\",\"FALL\",\"WEST\",\"EAST\",\"EASY\",\"DEEP\",\"DESK\",\"DOOR\",\"NAIL\",\"DRAW\",\"SKIN\",\"SOFT\",\"BIKE\",\"ROAD\",\"ROSE\",\"RAIN\",\"PINK\",\"POOR\",\"PAGE\",\"NEWS\",\"MEAT\",\"MOON\",\"MILK\",\"LAKE\",\"LAMP\",\"BULB\",\"SHOE\",\"LAST\",\"SAND\",\"BARK\",\"CAMP\",\"BULL\",\"BEEF\",\"BEET\",\"GREY\",\"KIND\",\"WALL\",\"WELL\",\"BOAT\",\"DRUM\",\"LAND\",\"FARM\",\"PARK\",\"DAMP\",\"CART\",\"MARK\",\"WARM\",\"FORK\",\"LOCK\",\"DOVE\",\"CORN\",\"LONG\",\"COIN\",\"HORN\",\"BODY\",\"PUMP\",\"TURN\",\"WEAK\",\"WORK\"]");
                        // The "four" tag and the flag go as extras next to the deep link.
                        intent.putExtra("level", "four");
                        intent.putExtra("secondmainactivity", true);
                        guessFragment.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 50L);
            // The bounce starts at once, before the posted launch fires 50 ms later.
            Animation animation = AnimationUtils.loadAnimation(this.guessFragment.getActivity(), R.anim.bounce_anim);
            this.guessFragment.level4Card.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
