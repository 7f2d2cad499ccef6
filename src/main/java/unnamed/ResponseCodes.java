package unnamed;

/**
 * Reads HTTP status codes.
 */
public final class ResponseCodes {

    private ResponseCodes() {
    }

    /**
     * Whether code is not a success (2xx).
     */
    public static boolean isError(int code) {
        return code < 200 || code >= 300;
    }
}
