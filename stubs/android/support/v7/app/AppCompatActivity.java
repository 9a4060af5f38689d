// Stand-in for the Android support library's AppCompatActivity, which no registry here serves: a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the library's class, requires no AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
