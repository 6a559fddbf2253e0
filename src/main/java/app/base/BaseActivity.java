package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity base: an AppCompatActivity, so each screen gets the AppCompat theme,
 * fragments and the back dispatcher.
 */
public class BaseActivity extends AppCompatActivity {
}
