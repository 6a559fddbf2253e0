package app.cardfind.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.n_2;

import sex.games.words.search.R;

/**
 * Result screen that shows how many words were solved and the time taken, and offers retry and
 * home actions.
 */
public class ResultTextFragment extends n_2 {
    public TextView resultText;
    public String levelData = "";
    public String level = "";

    @Override
    public final void M(View view) {

        try {
            // Each argument read is wrapped separately, so a failure in one leaves the other's
            // default of "" in place.
            this.levelData = this.v.getString("levelData");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.level = this.v.getString("level");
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

            // If there are no arguments, totalTime and wordNumber stay 0.
            if (this.v != null) {
                totalTime = this.v.getInt("totalTime");
                wordNumber = this.v.getInt("wordNumber");

            }
            // The minutes form is used only when totalTime / 60 exceeds 60. For example, totalTime
            // 3700 gives 61 min 40 seconds.
            if (totalTime / 60 > 60) {
                int minutes = totalTime / 60;
                int seconds = totalTime % 60;
                resultText.setText("you solved " + wordNumber + " words in " + minutes + " min " + seconds + " seconds");
            } else {
                resultText.setText("you solved " + wordNumber + " words in " + totalTime / 60 + " seconds");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public final void B(Bundle savedInstanceState) {
        super.B(savedInstanceState);
        try {
            // Back press closes the hosting activity
            androidx.activity.o_2 backCallback = new androidx.activity.o_2(
                    true) {
                @Override
                public final void a() {
                    try {
                        ResultTextFragment.this.j().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                this.P().c().a(this, backCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // 4 hides the status bar (fullscreen flag)
            this.j().getWindow().getDecorView().setSystemUiVisibility(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_text_result, container, false);
    }
}
