// Stand-in for the FFmpeg runner library's LoadBinaryResponseHandler (not the real library).
// Override the calls you need; each is delivered on the main looper.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
