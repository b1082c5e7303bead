// Stand-in for the Play in-app review service. Without the Play Store no connection can be
// bound, so connection stays null.
package review;

import android.content.Context;

import core.PlayLogger;
import tasks.TaskCompletionSource;

public final class ReviewService {
    public static final PlayLogger logger = new PlayLogger("ReviewService");

    public final String packageName;
    public final Connection connection = null;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
    }

    /** A bound connection to the store's review service. */
    public interface Connection {
        void bindAndRun(ReviewRequestTask task, TaskCompletionSource source);
    }
}
