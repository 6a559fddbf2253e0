/*
 * Builds an explicit Intent for TextFindActivity, using the activity held by the click listener.
 * It attaches two string extras, the level key "six" and the word list as a JSON array, then
 * starts the screen from that same activity. Every run sends the same fixed list, and a failure is
 * printed instead of reaching the caller.
 */
package com.rentavik.wordle.cards.activities;

import android.content.Intent;

/**
 * Opens the 6-letter word game: TextFindActivity with level "six" and its words as a JSON array.
 */
public final class Level6ClickRunnable implements Runnable {

    /**
     * The listener's activity is the Context for the Intent and also the caller of startActivity.
     * The field is read when run executes, so the listener must have its activity set by then, or
     * run throws.
     */
    public final Level6ClickListener clickListener;

    public Level6ClickRunnable(Level6ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            // An explicit Intent names the target class directly, so Android does not resolve it
            // through intent filters.
            Intent intent = new Intent(clickListener.activity, TextFindActivity.class);
            // The receiving activity reads this value under the key "level". Renaming either
            // string on one side only breaks the link.
            intent.putExtra("level", "six");
            // The six-letter words go as one string in JSON array syntax, with Java-escaped
            // quotes, such as ["PURPLE","ORANGE",...]. Each added word needs its own quotes and a
            // separating comma inside the brackets, or the receiver gets text it cannot read as an
            // array.
            intent.putExtra("levelData", "[\"PURPLE\",\"ORANGE\",\"FAMILY\",\"READER\",\"PEOPLE\",\"ANIMAL\",\"LESSON\",\"MASTER\",\"BRANCH\",\"COFFEE\",\"LENGTH\",\"MARKET\",\"FATHER\",\"NORMAL\",\"OUTPUT\",\"PERIOD\",\"REALLY\",\"PERSON\",\"REASON\",\"PLAYER\",\"RECORD\",\"SECOND\",\"PLANET\",\"RECALL\",\"RECENT\",\"SEASON\",\"THIRTY\",\"SEARCH\",\"THEORY\",\"SCREEN\",\"THANKS\",\"TENNIS\",\"PERMIT\",\"GROUND\",\"FAMOUS\",\"GROWTH\",\"MARKED\",\"NOBODY\",\"HIDDEN\",\"HEIGHT\",\"YELLOW\",\"CIRCLE\",\"SCHOOL\",\"AFRAID\",\"LETTER\",\"MEMBER\",\"LISTEN\",\"LIQUID\",\"MEMORY\",\"CHOOSE\",\"MINING\",\"LADIES\",\"MODERN\",\"MOBILE\",\"MIRROR\",\"MINUTE\",\"MEDIUM\",\"SPRING\",\"LUXURY\",\"MONKEY\",\"LOSING\",\"MIDDLE\",\"METHOD\",\"MOTHER\",\"LIVING\",\"WINTER\",\"STRONG\",\"COOKIE\",\"TURKEY\",\"ACTIVE\",\"CENTER\",\"DEFEAT\",\"BETTER\",\"NUMBER\",\"LITTLE\",\"FALLEN\",\"INSIDE\",\"ENGINE\",\"BOTTLE\",\"HEALTH\",\"SUMMER\",\"DONKEY\",\"ARTIST\",\"BUTTON\",\"COSTLY\",\"DRIVER\",\"COUPLE\",\"COUNTY\",\"THINGS\",\"FLOWER\",\"HAPPEN\",\"INCOME\",\"JUNIOR\",\"FAILED\",\"FINISH\",\"FORGET\",\"GLOBAL\",\"FORMAL\",\"FRIEND\",\"FOURTH\",\"FORMAT\",\"FORCED\",\"SAVING\",\"SAMPLE\",\"TARGET\",\"FOLLOW\",\"HEADED\",\"PARENT\",\"RAISED\",\"SAFETY\",\"PALACE\",\"TAKING\",\"PACKED\",\"RANDOM\",\"SALARY\",\"TALENT\",\"MOMENT\",\"FLIGHT\",\"ICEBOX\",\"ICEMAN\",\"FOREST\",\"FLYING\",\"FIGURE\",\"INJURY\",\"EASTER\",\"FINGER\",\"KILLED\",\"LABOUR\",\"NARROW\",\"OBJECT\",\"PRETTY\",\"DIRECT\",\"ARRIVE\",\"ESCAPE\",\"DOCTOR\",\"DOUBLE\",\"ISLAND\",\"CHURCH\",\"LAUNCH\",\"MANNER\",\"LAWYER\",\"MANUAL\",\"LEADER\",\"MARGIN\",\"NEARLY\",\"OPTION\",\"NEARBY\",\"ONLINE\",\"NATURE\",\"BRIDGE\",\"OFFICE\",\"TRAVEL\",\"TICKET\",\"BEFORE\",\"WAFFLE\",\"POLICE\",\"POCKET\",\"GARDEN\",\"SELECT\",\"ALWAYS\",\"PLEASE\",\"DINNER\",\"ROCKET\",\"LATEST\",\"NATION\",\"GOLDEN\",\"RABBIT\",\"KITTEN\",\"COMING\",\"SPIDER\",\"CRAYON\",\"ANSWER\",\"MAKING\",\"FARMER\",\"ALMOST\",\"STICKY\",\"ZIPPER\",\"FREELY\",\"DAMAGE\",\"EASILY\",\"ACCEPT\",\"WINNER\",\"CARBON\",\"DANGER\",\"EATING\",\"ACCESS\",\"BATTLE\",\"CAREER\",\"DEALER\",\"EDITOR\",\"BEAUTY\",\"ACTING\",\"CAUGHT\",\"EIGHTH\",\"ACTUAL\",\"BEHALF\",\"DEFEND\",\"ELEVEN\",\"CHANCE\",\"CHARGE\"]");
            clickListener.activity.startActivity(intent);
        } catch (Exception e) {
            // If starting the screen throws, for instance because the target is not declared in
            // the manifest, the exception is printed and swallowed, and the player stays on the
            // current screen.
            e.printStackTrace();
        }
    }
}
