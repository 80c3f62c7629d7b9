package identity;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the identity provider behind sign-in and sign-up, which is outside this
 * project. Its own screen, IdentityActivity, takes the user's e-mail (for sign-up also their
 * names) and answers with an identity token in the form the API server reads: "idp." and the
 * base64url JSON of the claims {email, given_name, family_name}. An e-mail that is no address
 * answers with a failure; Cancel or Back answers with a cancel.
 */
public final class IdentityProvider {
    /** The answer, on the main thread: a token, or null and whether the user cancelled. */
    public interface Callback {
        void onResult(String token, boolean cancelled);
    }

    private static Callback pending;

    private IdentityProvider() {
    }

    public static void signIn(Context context, Callback callback) {
        start(context, false, callback);
    }

    public static void signUp(Context context, Callback callback) {
        start(context, true, callback);
    }

    private static void start(Context context, boolean signUp, Callback callback) {
        pending = callback;
        context.startActivity(new Intent(context, IdentityActivity.class)
                .putExtra(IdentityActivity.SIGN_UP, signUp)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Hands the answer to the caller that is waiting, once. */
    static void answer(String token, boolean cancelled) {
        Callback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onResult(token, cancelled);
        }
    }
}
