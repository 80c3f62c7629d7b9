package identity;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the identity provider behind sign-in, sign-up and the change of password,
 * which is outside this project. Its own screen, IdentityActivity, takes the user's e-mail (for
 * sign-up also their names) and answers with an identity token in the form the API server reads:
 * "idp." and the base64url JSON of the claims {email, given_name, family_name}. An e-mail that is
 * no address answers with a failure; Cancel or Back answers with a cancel. Its change of password
 * keeps no password: the provider's passwords are its own.
 */
public final class IdentityProvider {
    /** The answer, on the main thread: a token, or null and whether the user cancelled. */
    public interface Callback {
        void onResult(String token, boolean cancelled);
    }

    /** The provider's flows (its policies). */
    public static final String SIGN_IN = "signIn";
    public static final String SIGN_UP = "signUp";
    public static final String CHANGE_PASSWORD = "changePassword";

    private static Callback pending;

    private IdentityProvider() {
    }

    public static void signIn(Context context, Callback callback) {
        show(context, SIGN_IN, null, callback);
    }

    public static void signUp(Context context, Callback callback) {
        show(context, SIGN_UP, null, callback);
    }

    /** Opens the flow's screen, with the e-mail given (if any) filled in. */
    public static void show(Context context, String flow, String email, Callback callback) {
        pending = callback;
        context.startActivity(new Intent(context, IdentityActivity.class)
                .putExtra(IdentityActivity.FLOW, flow)
                .putExtra(IdentityActivity.EMAIL, email)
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
