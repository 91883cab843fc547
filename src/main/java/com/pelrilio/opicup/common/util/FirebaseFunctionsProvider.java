package com.pelrilio.opicup.common.util;

import com.google.firebase.functions.FirebaseFunctions;

/**
 * The one place the remote classes get their callable functions from: the instance of the
 * asia-northeast3 region, where the server's functions run.
 */
public final class FirebaseFunctionsProvider {
    private FirebaseFunctionsProvider() {
    }

    public static FirebaseFunctions getAsiaNortheastFunctions() {
        return FirebaseFunctions.getInstance("asia-northeast3");
    }
}
