/*
 * Small working replacement for the meeting SDK's request without a body. asDownload fetches the
 * URL into a file with OkHttp. With an offset above 0 it asks for the rest of the file and appends
 * when the server answers 206; otherwise it writes the file anew. The callback hears the
 * percentage as bytes arrive; if it throws, the download stops with that error. A status other
 * than 2xx is an error, and the file's path is emitted when the download is complete.
 */
package hwmhttp.wrapper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class HWMHttpNoBodyParam {
    private final String url;
    private long rangeStart;

    HWMHttpNoBodyParam(String url) {
        this.url = url;
    }

    public HWMHttpNoBodyParam setRangeHeader(long rangeStart) {
        this.rangeStart = rangeStart;
        return this;
    }

    public Observable<String> asDownload(String path, long offset, Consumer<Progress> progressCallback) {
        return Observable.create(emitter -> {
            Request.Builder builder = new Request.Builder().url(url);
            if (rangeStart > 0) {
                builder.header("Range", "bytes=" + rangeStart + "-");
            }
            try (Response response = HWMHttp.CLIENT.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                boolean append = offset > 0 && response.code() == 206;
                long done = append ? offset : 0;
                long length = response.body().contentLength();
                long total = length < 0 ? -1 : done + length;
                File file = new File(path);
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        progressCallback.accept(new Progress(total > 0 ? (int) (done * 100 / total) : 0));
                    }
                }
            }
            emitter.onNext(path);
            emitter.onComplete();
        });
    }
}
