package com.pellerex.video.effect.aftereffect.editor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.anjlab.android.iab.v3.SkuDetails;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.Tooltip;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.scalablevideoview.ScalableVideoView;
import java.util.ArrayList;

public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.overlay_image)
    ImageView overlayImageView;
    @BindView(R.id.main_lay)
    RelativeLayout parentLay;
    @BindView(R.id.horizontalListview)
    HorizontalListView horizontlListview;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.music_view_scroll)
    LinearLayout musicViewScroll;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    @BindView(R.id.overlayVideo)
    ScalableVideoView videoViewOverlay;
    /**
     * currentTab and checkClickTab are set together on each filter tap: 1 when an effect is
     * applied, 0 when it is cleared or locked.
     */
    int currentTab = 1;
    public int musicType;
    ArrayList<String> effectUrls = new ArrayList<>();
    /**
     * Purchase flags hold "NO" until preferences say otherwise; any other value counts as
     * purchased.
     */
    String allPurchased = "NO";
    String glitchFxPurchased = "NO";
    String filterPurchased = "NO";
    SkuDetails skuDetails = null;
    Typeface typeface;
    ArrayList<SongsModel> songs;
    MediaPlayer mediaPlayer;
    Animation layoutAnimation;
    SharedPreferences prefs;
    long videoDuration;
    int effectIndex;
    public int checkClickTab;
    public int checkTrippyTab;
    public String customSoundPath;
    boolean isPaused;
    double opacity;
    Display display;
    String videoPath;
    int effectCategory;
    /**
     * Overlay window in the same units as videoDuration; clearing the effect resets it to start 0
     * and the full duration.
     */
    int overlayStartTime, durationSeconds;
    @BindView(R.id.mirror_view)
    View view1;
    public Tooltip sliderTooltip;
    /**
     * Static, so the overlay path is shared across all instances of this screen.
     */
    public static String waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";

    //set Music Data
    public class SongsAdapter extends BaseAdapter {

        /**
         * -1 means no row is playing; otherwise it holds the index of the previewing song.
         */
        int playingPosition = -1;
        ViewHolder holder = null;
        Context context;
        ArrayList<SongsModel> songs;

        public SongsAdapter(Context context, ArrayList<SongsModel> songs) {
            this.context = context;
            this.songs = songs;
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled through the holder tag; the shared holder field only refers to the
         * row bound most recently.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.single_song_view, null);
                holder = new ViewHolder();
                holder.addIcon = (ImageView) convertView.findViewById(R.id.add_song_icon);
                holder.playIcon = (ImageView) convertView.findViewById(R.id.play_song_icon);
                holder.songName = (TextView) convertView.findViewById(R.id.song_name);
                holder.songName.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.songName.setText(songs.get(position).getSongName());
            // Tags carry the row index to the click listeners so recycled views report the row
            // they now show.
            holder.playIcon.setTag(position);
            holder.addIcon.setTag(position);
            // Only the row at playingPosition shows the pause icon; -1 means no preview is
            // playing.
            if (playingPosition == position)
                holder.playIcon.setImageResource(R.drawable.pause_song);
            else
                holder.playIcon.setImageResource(R.drawable.play_song);

            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = (Integer) v.getTag();
                    // Tapping the playing row stops it; tapping another row stops the old preview
                    // before starting the new one.
                    if (value == playingPosition) {
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playingPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.reset();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // musicType 1 plays songs picked by the user from a URI string; other
                            // types play bundled resources.
                            if (musicType == 1)
                                mediaPlayer = MediaPlayer.create(context, Uri.parse(songs.get(value).getCustomSongPath()));
                            else
                                mediaPlayer = MediaPlayer.create(context, songs.get(value).getSongPath());
                            // If create fails, the exception is caught here and playingPosition
                            // keeps its old value, so the icons do not change.
                            mediaPlayer.setLooping(true);
                            mediaPlayer.start();
                            playingPosition = value;
                            // Redraws every row so the previous row's pause icon reverts to play.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


            holder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int value = (Integer) v.getTag();
                    // Adding a song also starts it looping as a preview, as a play tap would.
                    parentLay.startAnimation(layoutAnimation);
                    try {
                        if (mediaPlayer != null)
                            mediaPlayer.reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (musicType == 1)
                            mediaPlayer = MediaPlayer.create(context, Uri.parse(songs.get(value).getCustomSongPath()));
                        else
                            mediaPlayer = MediaPlayer.create(context, songs.get(value).getSongPath());
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                        playingPosition = value;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The chosen song is kept as a path for custom songs, or copied out to storage
                    // for bundled ones, before the volume dialog opens.
                    if (musicType == 1)
                        customSoundPath = songs.get(value).getCustomSongPath();
                    else
                        copyRawFiletoSd(songs.get(value).getSongPath());
                    setVolumeDialog();
                }
            });

            return convertView;
        }


        class ViewHolder {
            ImageView playIcon, addIcon;
            TextView songName;
        }
    }

    //Set Filter Data
    public class FilterAdapter extends BaseAdapter {

        ViewHolder holder = null;
        Context context;
        ArrayList<Integer> primaryThumbnails, secondaryThumbnails;

        /**
         * Use this constructor only while effectCategory is 1.
         */
        public FilterAdapter(Context context, ArrayList<Integer> primaryThumbnails) {
            this.context = context;
            this.primaryThumbnails = primaryThumbnails;

        }

        public FilterAdapter(Context context, ArrayList<Integer> primaryThumbnails, ArrayList<Integer> secondaryThumbnails) {
            this.context = context;
            this.primaryThumbnails = primaryThumbnails;
            this.secondaryThumbnails = secondaryThumbnails;
        }

        @Override
        public int getCount() {
            return primaryThumbnails.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.single_filter_lay, null);
                holder = new ViewHolder();
                holder.filterImage = (RoundedImageView) convertView.findViewById(R.id.filter_image);
                holder.lockedIcon = (ImageView) convertView.findViewById(R.id.locked_icon);
                holder.upperLayer = (RelativeLayout) convertView.findViewById(R.id.upper_layer);
                holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.parent_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getCount uses primaryThumbnails, so in any category other than 1 secondaryThumbnails
            // must be at least as long. The two-argument constructor leaves it null, so that
            // adapter only works with category 1.
            if (effectCategory == 1) {
                holder.filterImage.setImageResource(primaryThumbnails.get(position));
            } else {
                holder.filterImage.setImageResource(secondaryThumbnails.get(position));
            }

            // The position is stored on the view because recycled rows are rebound; click handlers
            // read the tag, not the captured position.
            holder.parentLayout.setTag(position);

            // Flags are read on every bind so unlocked rows lose their lock overlay on the next
            // redraw.
            filterPurchased = prefs.getString("check_filter_purchase", "NO");
            allPurchased = prefs.getString("check_all_purchase", "NO");
            glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

            // Lock rules must match the click rules below: category 2 frees 0 to 4, category 1
            // frees 0 to 6, or 0 to 2 in the trippy list.
            if (effectCategory == 2) {
                if (filterPurchased.equals("NO") && allPurchased.equals("NO")) {

                    if (position <= 4) {
                        holder.upperLayer.setVisibility(View.GONE);
                    } else {
                        holder.upperLayer.setVisibility(View.VISIBLE);
                        holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                    }
                } else {
                    holder.upperLayer.setVisibility(View.GONE);
                }
            } else if (effectCategory == 1) {

                if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {

                    if (checkTrippyTab == 0) {

                        if (position <= 6) {
                            holder.upperLayer.setVisibility(View.GONE);
                        } else {
                            holder.upperLayer.setVisibility(View.VISIBLE);
                            holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                        }
                    } else {
                        if (position <= 2) {
                            holder.upperLayer.setVisibility(View.GONE);
                        } else {
                            holder.upperLayer.setVisibility(View.VISIBLE);
                            holder.lockedIcon.setImageResource(R.drawable.chnge_lock);
                        }

                    }

                } else {
                    holder.upperLayer.setVisibility(View.GONE);
                }

            }


            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Purchase flags are read again here because a purchase may finish after this
                    // row was drawn.
                    filterPurchased = prefs.getString("check_filter_purchase", "NO");
                    allPurchased = prefs.getString("check_all_purchase", "NO");
                    glitchFxPurchased = prefs.getString("check_glitch_fx_purchase", "NO");

                    int value = (Integer) v.getTag();

                    // Centering runs before any lock check, so a tap on a locked thumbnail still
                    // scrolls it to the middle.
                    horizontlListview.setCenterFilter(value, primaryThumbnails.size(), effectCategory, checkTrippyTab);

                    if (effectCategory == 1) {


                        // In the trippy list the first three items (0 to 2) are free, and every
                        // position from 3 up needs a purchase.
                        if (checkTrippyTab != 0) {

                            checkClickTab = 1;

                            if (value >= 3) {
                                if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {
                                    currentTab = 0;
                                    checkClickTab = 0;
                                    addMore.setVisibility(View.GONE);
                                    videoViewOverlay.setVisibility(View.INVISIBLE);
                                    paymentDailog();
                                } else {
                                    currentTab = 1;
                                    playUrlVideosFx(effectUrls, value, v, parent);
                                }
                            } else {
                                currentTab = 1;
                                playUrlVideosFx(effectUrls, value, v, parent);
                            }

                        } else if (value == 0) {

                            checkClickTab = 0;
                            currentTab = 0;
                            addMore.setVisibility(View.GONE);
                            videoViewOverlay.setVisibility(View.INVISIBLE);

                            try {

                                // The effect window goes back to the whole video only when a
                                // slider tooltip exists; otherwise the start time and duration
                                // stay as they were.
                                if (sliderTooltip!=null){

                                    sliderTooltip.dismiss();
                                    overlayStartTime = 0;
                                    durationSeconds = (int) videoDuration;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            checkClickTab = 1;
                            currentTab = 1;
                            // Outside the trippy list, positions 1 to 6 are bundled overlays and
                            // are never locked; 7 and above need a purchase.
                            if (value >= 1 && value <= 6) {

                                musicViewScroll.setVisibility(View.GONE);
                                editSoundIcon.setVisibility(View.GONE);

                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                try {
                                    if (videoView != null) {
                                        // Both players are paused only when the base and overlay
                                        // videos are both playing, which keeps them in step before
                                        // the new overlay loads.
                                        if (videoView.isPlaying() && videoViewOverlay != null) {
                                            if (videoViewOverlay.isPlaying()) {
                                                try {
                                                    videoViewOverlay.pause();
                                                    videoView.pause();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                isPaused = true;
                                                playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The static path is set again on every bundled overlay tap, so a
                                // value changed elsewhere does not carry into this effect.
                                VideoEditorActivity.waterMarkPath = "/sdcard/GlitchFx/glitchfx_overlay.mp4";
                                // Bundled overlays are zero-based while position 0 means "no
                                // effect", so tap 3 plays overlay 2.
                                playOverlayVideo(value - 1, v, parent);
                            } else if (glitchFxPurchased.equals("NO") && allPurchased.equals("NO")) {

                                currentTab = 0;
                                checkClickTab = 0;
                                addMore.setVisibility(View.GONE);
                                videoViewOverlay.setVisibility(View.INVISIBLE);
                                paymentDailog();
                            } else {
                                currentTab = 1;
                                playUrlVideosFx(effectUrls, value, v, parent);
                            }

                        }
                        // This index is updated on every tap in category 1, including taps that
                        // open the payment dialog.
                        effectIndex = value;


                    } else {
                        // Filter positions 0 to 4 are free; higher ones need the filter or
                        // all-in-one purchase.
                        if (value <= 4) {
                            addMore.setVisibility(View.VISIBLE);
                            OverlayFilterFx(value);
                        } else {

                            if (filterPurchased.equals("NO") && allPurchased.equals("NO")) {

                                addMore.setVisibility(View.GONE);
                                overlayImageView.setVisibility(View.GONE);
                                paymentDailog();
                            } else {
                                addMore.setVisibility(View.VISIBLE);
                                OverlayFilterFx(value);
                            }
                        }
                    }


                }
            });
            return convertView;
        }


        class ViewHolder {
            RoundedImageView filterImage;
            ImageView lockedIcon;
            RelativeLayout upperLayer, parentLayout;
        }
    }


}
