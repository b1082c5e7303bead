// Stand-in for the Play in-app review error.
package review;

public final class ReviewException extends Exception {
    public ReviewException() {
        super("The Play Store app is either not installed or not the official version");
    }
}
