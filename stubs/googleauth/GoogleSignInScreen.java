// Stand-in for the Google Sign-In account picker (not reachable here): one button signs in the device's local account.
package googleauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import java.util.UUID;

public class GoogleSignInScreen extends Activity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Sign in with Google");
        button.setOnClickListener(v -> {
            SharedPreferences prefs = getSharedPreferences("google_signin_standin", Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).apply();
            }
            // Unlike Google's ID tokens, which are signed JWTs, this stub's token is a random
            // UUID, made fresh on every sign-in.
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_ID_TOKEN, UUID.randomUUID().toString()));
            finish();
        });
        setContentView(button);
    }
}
