/*
 * Shows a picker of three level cards, labelled 4, 5 and 6 letters, inside a fragment.
 * onCreateView inflates the layout. onViewCreated binds the views, sets the labels and gives each
 * card and the back button a listener built with this fragment. When the stored homeData string is
 * non-empty it reveals the cards at once; otherwise showCards does that later. A back press
 * finishes the host activity rather than popping the fragment.
 */
package com.rentavik.wordle.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.cardfind.click.BackPressClickListener;
import app.cardfind.click.LevelSixClickListener;
import app.cardfind.click.LevelFiveClickListener;
import app.cardfind.click.LevelFourClickListener;

import sex.games.words.search.R;

public class GuessFlipFragment extends Fragment {

    /**
     * Public fields that stay null until onViewCreated binds them, so any code reaching them
     * through the fragment must run after that.
     */
    public TextView level6Card, level5Card, level4Card;
    public ImageView backButton;
    public ProgressBar progressBar;
    public ConstraintLayout cardsLayout;

    public GuessFlipFragment() {
    }

    @Override
    public void onResume() {
        // The super call runs before the card calls, so it still runs if those calls throw.
        super.onResume();
        // Cards are null if this runs before onViewCreated has bound the views; the catch absorbs that.
        try {
            level4Card.clearAnimation();
            level5Card.clearAnimation();
            level6Card.clearAnimation();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The callback is enabled from the start and finishes the whole host activity. If
            // getActivity() returns null once the fragment is detached, the catch absorbs the
            // resulting exception.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                // With the fragment as lifecycle owner, the callback is active only while the
                // fragment is started, and it is removed when the fragment is destroyed.
                requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try{
            // The flag is set on the activity's decor view, so it hides the status bar for the
            // whole window, not just this fragment.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_guess_flip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        level4Card = view.findViewById(R.id.level4Card);
        level5Card = view.findViewById(R.id.level5Card);
        level6Card = view.findViewById(R.id.level6Card);
        backButton = view.findViewById(R.id.backButton);
        progressBar = view.findViewById(R.id.progressBar);
        cardsLayout = view.findViewById(R.id.cardsLayout);

        try {
            // Each label is the digit, a line break, then the letters string, so the 4 card shows
            // two lines: 4, then the text of R.string.letters.
            level4Card.setText("4" + "\n" + getResources().getString(R.string.letters));
            level5Card.setText("5" + "\n" + getResources().getString(R.string.letters));
            level6Card.setText("6" + "\n" + getResources().getString(R.string.letters));
        }
        catch (Resources.NotFoundException e) {e.printStackTrace();}

        // Preferences are read from a private file named after the package, the same file the two
        // activities open. An empty homeData leaves the progress bar and cards as the layout sets
        // them until showCards runs.
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        String data = prefs.getString("homeData","");
        if (!(data.equals(""))) {
                progressBar.setVisibility(View.GONE);
                cardsLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new BackPressClickListener(this));
        level4Card.setOnClickListener(new LevelFourClickListener(this));
        level5Card.setOnClickListener(new LevelFiveClickListener(this));
        level6Card.setOnClickListener(new LevelSixClickListener(this));
    }

    /**
     * Switches from the progress bar to the cards; data is only logged. If getActivity() is null
     * or the views are not bound yet, the exception is caught before or at the visibility change,
     * so the screen stays as it was.
     */
    public void showCards(String data){
        Log.d("agwega","Guess Flip: " + data);
        try{
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            progressBar.setVisibility(View.GONE);
            cardsLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {e.printStackTrace();}

    }

}
