/*
 * Binds a list of file paths to RecyclerView rows, loading each file's image with Glide into the
 * row's thumbnail. Each row's thumbnail, share and delete buttons report the row's adapter
 * position to the OnrvgalleyItemClick callback, which decides what to do.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {
    Context context;
    OnrvgalleyItemClick objOnrvItemClick;
    /**
     * The caller's list object itself is kept, so after changing it the caller must notify the
     * adapter for the rows to match.
     */
    ArrayList<String> IMAGEALLARY;
    SparseBooleanArray mSparseBooleanArray;
    private Activity dactivity;
    private int imageSize;
    private static LayoutInflater inflater = null;
    ArrayList<String> imagegallary = new ArrayList<>();
    MediaMetadataRetriever metaRetriever;
    View vi;
    public class ViewHolder extends RecyclerView.ViewHolder  {
        ImageView iv_creationimage;
        ImageView imgShare;
        ImageView imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_creationimage = itemView.findViewById(R.id.iv_creationimage);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            // Listeners are set once per holder and read getAdapterPosition at click time, so they
            // stay correct after rebinding. The position can be RecyclerView.NO_POSITION (-1) if
            // the item was just removed.
            iv_creationimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objOnrvItemClick.OnGalleyImageItemClick(getAdapterPosition());
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objOnrvItemClick.OnGalleyShareItemClick(getAdapterPosition());
                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objOnrvItemClick.OnGalleyDeleteItemClick(getAdapterPosition());
                }
            });
        }

    }

    public MycreationAdapter(Context context, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> IMAGEALLARY) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.IMAGEALLARY = IMAGEALLARY;
        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }


    @Override
    public int getItemCount() {
        // The row count reads the list live on each call.
        return IMAGEALLARY.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        File file = new File(IMAGEALLARY.get(position));
        // Each path becomes a file Uri; Glide loads it off the main thread and cancels any earlier
        // load into the same view.
        Glide.with(context)
                .load(Uri.fromFile(file))
                .into(holder.iv_creationimage);
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    /**
     * The positions passed in are adapter positions read at click time, not list indices captured
     * at bind time.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);

        void OnGalleyDeleteItemClick(int position);

    }
}
