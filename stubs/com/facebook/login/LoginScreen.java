// Stand-in for the Facebook Login screen (not served): one button signs in the device's local account.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import java.util.UUID;

public class LoginScreen extends Activity {
    public static final String EXTRA_TOKEN = "accessToken";
    public static final String EXTRA_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Continue with Facebook");
        button.setOnClickListener(v -> {
            SharedPreferences prefs = getSharedPreferences("facebook_standin", Context.MODE_PRIVATE);
            String userId = prefs.getString("userId", null);
            if (userId == null) {
                // A random id kept in app preferences: clearing app data makes a new user, while a
                // Facebook user id follows the account.
                userId = UUID.randomUUID().toString();
                prefs.edit().putString("userId", userId).apply();
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
                    .putExtra(EXTRA_USER_ID, userId));
            finish();
        });
        setContentView(button);
    }
}
