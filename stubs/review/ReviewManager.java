// Stand-in for the Play in-app review manager.
package review;

import android.app.Activity;

import tasks.ListenableTask;
import tasks.TaskCompletionSource;

public final class ReviewManager {
    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    /**
     * The flow runs in the store's own screen; without a store connection there is nothing to
     * show, and the flow completes at once as it does when no review is shown.
     */
    public ListenableTask launchReviewFlow(Activity activity, Object reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.task;
    }
}
