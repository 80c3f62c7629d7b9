/*
 * Builds its form in code from the intent's flow and email extras: sign-up adds the name fields,
 * change of password only relabels the button, and any other flow reads as sign-in. Every exit
 * passes through finishWith, which hands the answer to IdentityProvider.answer before the screen
 * finishes.
 */
package identity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The identity provider stand-in's screen (see IdentityProvider): fields tagged "email" and, for
 * sign-up, "givenName" and "familyName"; buttons tagged "continue" and "cancel".
 */
public final class IdentityActivity extends Activity {
    static final String FLOW = "flow";
    static final String EMAIL = "email";

    private boolean signUp;
    private EditText email;
    private EditText givenName;
    private EditText familyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String flow = getIntent().getStringExtra(FLOW);
        signUp = IdentityProvider.SIGN_UP.equals(flow);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        email = field(layout, "email", "E-mail address");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setText(getIntent().getStringExtra(EMAIL));
        if (signUp) {
            givenName = field(layout, "givenName", "First name");
            familyName = field(layout, "familyName", "Last name");
        }
        String action = signUp ? "Sign up" : IdentityProvider.CHANGE_PASSWORD.equals(flow) ? "Change password" : "Sign in";
        button(layout, "continue", action).setOnClickListener(v -> send());
        button(layout, "cancel", "Cancel").setOnClickListener(v -> finishWith(null, true));
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String tag, String hint) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        layout.addView(field);
        return field;
    }

    private Button button(LinearLayout layout, String tag, String text) {
        Button button = new Button(this);
        button.setTag(tag);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    private void send() {
        String address = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            finishWith(null, false);
            return;
        }
        try {
            JSONObject claims = new JSONObject().put("email", address);
            if (signUp) {
                claims.put("given_name", givenName.getText().toString().trim());
                claims.put("family_name", familyName.getText().toString().trim());
            }
            byte[] json = claims.toString().getBytes(StandardCharsets.UTF_8);
            finishWith("idp." + Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), false);
        } catch (JSONException e) {
            finishWith(null, false);
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(null, true);
    }

    private void finishWith(String token, boolean cancelled) {
        IdentityProvider.answer(token, cancelled);
        finish();
    }
}
