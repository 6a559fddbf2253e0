/*
 * Builds an explicit Intent for TextFindActivity, using the activity held by the click listener.
 * It attaches two string extras, the level key "five" and the word list as a JSON array, then
 * starts the screen from that same activity. No state is kept between runs, so each run sends the
 * same list.
 */
package com.rentavik.wordle.cards.activities;

import android.content.Intent;

/**
 * Opens the 4-letter word game: TextFindActivity with level "four" and its words as a JSON array.
 */
public final class Level4ClickRunnable implements Runnable {

    /**
     * The listener's activity is the Context for the new Intent and also the caller of
     * startActivity. It is read when run executes, not at construction.
     */
    public final Level4ClickListener clickListener;

    public Level4ClickRunnable(Level4ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            // Naming the target class directly makes this an explicit Intent, so no intent-filter
            // lookup takes place.
            Intent intent = new Intent(clickListener.activity, TextFindActivity.class);
            // The key "level" and the value "four" are passed unchanged, so both must match what
            // the receiving activity reads.
            intent.putExtra("level", "four");
            // The words go as one string in JSON array syntax, with quotes escaped for Java, such
            // as ["BAKE","WORD",...]. Adding a word means inserting another quoted entry with a
            // comma inside the brackets.
            intent.putExtra("levelData", "[\"BAKE\",\"WORD\",\"LIST\",\"NINE\",\"GOOD\",\"BEST\",\"CUTE\",\"ZERO\",\"HUGE\",\"TREE\",\"RACE\",\"RICE\",\"KEEP\",\"LACE\",\"BEAM\",\"MARS\",\"TIDE\",\"RIDE\",\"HIDE\",\"EXIT\",\"HOPE\",\"COLD\",\"FROM\",\"NEED\",\"STAY\",\"ALSO\",\"ABLE\",\"AWAY\",\"BABY\",\"BACK\",\"BANK\",\"BEEN\",\"BALL\",\"BASE\",\"BUSY\",\"BEND\",\"BELL\",\"BIRD\",\"COME\",\"CAME\",\"CALM\",\"CARD\",\"COAT\",\"CITY\",\"CHAT\",\"CASH\",\"CROW\",\"COOK\",\"COOL\",\"DARK\",\"EACH\",\"EVIL\",\"EVEN\",\"EVER\",\"FACE\",\"FACT\",\"FOUR\",\"FIVE\",\"FAIR\",\"FEEL\",\"FELL\",\"FIRE\",\"FINE\",\"FISH\",\"GAME\",\"GONE\",\"GOLD\",\"GIRL\",\"HAVE\",\"HAIR\",\"HERE\",\"HEAR\",\"IRON\",\"JUMP\",\"KICK\",\"KILL\",\"LIFE\",\"LIKE\",\"LOVE\",\"MAIN\",\"MOVE\",\"MEET\",\"MORE\",\"NOSE\",\"NEAR\",\"OPEN\",\"ONLY\",\"PUSH\",\"PULL\",\"SELL\",\"SALE\",\"SOLD\",\"AREA\",\"ARMY\",\"BAND\",\"BILL\",\"HEAD\",\"HALF\",\"HAND\",\"HALL\",\"HELP\",\"HOME\",\"BEAR\",\"BEAT\",\"BLOW\",\"BURN\",\"CALL\",\"CAKE\",\"CARE\",\"MANY\",\"MINE\",\"MUCH\",\"BLUE\",\"DOWN\",\"PLUS\",\"SAVE\",\"FEET\",\"CLIP\",\"BOOK\",\"NECK\",\"BELT\",\"KITE\",\"STAR\",\"FROG\",\"LEAF\",\"DUCK\",\"SPOT\",\"FREE\",\"SLIP\",\"SHOP\",\"SHIP\",\"GOAT\",\"GATE\",\"FREE\",\"CLAP\",\"STOP\",\"STEP\",\"AUNT\",\"ROPE\",\"GIVE\",\"GROW\",\"FAST\",\"FALL\",\"WEST\",\"EAST\",\"EASY\",\"DEEP\",\"DESK\",\"DOOR\",\"NAIL\",\"DRAW\",\"SKIN\",\"SOFT\",\"BIKE\",\"ROAD\",\"ROSE\",\"RAIN\",\"PINK\",\"POOR\",\"PAGE\",\"NEWS\",\"MEAT\",\"MOON\",\"MILK\",\"LAKE\",\"LAMP\",\"BULB\",\"SHOE\",\"LAST\",\"SAND\",\"BARK\",\"CAMP\",\"BULL\",\"BEEF\",\"BEET\",\"GREY\",\"KIND\",\"WALL\",\"WELL\",\"BOAT\",\"DRUM\",\"LAND\",\"FARM\",\"PARK\",\"DAMP\",\"CART\",\"MARK\",\"WARM\",\"FORK\",\"LOCK\",\"DOVE\",\"CORN\",\"LONG\",\"COIN\",\"HORN\",\"BODY\",\"PUMP\",\"TURN\",\"WEAK\",\"WORK\"]");
            clickListener.activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as the target not being declared in the manifest, is only printed,
            // so the tap leaves the current screen in place instead of crashing.
            e.printStackTrace();
        }
    }
}
