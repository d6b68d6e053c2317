// Stand-in for the FFmpeg runner library's FFmpeg class (not the real library). Instead of a
// bundled Android binary it runs the machine's own ffmpeg program (system property
// "ffmpeg.path", default "ffmpeg") with ProcessBuilder. Every callback is posted to the main
// looper; jobs run on plain background threads.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    private final List<Job> runningJobs = new ArrayList<Job>();

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Runs the callback on the main looper (looked up at each call). */
    private static void postToMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static String programPath() {
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    /**
     * Checks at once (by running "ffmpeg -version") that the program can be run, then posts
     * onStart, onSuccess or onFailure, and onFinish.
     */
    public void loadBinary(final LoadBinaryResponseHandler handler) {
        // The check runs on the calling thread before loadBinary returns, unlike the library,
        // which prepares its bundled binary in a background task.
        final boolean usable = canRunProgram();
        if (handler == null) {
            return;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                if (usable) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
                handler.onFinish();
            }
        });
    }

    private static boolean canRunProgram() {
        try {
            ProcessBuilder builder = new ProcessBuilder(programPath(), "-version");
            builder.redirectErrorStream(true);
            Process process = builder.start();
            process.getOutputStream().close();
            byte[] buffer = new byte[4096];
            while (process.getInputStream().read(buffer) != -1) {
                // drain the output so the program can exit
            }
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Runs ffmpeg with the given arguments on a background thread. Posts onStart, then one
     * onProgress per output line, then onSuccess or onFailure (by exit status) with the whole
     * output, then onFinish. A job stopped by killRunningProcesses() reports nothing more.
     */
    public void execute(String[] args, ExecuteBinaryResponseHandler handler) {
        // Jobs may overlap here. The library instead throws FFmpegCommandAlreadyRunningException
        // when a command is still running.
        final Job job = new Job(args, handler);
        synchronized (runningJobs) {
            runningJobs.add(job);
        }
        job.post(new Runnable() {
            @Override
            public void run() {
                job.handler.onStart();
            }
        });
        Thread thread = new Thread(job, "ffmpeg-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops every running job; their handlers get no further calls. */
    public void killRunningProcesses() {
        List<Job> jobs;
        synchronized (runningJobs) {
            jobs = new ArrayList<Job>(runningJobs);
            runningJobs.clear();
        }
        for (Job job : jobs) {
            job.kill();
        }
    }

    private class Job implements Runnable {

        final String[] args;
        final ExecuteBinaryResponseHandler handler;
        private Process process;
        private volatile boolean killed;

        Job(String[] args, ExecuteBinaryResponseHandler handler) {
            this.args = args == null ? new String[0] : args;
            this.handler = handler != null ? handler : new ExecuteBinaryResponseHandler();
        }

        void post(final Runnable callback) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!killed) {
                        callback.run();
                    }
                }
            });
        }

        synchronized void kill() {
            killed = true;
            if (process != null) {
                process.destroy();
            }
        }

        private synchronized Process start(List<String> command) throws IOException {
            if (killed) {
                return null;
            }
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true);
            process = builder.start();
            return process;
        }

        @Override
        public void run() {
            List<String> command = new ArrayList<String>();
            command.add(programPath());
            // These two flags are added here, while the library passes only its binary path and
            // the given arguments. Output lines therefore lack the banner the library would
            // report.
            command.add("-nostdin");
            command.add("-hide_banner");
            for (String arg : args) {
                command.add(arg);
            }
            StringBuilder output = new StringBuilder();
            boolean success = false;
            try {
                Process started = start(command);
                if (started != null) {
                    started.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (output.length() > 0) {
                            output.append('\n');
                        }
                        output.append(line);
                        final String progressLine = line;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progressLine);
                            }
                        });
                    }
                    reader.close();
                    success = started.waitFor() == 0;
                }
            } catch (IOException e) {
                if (output.length() > 0) {
                    output.append('\n');
                }
                output.append(e.toString());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (runningJobs) {
                runningJobs.remove(this);
            }
            final String fullOutput = output.toString();
            final boolean succeeded = success;
            post(new Runnable() {
                @Override
                public void run() {
                    if (succeeded) {
                        handler.onSuccess(fullOutput);
                    } else {
                        handler.onFailure(fullOutput);
                    }
                    handler.onFinish();
                }
            });
        }
    }
}
