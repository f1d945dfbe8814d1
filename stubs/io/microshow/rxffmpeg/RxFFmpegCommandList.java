// Stand-in for RxFFmpeg's RxFFmpegCommandList (io.microshow.rxffmpeg; the library is not served).
// Only the members the app calls: append(String) and build().
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList append(String s) {
        add(s);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
