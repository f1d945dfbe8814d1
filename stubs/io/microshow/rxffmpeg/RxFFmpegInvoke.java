// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg; the library is not served). There
// is no ffmpeg here: a command is run by copying its "-i" input file unchanged to its last
// argument (the output), on the subscribing thread; the run reports 100% and then finishes, or
// fails with the I/O error.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.create(emitter -> {
            try {
                String input = null;
                for (int i = 0; i < command.length - 1; i++) {
                    if ("-i".equals(command[i])) {
                        input = command[i + 1];
                    }
                }
                if (input == null) {
                    throw new IOException("no input file in the command");
                }
                File output = new File(command[command.length - 1]);
                long start = System.currentTimeMillis();
                try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                long time = System.currentTimeMillis() - start;
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, 100, time));
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, time));
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER);
    }
}
