package network;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

/**
 * Reads a Retrofit response's HTTP status once the call and response passed in are known to be
 * there; a null one fails with the name the caller gives it.
 */
public final class ResponseValidator {

    private ResponseValidator() {
    }

    public static int validatedCode(Object call, String callName, Response<?> response, String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.code();
    }
}
