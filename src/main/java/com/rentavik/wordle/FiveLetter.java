/*
 * Runs a guess-the-five-letter-word board. onCreate resets the six row-submitted flags in shared
 * preferences, picks an upper-case answer from a string-array resource, gathers the 6×5 tiles from
 * the row layouts and wires every key. Letter keys call addLetter, which fills the first row not
 * yet submitted. Ten keys instead get a SubmitKeyListener or ActionKeyListener with an index, and
 * those classes decide what the key does. Row progress is shared through the preference flags,
 * while the per-row letter lists, the answer letters and the tile fields are public so the flip
 * runnables can read them.
 */
package com.rentavik.wordle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.base.BaseActivity;
import app.keyboard.ActionKeyListener;
import app.keyboard.SubmitKeyListener;

import sex.games.words.search.R;

/**
 * The five-letter board: six guesses of five letters typed on its own keyboard. Enter
 * (SubmitKeyListener 3) flips and colours the current row; a right row or the sixth wrong one slides
 * up the result panel. The prefs flags setOne…setSix mark the rows already submitted.
 */
public class FiveLetter extends BaseActivity {

    /**
     * Assigned in onCreate; addLetter reads it, so no key may act before onCreate has run.
     */
    public SharedPreferences prefs;
    public String answerWord;
    /**
     * One upper-case letter per answer character, in order; the flip runnables compare by position
     * and by contains against this list.
     */
    public ArrayList<String> answerLetters = new ArrayList<>();
    public ArrayList<String> resultSquares = new ArrayList<>();

    // Each row's typed letters.
    public ArrayList<String> guess1Letters = new ArrayList<>();
    public ArrayList<String> guess2Letters = new ArrayList<>();
    public ArrayList<String> guess3Letters = new ArrayList<>();
    public ArrayList<String> guess4Letters = new ArrayList<>();
    public ArrayList<String> guess5Letters = new ArrayList<>();
    public ArrayList<String> guess6Letters = new ArrayList<>();

    // Row r's tile k is tiles[r - 1][k]; the runnables name it guessRTileK (0-based).
    public TextView[][] tiles = new TextView[6][5];
    public TextView guess1Tile0, guess1Tile1, guess1Tile2, guess1Tile3, guess1Tile4;
    public TextView guess2Tile0, guess2Tile1, guess2Tile2, guess2Tile3, guess2Tile4;
    public TextView guess3Tile0, guess3Tile1, guess3Tile2, guess3Tile3, guess3Tile4;
    public TextView guess4Tile0, guess4Tile1, guess4Tile2, guess4Tile3, guess4Tile4;
    public TextView guess5Tile0, guess5Tile1, guess5Tile2, guess5Tile3, guess5Tile4;
    public TextView guess6Tile0, guess6Tile1, guess6Tile2, guess6Tile3, guess6Tile4;

