package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the saved videos (*.mp4 in SaveShareActivity.CREATIONS_DIR), newest first. A tap on a
 * thumbnail plays the video, share sends it, delete removes the file and its row.
 */
public class MyCreationActivity extends Activity implements MycreationAdapter.OnrvgalleyItemClick {
    private static final String LOG_TAG = "MyCreationActivity";

    ImageView backIv;
    RecyclerView creationsRv;
    TextView emptyTv;
    MycreationAdapter adapter;
    /** Paths of the listed videos, in the order shown. */
    ArrayList<String> creationList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation_activity);

        backIv = findViewById(R.id.back_iv);
        creationsRv = findViewById(R.id.creations_rv);
        emptyTv = findViewById(R.id.empty_tv);

        creationsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MycreationAdapter(this, this, creationList);
        creationsRv.setAdapter(adapter);

        backIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCreations();
    }

    /** Reads the creations folder again and redraws the list. */
    void loadCreations() {
        creationList.clear();
        File dir = new File(SaveShareActivity.CREATIONS_DIR);
        File[] files = dir.listFiles();
        if (files != null) {
            ArrayList<File> videos = new ArrayList<>();
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
            File[] sorted = videos.toArray(new File[0]);
            // Newest first; equal times fall back to the name, later names first (the names
            // carry the save time and a counter).
            Arrays.sort(sorted, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    long ta = a.lastModified();
                    long tb = b.lastModified();
                    if (ta != tb) {
                        return ta > tb ? -1 : 1;
                    }
                    return b.getName().compareTo(a.getName());
                }
            });
            for (File file : sorted) {
                creationList.add(file.getAbsolutePath());
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    void updateEmptyView() {
        if (creationList.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            creationsRv.setVisibility(View.GONE);
        } else {
            emptyTv.setVisibility(View.GONE);
            creationsRv.setVisibility(View.VISIBLE);
        }
    }

    private boolean isValid(int position) {
        return position != RecyclerView.NO_POSITION && position >= 0 && position < creationList.size();
    }

    @Override
    public void OnGalleyImageItemClick(int position) {
        if (!isValid(position)) {
            return;
        }
        File file = new File(creationList.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        try {
            startActivity(intent);
        } catch (Exception e) {
            // No player installed, or the platform refuses a file:// Uri.
            e.printStackTrace();
            Toast.makeText(MyCreationActivity.this, "Unable to play video", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        if (!isValid(position)) {
            return;
        }
        File file = new File(creationList.get(position));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        try {
            startActivity(Intent.createChooser(share, "Share video"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyCreationActivity.this, "Unable to share video", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnGalleyDeleteItemClick(int position) {
        if (!isValid(position)) {
            return;
        }
        String path = creationList.get(position);
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            Toast.makeText(MyCreationActivity.this, "Unable to delete video", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            Log.e(LOG_TAG, "scan failed", e);
        }
        creationList.remove(position);
        adapter.notifyItemRemoved(position);
        Toast.makeText(MyCreationActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
        updateEmptyView();
    }
}
