// Stand-in for the consent SDK's form error: its code and message.
package consent;

public final class ConsentError extends x1.e_2 {
    public final int errorCode;
    public final String message;

    public ConsentError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
