// Stand-in for the Play Games screens (not served): a plain screen titled Leaderboards or Achievements.
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GamesScreen extends Activity {
    public static final String EXTRA_SCREEN = "screen";
    public static final String LEADERBOARDS = "Leaderboards";
    public static final String ACHIEVEMENTS = "Achievements";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String screen = getIntent().getStringExtra(EXTRA_SCREEN);
        setTitle(screen);
        TextView text = new TextView(this);
        text.setText(screen);
        setContentView(text);
    }
}
