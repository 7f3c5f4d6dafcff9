// Stand-in for the Helpshift support SDK's screens (not served): a plain screen titled FAQ or Conversation.
package com.helpshift;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelpshiftScreen extends Activity {
    public static final String EXTRA_SCREEN = "screen";
    public static final String FAQS = "FAQ";
    public static final String CONVERSATION = "Conversation";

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
