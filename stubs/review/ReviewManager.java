// Stand-in for the Play in-app review manager.
package review;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import tasks.ListenableTask;
import tasks.TaskCompletionSource;

public final class ReviewManager {
    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    /**
     * The flow runs in the store's own screen, which the review info (its pending intent) starts
     * from the activity; the task fails when that screen cannot be started.
     */
    public ListenableTask launchReviewFlow(Activity activity, Object reviewInfo) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            activity.startIntentSenderForResult(((PendingIntent) reviewInfo).getIntentSender(), 0, null, 0, 0, 0);
            // The task completes once the store screen starts, whereas Play Core completes it only
            // when the review flow ends.
            source.setResult(null);
        } catch (IntentSender.SendIntentException e) {
            source.setException(e);
        }
        return source.task;
    }
}
