/*
 * Stand-in for the meeting SDK's download progress: the percentage of the file that is on disk.
 */
package hwmhttp.wrapper;

public class Progress {
    private final int progress;

    public Progress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