    public TextView scoreText, labelText;
    public View statusView, keyboardView;
    public View resultPanel, resultBackdrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_letter);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A new board: no row submitted yet.
        prefs.edit().putBoolean("setOne", false).putBoolean("setTwo", false).putBoolean("setThree", false)
                .putBoolean("setFour", false).putBoolean("setFive", false).putBoolean("setSix", false).apply();

        // The answer: a random word of the app's five-letter word list, upper case like the keys.
        String[] words = getResources().getStringArray(R.array.five_letter_words);
        // nextInt(words.length) picks an index from 0 to length−1; an empty array throws here and
        // onCreate fails. The word's length is not checked, while rows hold five letters and the
        // runnables index by tile position.
        answerWord = words[new Random().nextInt(words.length)].toUpperCase();
        for (char c : answerWord.toCharArray()) {
            answerLetters.add(String.valueOf(c));
        }

        int[] rowIds = {R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5, R.id.row6};
        // Tiles are taken by child order, so each row layout must keep its five tiles as its first
        // five children; a child that is not a TextView throws ClassCastException.
        for (int r = 0; r < 6; r++) {
            ViewGroup row = findViewById(rowIds[r]);
            for (int k = 0; k < 5; k++) {
                tiles[r][k] = (TextView) row.getChildAt(k);
            }
        }
        // The named fields point to the same views as the array, so text set through either one
        // shows on the same tile.
        guess1Tile0 = tiles[0][0]; guess1Tile1 = tiles[0][1]; guess1Tile2 = tiles[0][2]; guess1Tile3 = tiles[0][3]; guess1Tile4 = tiles[0][4];
        guess2Tile0 = tiles[1][0]; guess2Tile1 = tiles[1][1]; guess2Tile2 = tiles[1][2]; guess2Tile3 = tiles[1][3]; guess2Tile4 = tiles[1][4];
        guess3Tile0 = tiles[2][0]; guess3Tile1 = tiles[2][1]; guess3Tile2 = tiles[2][2]; guess3Tile3 = tiles[2][3]; guess3Tile4 = tiles[2][4];
        guess4Tile0 = tiles[3][0]; guess4Tile1 = tiles[3][1]; guess4Tile2 = tiles[3][2]; guess4Tile3 = tiles[3][3]; guess4Tile4 = tiles[3][4];
        guess5Tile0 = tiles[4][0]; guess5Tile1 = tiles[4][1]; guess5Tile2 = tiles[4][2]; guess5Tile3 = tiles[4][3]; guess5Tile4 = tiles[4][4];
        guess6Tile0 = tiles[5][0]; guess6Tile1 = tiles[5][1]; guess6Tile2 = tiles[5][2]; guess6Tile3 = tiles[5][3]; guess6Tile4 = tiles[5][4];

        scoreText = findViewById(R.id.score);
        labelText = findViewById(R.id.label);
        statusView = findViewById(R.id.status);
        keyboardView = findViewById(R.id.keyboard);
        resultPanel = findViewById(R.id.result_panel);
        resultBackdrop = findViewById(R.id.result_backdrop);

        // Keys L, R, W, Enter and G share SubmitKeyListener with indexes 0–4, and K, Q, V, hide
        // and F share ActionKeyListener with indexes 0–4; what each key does is chosen by its
        // index inside those classes.
        findViewById(R.id.key_l).setOnClickListener(new SubmitKeyListener(this, 0));
        findViewById(R.id.key_r).setOnClickListener(new SubmitKeyListener(this, 1));
        findViewById(R.id.key_w).setOnClickListener(new SubmitKeyListener(this, 2));
        findViewById(R.id.key_enter).setOnClickListener(new SubmitKeyListener(this, 3));
        findViewById(R.id.key_g).setOnClickListener(new SubmitKeyListener(this, 4));
        findViewById(R.id.key_k).setOnClickListener(new ActionKeyListener(this, 0));
        findViewById(R.id.key_q).setOnClickListener(new ActionKeyListener(this, 1));
        findViewById(R.id.key_v).setOnClickListener(new ActionKeyListener(this, 2));
        findViewById(R.id.key_hide).setOnClickListener(new ActionKeyListener(this, 3));
        findViewById(R.id.key_f).setOnClickListener(new ActionKeyListener(this, 4));
        // The other letters type straight into the board through addLetter.
        findViewById(R.id.key_a).setOnClickListener(v -> addLetter("A"));
        findViewById(R.id.key_b).setOnClickListener(v -> addLetter("B"));
        findViewById(R.id.key_c).setOnClickListener(v -> addLetter("C"));
        findViewById(R.id.key_d).setOnClickListener(v -> addLetter("D"));
        findViewById(R.id.key_e).setOnClickListener(v -> addLetter("E"));
        findViewById(R.id.key_h).setOnClickListener(v -> addLetter("H"));
        findViewById(R.id.key_i).setOnClickListener(v -> addLetter("I"));
        findViewById(R.id.key_j).setOnClickListener(v -> addLetter("J"));
        findViewById(R.id.key_m).setOnClickListener(v -> addLetter("M"));
        findViewById(R.id.key_n).setOnClickListener(v -> addLetter("N"));
        findViewById(R.id.key_o).setOnClickListener(v -> addLetter("O"));
        findViewById(R.id.key_p).setOnClickListener(v -> addLetter("P"));
        findViewById(R.id.key_s).setOnClickListener(v -> addLetter("S"));
        findViewById(R.id.key_t).setOnClickListener(v -> addLetter("T"));
        findViewById(R.id.key_u).setOnClickListener(v -> addLetter("U"));
        findViewById(R.id.key_x).setOnClickListener(v -> addLetter("X"));
        findViewById(R.id.key_y).setOnClickListener(v -> addLetter("Y"));
        findViewById(R.id.key_z).setOnClickListener(v -> addLetter("Z"));
    }

    /**
     * Types a letter into the first row not yet submitted, while that row has fewer than five.
     */
    public void addLetter(String letter) {
        // Flags and lists are paired by position: row r's submitted flag is flags[r] and its
        // letters are rows.get(r).
        String[] flags = {"setOne", "setTwo", "setThree", "setFour", "setFive", "setSix"};
        List<ArrayList<String>> rows = Arrays.asList(guess1Letters, guess2Letters, guess3Letters, guess4Letters, guess5Letters, guess6Letters);
        // When all six flags are set, the loop ends without typing anything.
        for (int r = 0; r < 6; r++) {
            // The flag is read from preferences on every key press, so once a submit sets it,
            // typing moves on to the next row.
            if (!prefs.getBoolean(flags[r], false)) {
                ArrayList<String> row = rows.get(r);
                // A full row drops the letter but still returns, so letters never spill into the
                // next row before it is submitted; six taps on a fresh row fill tiles 0–4 and drop
                // the sixth.
                if (row.size() < 5) {
                    // The row's current size is the index of the next free tile, so the text is
                    // set before add increases the size.
                    tiles[r][row.size()].setText(letter);
                    row.add(letter);
                }
                return;
            }
        }
    }

    /**
     * Hides the soft input from the focused view, if any.
     */
    public void closeKeyboard() {
        // getCurrentFocus is null when nothing in the window has focus, and then there is nothing
        // to hide.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
