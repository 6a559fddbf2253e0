/*
 * Shows the end-of-game summary built from the fragment's arguments: the number of words solved
 * and the time taken, in seconds or in minutes and seconds. It also wires the retry and home
 * buttons to their listeners, hooks back presses, and switches the window to fullscreen before
 * inflating the layout.
 */
package app.cardfind.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import sex.games.words.search.R;

public class ResultTextFragment extends Fragment {
    public TextView resultText;
    /**
     * Both start empty and stay so only if reading the arguments throws; a missing key makes
     * getString return null instead.
     */
    public String levelData = "";
    public String level = "";

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Each argument is read in its own try block, so a failure reading levelData still lets
        // level be read.
        try {
            this.levelData = getArguments().getString("levelData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.level = getArguments().getString("level");
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultText = view.findViewById(R.id.resultText);
        ImageView homeButton = (ImageView) view.findViewById(R.id.homeButton);
        Button retryButton = (Button) view.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new RetryClickListener(this));
        homeButton.setOnClickListener(new HomeClickListener(this));
        try {
            int totalTime = 0;
            int wordNumber = 0;

            // Without arguments both values stay 0, and getInt also gives 0 for a missing key, so
            // the text then reads 0 words in 0 seconds.
            if (getArguments() != null) {
                totalTime = getArguments().getInt("totalTime");
                wordNumber = getArguments().getInt("wordNumber");

            }
            // totalTime is in seconds; from one minute on the minutes form is used. For example,
            // totalTime 40 gives 40 seconds and 200 gives 3 min 20 seconds.
            if (totalTime >= 60) {
                int minutes = totalTime / 60;
                int seconds = totalTime % 60;
                resultText.setText("you solved " + wordNumber + " words in " + minutes + " min " + seconds + " seconds");
            } else {
                resultText.setText("you solved " + wordNumber + " words in " + totalTime + " seconds");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Back press closes the hosting activity
            OnBackPressedCallback backCallback = new OnBackPressedCallback(
                    true) {
                @Override
                public final void handleOnBackPressed() {
                    try {
                        ResultTextFragment.this.getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                // With this fragment as lifecycle owner, the callback is active only while the
                // fragment is started and is removed when it is destroyed.
                this.requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The fullscreen flag is set on the activity's window before inflation; if there is no
            // activity, the error is only logged.
            this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_text_result, container, false);
    }
}
