/*
 * Handles a tap on the level-five card of the guess-flip screen. It plays a tap sound and checks
 * that home data is stored. If the check passes, it opens the start activity with a fixed
 * five-letter word list in the deep-link extra, the level tag "five" and the secondmainactivity
 * flag set to true. The launch is posted 50 ms later, while the card starts a bounce animation
 * right away.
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

public final class LevelFiveClickListener implements View.OnClickListener {
    public final GuessFlipFragment guessFragment;

    public LevelFiveClickListener(GuessFlipFragment fragment) { this.guessFragment = fragment; }

    @Override
    public final void onClick(View view) {
        try {
            // A fresh player is made per tap and released by its own completion listener, so
            // nothing is kept between taps.
            MediaPlayer mp = MediaPlayer.create(this.guessFragment.getActivity(), R.raw.tap);
            mp.start();
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The parsed object is thrown away. A parse failure jumps straight to the outer catch, so
        // neither the launch nor the bounce starts.
        try {
            // Fails and skips the launch when no home data is stored
            new JSONObject(this.guessFragment.getActivity().getSharedPreferences(this.guessFragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getString("homeData", ""));
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    // Runs 50 ms after the tap, once the bounce has begun. Any exception here is
                    // only printed, and the user stays on the current screen.
                    try {
                        Intent intent = new Intent(guessFragment.getActivity(), StartActivity.class);
                        // The words travel as a JSON-style array of strings appended to the path
                        // of the deep-link value. How that array is read is up to the receiving
                        // activity.
                        intent.putExtra("deeplinkURL", "http://wordgame.example/gameFlipPage/[\"APPLE\",\"WHALE\",\"CAMEL\",\"CANDY\",\"WATCH\",\"CROWN\",\"TIGER\",\"WHEEL\",\"WITCH\",\"MANGO\",\"SEVEN\",\"ABOUT\",\"ALERT\",\"BEACH\",\"ABOVE\",\"ARISE\",\"ABUSE\",\"ALIVE\",\"ARRAY\",\"BEGIN\",\"ACTOR\",\"ALLOW\",\"ALONE\",\"BEING\",\"ADMIT\",\"PLANE\",\"ALONG\",\"WORLD\",\"AUDIO\",\"VIDEO\",\"BUILD\",\"BREAD\",\"CLIMB\",\"CLOCK\",\"BELOW\",\"WRONG\",\"CHEAP\",\"VOICE\",\"ADOPT\",\"BENCH\",\"DREAM\",\"WOMAN\",\"PARTY\",\"THREE\",\"MUSIC\",\"GREEN\",\"HAPPY\",\"WATER\",\"PIZZA\",\"HEART\",\"AGAIN\",\"MONEY\",\"PRINT\",\"PRIZE\",\"RIVER\",\"UNDER\",\"TRAIN\",\"PHONE\",\"ZEBRA\",\"PHOTO\",\"PEACE\",\"POWER\",\"BLACK\",\"PLANT\",\"QUEEN\",\"PUPPY\",\"TODAY\",\"SUGAR\",\"STORY\",\"SHAPE\",\"QUICK\",\"SHEET\",\"LIGHT\",\"THING\",\"AFTER\",\"HOUSE\",\"CREAM\",\"RIGHT\",\"CYCLE\",\"PLATE\",\"MOUNT\",\"LEVEL\",\"MOVIE\",\"TEETH\",\"SPLIT\",\"SIXTH\",\"THREE\",\"SPACE\",\"UNION\",\"SOUND\",\"STUCK\",\"TOWER\",\"WASTE\",\"TOTAL\",\"TEACH\",\"PAINT\",\"MATCH\",\"ORDER\",\"SMILE\",\"STONE\",\"LEAVE\",\"MARCH\",\"SMART\",\"STOCK\",\"SWEET\",\"GREAT\",\"CABLE\",\"WHITE\",\"TABLE\",\"SALAD\",\"RADIO\",\"DRESS\",\"PAPER\",\"MOUSE\",\"UNCLE\",\"DEVIL\",\"MOMMY\",\"GLASS\",\"COLOR\",\"NEVER\",\"DANCE\",\"TRUCK\",\"PANDA\",\"EIGHT\",\"SLEEP\",\"EVERY\",\"THERE\",\"BROWN\",\"STICK\",\"DADDY\",\"CLEAN\",\"LUCKY\",\"CHILD\",\"EAGLE\",\"SNAKE\",\"BRUSH\",\"START\",\"HONEY\",\"BOARD\",\"QUIET\",\"SIXTY\",\"VOCAL\",\"ARROW\",\"TASTY\",\"FIGHT\",\"GRAPE\",\"DRIVE\",\"STAND\",\"HORSE\",\"INPUT\",\"CLASS\",\"SPOON\",\"CATCH\",\"LEARN\",\"MAGIC\",\"LAUGH\",\"OCEAN\",\"LUNCH\",\"ANGLE\",\"PIANO\",\"CLOUD\",\"SOUTH\",\"NORTH\",\"SOLID\",\"MODEL\",\"NOISE\",\"MEDIA\",\"EARTH\",\"SHIRT\",\"SMOKE\",\"ENJOY\",\"METAL\",\"CLOSE\",\"QUACK\",\"COUNT\",\"PRICE\",\"STORE\",\"ROUND\",\"SHEEP\",\"JUICE\",\"FLOOR\",\"HIPPO\",\"BRING\",\"NURSE\",\"FOUND\",\"SUNNY\",\"ROBOT\",\"CARRY\",\"BUNNY\",\"LARGE\",\"STAMP\",\"WRITE\",\"TOOTH\",\"BRAIN\",\"KNIFE\",\"BLOOD\",\"CHAIR\",\"PILOT\",\"NIGHT\",\"GRASS\"]");
                        // The level tag and the flag are separate extras, sent alongside the deep
                        // link.
                        intent.putExtra("level", "five");
                        intent.putExtra("secondmainactivity", true);
                        guessFragment.getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 50L);
            // Started after the launch is posted but runs at once, so the bounce plays during the
            // 50 ms wait before the new screen opens.
            Animation animation = AnimationUtils.loadAnimation(this.guessFragment.getActivity(), R.anim.bounce_anim);
            this.guessFragment.level5Card.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
