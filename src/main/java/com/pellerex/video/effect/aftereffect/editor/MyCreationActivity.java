/*
 * Lists the videos saved in the creations folder, newest first, and handles the adapter's tap
 * callbacks. The list is read again from disk in every onResume, so videos saved or deleted while
 * the screen was hidden show up when the user returns. creationList is the one list object shared
 * with MycreationAdapter. It is therefore cleared and refilled in place, never replaced, and each
 * change is followed by a notify call and updateEmptyView. The callbacks index creationList by
 * adapter position, so they rely on the list and the adapter's rows staying in step.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
        // The adapter gets this very list object; loadCreations and the delete callback change it
        // in place, which is why the field is never reassigned.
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
        // Loading here rather than in onCreate also picks up files added or removed while the
        // screen was hidden, for example after the save screen wrote a new copy.
        loadCreations();
    }

    /** Reads the creations folder again and redraws the list. */
    void loadCreations() {
        // Clearing first keeps entries from the previous load from showing twice.
        creationList.clear();
        // listFiles returns null when the folder does not exist yet (nothing saved so far) or
        // cannot be read; the list then stays empty and the empty view shows.
        File[] videos = new File(SaveShareActivity.CREATIONS_DIR).listFiles((dir, name) -> name.endsWith(".mp4"));
        if (videos != null) {
            // Newest first.
            Arrays.sort(videos, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : videos) {
                creationList.add(file.getAbsolutePath());
            }
        }
        // This is a full refresh, since any number of rows may have changed between loads.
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

    @Override
    public void OnGalleyImageItemClick(int position) {
        // The adapter passes NO_POSITION for a tap while a layout is pending.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        File file = new File(creationList.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        startActivity(intent);
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        // The adapter passes NO_POSITION for a tap while a layout is pending.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SaveShareActivity.shareVideo(this, new File(creationList.get(position)));
    }

    @Override
    public void OnGalleyDeleteItemClick(int position) {
        // The adapter passes NO_POSITION for a tap while a layout is pending.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The path is read before removal. The file is deleted and the media scanner told, and
        // only then is the row dropped, which shifts later rows down by one. notifyItemRemoved
        // keeps the adapter's count in step with the list. Deleting the last remaining row also
        // swaps in the empty view through updateEmptyView.
        String path = creationList.get(position);
        new File(path).delete();
        SaveShareActivity.scanFile(this, path);
        creationList.remove(position);
        adapter.notifyItemRemoved(position);
        Toast.makeText(MyCreationActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
        updateEmptyView();
    }
}
