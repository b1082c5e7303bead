// Stand-in for the Play in-app review request run over the store connection.
package review;

import tasks.TaskCompletionSource;

public final class ReviewRequestTask {
    final ReviewService service;
    final TaskCompletionSource source;
    final TaskCompletionSource resultSource;

    public ReviewRequestTask(ReviewService service, TaskCompletionSource source,
                             TaskCompletionSource resultSource) {
        this.service = service;
        this.source = source;
        this.resultSource = resultSource;
    }
}
