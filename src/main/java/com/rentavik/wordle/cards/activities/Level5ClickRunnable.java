/*
 * Builds an explicit Intent for TextFindActivity, using the activity held by the click listener.
 * It attaches two string extras, the level key "five" and the word list as a JSON array, then
 * starts the screen from that same activity. No state is kept between runs, so each run sends the
 * same list.
 */
package com.rentavik.wordle.cards.activities;

import android.content.Intent;

/**
 * Opens the 5-letter word game: TextFindActivity with level "five" and its words as a JSON array.
 */
public final class Level5ClickRunnable implements Runnable {

    /**
     * The listener's activity is used twice: as the Context that builds the Intent and as the
     * caller of startActivity. It is read when run executes, not when this object is created.
     */
    public final Level5ClickListener clickListener;

    public Level5ClickRunnable(Level5ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            // Naming the target class directly makes this an explicit Intent, so no intent-filter
            // lookup happens.
            Intent intent = new Intent(clickListener.activity, TextFindActivity.class);
            // The key "level" and the value "five" are passed unchanged, so both must match what
            // the receiving activity reads.
            intent.putExtra("level", "five");
            // All words travel as one JSON array string, with quotes escaped for Java, such as
            // ["APPLE","WHALE",...]. To add a word, insert another quoted entry with a comma
            // inside the brackets, or the receiver cannot parse the text as an array.
            intent.putExtra("levelData", "[\"APPLE\",\"WHALE\",\"CAMEL\",\"CANDY\",\"WATCH\",\"CROWN\",\"TIGER\",\"WHEEL\",\"WITCH\",\"MANGO\",\"SEVEN\",\"ABOUT\",\"ALERT\",\"BEACH\",\"ABOVE\",\"ARISE\",\"ABUSE\",\"ALIVE\",\"ARRAY\",\"BEGIN\",\"ACTOR\",\"ALLOW\",\"ALONE\",\"BEING\",\"ADMIT\",\"PLANE\",\"ALONG\",\"WORLD\",\"AUDIO\",\"VIDEO\",\"BUILD\",\"BREAD\",\"CLIMB\",\"CLOCK\",\"BELOW\",\"WRONG\",\"CHEAP\",\"VOICE\",\"ADOPT\",\"BENCH\",\"DREAM\",\"WOMAN\",\"PARTY\",\"THREE\",\"MUSIC\",\"GREEN\",\"HAPPY\",\"WATER\",\"PIZZA\",\"HEART\",\"AGAIN\",\"MONEY\",\"PRINT\",\"PRIZE\",\"RIVER\",\"UNDER\",\"TRAIN\",\"PHONE\",\"ZEBRA\",\"PHOTO\",\"PEACE\",\"POWER\",\"BLACK\",\"PLANT\",\"QUEEN\",\"PUPPY\",\"TODAY\",\"SUGAR\",\"STORY\",\"SHAPE\",\"QUICK\",\"SHEET\",\"LIGHT\",\"THING\",\"AFTER\",\"HOUSE\",\"CREAM\",\"RIGHT\",\"CYCLE\",\"PLATE\",\"MOUNT\",\"LEVEL\",\"MOVIE\",\"TEETH\",\"SPLIT\",\"SIXTH\",\"THREE\",\"SPACE\",\"UNION\",\"SOUND\",\"STUCK\",\"TOWER\",\"WASTE\",\"TOTAL\",\"TEACH\",\"PAINT\",\"MATCH\",\"ORDER\",\"SMILE\",\"STONE\",\"LEAVE\",\"MARCH\",\"SMART\",\"STOCK\",\"SWEET\",\"GREAT\",\"CABLE\",\"WHITE\",\"TABLE\",\"SALAD\",\"RADIO\",\"DRESS\",\"PAPER\",\"MOUSE\",\"UNCLE\",\"DEVIL\",\"MOMMY\",\"GLASS\",\"COLOR\",\"NEVER\",\"DANCE\",\"TRUCK\",\"PANDA\",\"EIGHT\",\"SLEEP\",\"EVERY\",\"THERE\",\"BROWN\",\"STICK\",\"DADDY\",\"CLEAN\",\"LUCKY\",\"CHILD\",\"EAGLE\",\"SNAKE\",\"BRUSH\",\"START\",\"HONEY\",\"BOARD\",\"QUIET\",\"SIXTY\",\"VOCAL\",\"ARROW\",\"TASTY\",\"FIGHT\",\"GRAPE\",\"DRIVE\",\"STAND\",\"HORSE\",\"INPUT\",\"CLASS\",\"SPOON\",\"CATCH\",\"LEARN\",\"MAGIC\",\"LAUGH\",\"OCEAN\",\"LUNCH\",\"ANGLE\",\"PIANO\",\"CLOUD\",\"SOUTH\",\"NORTH\",\"SOLID\",\"MODEL\",\"NOISE\",\"MEDIA\",\"EARTH\",\"SHIRT\",\"SMOKE\",\"ENJOY\",\"METAL\",\"CLOSE\",\"QUACK\",\"COUNT\",\"PRICE\",\"STORE\",\"ROUND\",\"SHEEP\",\"JUICE\",\"FLOOR\",\"HIPPO\",\"BRING\",\"NURSE\",\"FOUND\",\"SUNNY\",\"ROBOT\",\"CARRY\",\"BUNNY\",\"LARGE\",\"STAMP\",\"WRITE\",\"TOOTH\",\"BRAIN\",\"KNIFE\",\"BLOOD\",\"CHAIR\",\"PILOT\",\"NIGHT\",\"GRASS\"]");
            clickListener.activity.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the screen, for example a target missing from the manifest, is
            // only printed, so the tap leaves the current screen open.
            e.printStackTrace();
        }
    }
}
