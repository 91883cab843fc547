/* Part of the in-process backend (stand-in for the app's server): what one user did, by uid, kept in
 * memory. Fields are grouped by the handler files that use them. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserState {
    // UserHandlers: profile and account
    String phoneNumber = "";
    String displayName = "";
    String photoUrl = "";
    String email = "";
    boolean emailVerified;
    String pushToken = "";
    /** Seconds of the last change to the user's coupons or purchases, 0 if none. */
    long couponUdt;

    // QnaHandlers: questions asked, oldest first, in the reply's shape plus "udt"
    final List<JsonObject> asks = new ArrayList<>();
}
