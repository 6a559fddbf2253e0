/*
 * Handles a tap on the level six card: it plays a one-off tap sound, then reads the "homeData"
 * string from the app's private preferences and parses it as JSON. Only when that parse succeeds
 * does it bounce level6Card and, 50 ms later, open StartActivity. The intent carries a deeplinkURL
 * that embeds a JSON array of words, the level name "six" and the secondmainactivity flag. Each
 * block catches and logs its own exceptions, so a failure stops only the rest of that block.
 */
package app.cardfind.click;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.StartActivity;
import com.rentavik.wordle.cards.GuessFlipFragment;

import org.json.JSONObject;

import sex.games.words.search.R;

public final class LevelSixClickListener implements View.OnClickListener {
    /**
     * The fragment supplies the Activity used for sound, preferences and navigation, as well as
     * the level6Card view that gets animated.
     */
    public final GuessFlipFragment fragment;

    public LevelSixClickListener(GuessFlipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A player is created for each tap and released by its completion listener, so none is
            // kept between taps.
            MediaPlayer mp = MediaPlayer.create(
                    fragment.getActivity(),
                    R.raw.tap
            );
            mp.start();
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The preferences file is named after the app's package name and opened in private
            // mode.
            SharedPreferences preferences =
                    fragment.getActivity().getSharedPreferences(
                            fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
            // The parsed object is not kept; the parse only serves as a check on the stored
            // string.
            String myJson = preferences.getString("homeData", "");
            // Missing or invalid home data throws here and skips the navigation below
            new JSONObject(myJson);
            // Navigation waits 50 ms while the bounce below starts at once, so the animation
            // begins before StartActivity is launched.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getActivity() is read again when the runnable runs, 50 ms after the
                        // click, and any exception at that point is caught and logged.
                        Intent intent = new Intent(fragment.getActivity(), StartActivity.class);
                        // The word list travels inside the deeplinkURL string, as a JSON array
                        // appended to the path.
                        intent.putExtra("deeplinkURL", "http://wordgame.example/gameFlipPage/[\"PURPLE\",\"ORANGE\",\"FAMILY\",\"READER\",\"PEOPLE\",\"ANIMAL\",\"LESSON\",\"MASTER\",\"BRANCH\",\"COFFEE\",\"LENGTH\",\"MARKET\",\"FATHER\",\"NORMAL\",\"OUTPUT\",\"PERIOD\",\"REALLY\",\"PERSON\",\"REASON\",\"PLAYER\",\"RECORD\",\"SECOND\",\"PLANET\",\"RECALL\",\"RECENT\",\"SEASON\",\"THIRTY\",\"SEARCH\",\"THEORY\",\"SCREEN\",\"THANKS\",\"TENNIS\",\"PERMIT\",\"GROUND\",\"FAMOUS\",\"GROWTH\",\"MARKED\",\"NOBODY\",\"HIDDEN\",\"HEIGHT\",\"YELLOW\",\"CIRCLE\",\"SCHOOL\",\"AFRAID\",\"LETTER\",\"MEMBER\",\"LISTEN\",\"LIQUID\",\"MEMORY\",\"CHOOSE\",\"MINING\",\"LADIES\",\"MODERN\",\"MOBILE\",\"MIRROR\",\"MINUTE\",\"MEDIUM\",\"SPRING\",\"LUXURY\",\"MONKEY\",\"LOSING\",\"MIDDLE\",\"METHOD\",\"MOTHER\",\"LIVING\",\"WINTER\",\"STRONG\",\"COOKIE\",\"TURKEY\",\"ACTIVE\",\"CENTER\",\"DEFEAT\",\"BETTER\",\"NUMBER\",\"LITTLE\",\"FALLEN\",\"INSIDE\",\"ENGINE\",\"BOTTLE\",\"HEALTH\",\"SUMMER\",\"DONKEY\",\"ARTIST\",\"BUTTON\",\"COSTLY\",\"DRIVER\",\"COUPLE\",\"COUNTY\",\"THINGS\",\"FLOWER\",\"HAPPEN\",\"INCOME\",\"JUNIOR\",\"FAILED\",\"FINISH\",\"FORGET\",\"GLOBAL\",\"FORMAL\",\"FRIEND\",\"FOURTH\",\"FORMAT\",\"FORCED\",\"SAVING\",\"SAMPLE\",\"TARGET\",\"FOLLOW\",\"HEADED\",\"PARENT\",\"RAISED\",\"SAFETY\",\"PALACE\",\"TAKING\",\"PACKED\",\"RANDOM\",\"SALARY\",\"TALENT\",\"MOMENT\",\"FLIGHT\",\"ICEBOX\",\"ICEMAN\",\"FOREST\",\"FLYING\",\"FIGURE\",\"INJURY\",\"EASTER\",\"FINGER\",\"KILLED\",\"LABOUR\",\"NARROW\",\"OBJECT\",\"PRETTY\",\"DIRECT\",\"ARRIVE\",\"ESCAPE\",\"DOCTOR\",\"DOUBLE\",\"ISLAND\",\"CHURCH\",\"LAUNCH\",\"MANNER\",\"LAWYER\",\"MANUAL\",\"LEADER\",\"MARGIN\",\"NEARLY\",\"OPTION\",\"NEARBY\",\"ONLINE\",\"NATURE\",\"BRIDGE\",\"OFFICE\",\"TRAVEL\",\"TICKET\",\"BEFORE\",\"WAFFLE\",\"POLICE\",\"POCKET\",\"GARDEN\",\"SELECT\",\"ALWAYS\",\"PLEASE\",\"DINNER\",\"ROCKET\",\"LATEST\",\"NATION\",\"GOLDEN\",\"RABBIT\",\"KITTEN\",\"COMING\",\"SPIDER\",\"CRAYON\",\"ANSWER\",\"MAKING\",\"FARMER\",\"ALMOST\",\"STICKY\",\"ZIPPER\",\"FREELY\",\"DAMAGE\",\"EASILY\",\"ACCEPT\",\"WINNER\",\"CARBON\",\"DANGER\",\"EATING\",\"ACCESS\",\"BATTLE\",\"CAREER\",\"DEALER\",\"EDITOR\",\"BEAUTY\",\"ACTING\",\"CAUGHT\",\"EIGHTH\",\"ACTUAL\",\"BEHALF\",\"DEFEND\",\"ELEVEN\",\"CHANCE\",\"CHARGE\"]");

                        // Besides the URL, StartActivity receives the level name and a boolean
                        // flag; these extras are the only data passed to it here.
                        intent.putExtra("level", "six");
                        intent.putExtra("secondmainactivity", true);
                        fragment.getActivity().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 50);

            // The animation is loaded from bounce_anim on each tap, and it runs only if the
            // preferences step above did not throw.
            Animation anim = AnimationUtils.loadAnimation(
                    fragment.getActivity(),
                    R.anim.bounce_anim
            );

            fragment.level6Card.startAnimation(anim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
