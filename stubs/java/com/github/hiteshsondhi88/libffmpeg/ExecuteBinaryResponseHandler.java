// Stand-in for the FFmpeg runner library's ExecuteBinaryResponseHandler (not the real library).
// Override the calls you need; each is delivered on the main looper.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    /** One line of ffmpeg's output (stderr merged into stdout). */
    public void onProgress(String message) {
    }

    /** ffmpeg exited with status 0; the argument is its whole output. */
    public void onSuccess(String message) {
    }

    /** ffmpeg could not be started or exited with a non-zero status; the whole output. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
