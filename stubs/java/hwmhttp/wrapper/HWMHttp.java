/*
 * Small working replacement for the meeting SDK's HTTP wrapper: builds requests that OkHttp runs.
 */
package hwmhttp.wrapper;

import okhttp3.OkHttpClient;

public final class HWMHttp {
    static final OkHttpClient CLIENT = new OkHttpClient();

    private HWMHttp() {
    }

    public static HWMHttpNoBodyParam get(String url) {
        return new HWMHttpNoBodyParam(url);
    }
}
