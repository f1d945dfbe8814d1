// Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg; the library is not served):
// turns the run's items into onProgress/onFinish/onCancel and a failure into onError(message).
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress item) {
        if (item.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (item.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(item.progress, item.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
