package com.pellerex.video.effect.aftereffect.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.SongsModel;
import com.pellerex.video.effect.aftereffect.editor.utils.Tooltip;
import com.pellerex.video.effect.aftereffect.editor.utils.Urls;
import com.yqritc.scalablevideoview.ScalableVideoView;
import java.util.ArrayList;

/**
 * Editor screen with three effect categories, all driven from one click handler: glitch overlays,
 * blendable filter overlays and sound packs. The class also receives slider changes through
 * SeekBar.OnSeekBarChangeListener. The slider's max and progress are reset whenever a blend mode
 * or filter sub-tab is chosen.
 */
public class VideoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Trim window for the overlay. A tab switch that finds a tooltip showing dismisses it and
     * widens this window back to start 0 and the whole video length.
     */
    int overlayStartTime,durationSeconds;
    /**
     * Copied into durationSeconds with an int cast, so only values up to Integer.MAX_VALUE carry
     * over unchanged.
     */
    long videoDuration;

    MediaPlayer mediaPlayer;
    /**
     * Starts at 1, but every category and sub-tab handler sets it back to 0.
     */
    int currentTab=1;
    boolean isPaused;
    /**
     * Effect list for the non-filter categories. Each sub-tab replaces it wholesale from Urls and
     * never appends to it.
     */
    ArrayList<String> effectUrls=new ArrayList<>();
    FilterAdapter filterAdapter;
    /**
     * Drawable ids for the strip under the video. Entries come from getIdentifier, which returns 0
     * for a name with no matching resource. A gap in the numbered drawables therefore shows up as
     * a 0 entry, not as an error.
     */
    ArrayList<Integer> filterIconIds;
    ArrayList<SongsModel> songs;
    /**
     * 1 = glitch, 2 = filter, 3 = music, and 0 until the first category is picked. Sub-tabs load
     * local blend overlays only when this is 2, and "add more" does nothing unless it is 2.
     */
    int effectCategory;
    /**
     * checkTrippyTab is the selected sub-tab, 0 to 4 from the first label to the fifth.
     * checkClickTab is cleared to 0 on every category or sub-tab change.
     */
    public int checkClickTab, checkTrippyTab;
    @BindView(R.id.play_pause_icon)
    ImageView playPauseIcon;
    @BindView(R.id.edit_sound_icon)
    ImageView editSoundIcon;
    @BindView(R.id.share_text)
    ImageView shareText;
    @BindView(R.id.music_view_scroll)
    LinearLayout musicViewScroll;
    @BindView(R.id.glitch_fx)
    ImageView glitchFx;
    @BindView(R.id.filter_fx)
    ImageView filterFx;
    @BindView(R.id.music_fx)
    ImageView musicFx;
    @BindView(R.id.trim)
    ImageView trim;
    @BindView(R.id.video_view)
    ScalableVideoView videoView;
    @BindView(R.id.horizontl_listview)
    HorizontalListView horizontlListview;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.back_text)
    ImageView backText;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.trippy_scroll)
    HorizontalScrollView trippyScroll;
    @BindView(R.id.vintage_tv)
    TextView vintageTv;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.acid_trip_tv)
    TextView acidTripTv;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.duotone_tv)
    TextView duotoneTv;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.old_school_tv)
    TextView oldSchoolTv;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.black_white_tv)
    TextView blackWhiteTv;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.seekBarLuminosite)
    SeekBar seekBarLuminosite;
    @BindView(R.id.seek_lay)
    RelativeLayout seekLay;
    @BindView(R.id.strenghtPercentage)
    TextView strenghtPercentage;
    @BindView(R.id.blend_modes_lay_scroll)
    HorizontalScrollView blendModesLayScroll;
    @BindView(R.id.normal_blend_tv)
    TextView normalBlendTv;
    @BindView(R.id.screen_blend_tv)
    TextView screenBlendTv;
    @BindView(R.id.multiply_blend_tv)
    TextView multiplyBlendTv;
    @BindView(R.id.overlay_blend_tv)
    TextView overlayBlendTv;
    @BindView(R.id.add_blend_tv)
    TextView addBlendTv;
    @BindView(R.id.video_view_overlay)
    ScalableVideoView videoViewOverlay;
    /**
     * Overlay strength as a fraction: 1 for full, 0.5 right after picking normal blend.
     */
    double opacity;
    /**
     * Position of the chosen overlay in filterIconIds. It must stay below that list's size when
     * "add more" reads it, because every sub-tab rebuilds the list with a different length.
     */
    int blendIndex;
    @BindView(R.id.overlay_image_view)
    ImageView overlayImageView;
    /**
     * 0 for a bundled sound pack, 1 for music picked by the user.
     */
    public int musicType;

    /**
     * activeTab receives a drawable id from filterIconIds, not a tab position. blendModeIndex is 0
     * screen, 1 multiply, 2 overlay, 3 addition, 4 normal.
     */
    int activeTab=0,blendModeIndex;
    /**
     * While this is false, share shows a toast instead of opening the save screen.
     */
    boolean anyChange;
    /**
     * blendMode is the name matching blendModeIndex, and the handlers here always assign the two
     * together. The suffixes hold pixel-format options (rgba and yuva422p10le) for the blend modes
     * and are empty for normal.
     */
    String aspectSuffix,opacitySuffix,blendMode;
    /**
     * Paint alpha from 0 to 255; 128 is about 50%.
     */
    int overlayAlpha;
    Paint overlayPaint;
    /**
     * Runs parallel to filterIconIds in the filter category, one entry per index. Vintage uses
     * separate small previews, while the other filter sub-tabs put the same drawable in both
     * lists.
     */
    ArrayList<Integer> blendIds;
    /**
     * Tab handlers dismiss this and reset the trim window only when it is non-null.
     */
    public Tooltip sliderTooltip;

    /**
     * Single handler for every bound view. A bound id with no case in the switch falls through and
     * is ignored.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.back_img, R.id.add_more, R.id.back_text, R.id.share_text, R.id.edit_sound_icon, R.id.play_pause_icon,
            R.id.glitch_fx, R.id.filter_fx, R.id.music_fx, R.id.trim, 2131493118, 2131493119, 2131493120, 2131493121,
            2131493122, R.id.normal_blend_tv, R.id.screen_blend_tv, R.id.multiply_blend_tv, R.id.overlay_blend_tv,
            R.id.add_blend_tv, 2131492994, R.id.blend_modes_lay_scroll, R.id.duotone_tv, R.id.old_school_tv,
            R.id.black_white_tv, R.id.acid_trip_tv, R.id.vintage_tv, 2131493000, 2131493001, 2131493002, 2131493003,
            2131493004, 2131493005})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.glitch_fx:
                videoView.setVisibility(View.VISIBLE);
                effectCategory = 1;
                // Resetting the player stops any sound-pack preview before the glitch effects
                // show. The call is wrapped so a player in an unexpected state does not abort the
                // tab switch.
                try {
                    if(mediaPlayer!=null){
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blendModesLayScroll.setVisibility(View.VISIBLE);
                addMore.setVisibility(View.GONE);
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                trippyScroll.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE, so the overlay keeps its place in the layout while
                // hidden.
                videoViewOverlay.setVisibility(View.INVISIBLE);

                effectUrls=new ArrayList<>();
                effectUrls =   Urls.getGlitchFxArray();

                // The five sub-tab labels are shared between categories and relabeled here. The
                // first label is highlighted because its list is the one loaded below.
                currentTab = 0;
                checkTrippyTab = 0;
                checkClickTab = 0;
                vintageTv.setText("Glitch");
                acidTripTv.setText("Bokeh");
                duotoneTv.setText("Lens Flares");
                oldSchoolTv.setText("Heart");
                blackWhiteTv.setText("Flower");
                vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));
                backImg.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.VISIBLE);
                horizontlListview.setVisibility(View.VISIBLE);
                musicViewScroll.setVisibility(View.GONE);
                overlayImageView.setVisibility(View.GONE);

                glitchFx.setImageResource(R.drawable.btn_effect_sel);
                filterFx.setImageResource(R.drawable.btn_color);
                musicFx.setImageResource(R.drawable.btn_music);
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                // Index 0 is the drawable named normal, and 1 to 30 are glitch_img_1 to
                // glitch_img_30, 31 entries in all. The bound is inclusive.
                filterIconIds=new ArrayList<>();
                for (int i = 0; i <= 30; i++) {
                    if(i==0){
                        filterIconIds.add(i,getResources().getIdentifier("normal", "drawable", getPackageName()));
                    }else {
                        filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                    }
                }
                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                horizontlListview.setAdapter(filterAdapter);
                // Scroll back to the start so the new list does not appear at the previous list's
                // offset.
                horizontlListview.scrollTo(0, 0);

                // The trim window resets to start 0 and the full video length only when a tooltip
                // exists.
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.filter_fx:
                effectCategory=2;
                checkClickTab = 0;
                try {
                    if(mediaPlayer!=null){
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blendModesLayScroll.setVisibility(View.VISIBLE);
                addMore.setVisibility(View.GONE);
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                trippyScroll.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                vintageTv.setText("Vintage");
                acidTripTv.setText("Noise");
                duotoneTv.setText("LightLeaks");
                oldSchoolTv.setText("Duotone");
                blackWhiteTv.setText("Gradient");
                vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));
                currentTab =0;
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.VISIBLE);
                horizontlListview.setVisibility(View.VISIBLE);
                musicViewScroll.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);

                glitchFx.setImageResource(R.drawable.btn_effect);
                filterFx.setImageResource(R.drawable.btn_color_sel);
                musicFx.setImageResource(R.drawable.btn_music);
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));

                // Vintage: 20 full-size overlays with matching small previews, indices 0 to 19 in
                // both lists.
                filterIconIds=new ArrayList<>();
                blendIds=new ArrayList<>();
                for (int i = 1; i <= 20; i++) {
                    filterIconIds.add(i-1,getResources().getIdentifier("vintage_pic"+i, "drawable", getPackageName()));
                    blendIds.add(i-1,getResources().getIdentifier("vintage_pic_small"+i, "drawable", getPackageName()));
                }
                filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                horizontlListview.setAdapter(filterAdapter);
                horizontlListview.scrollTo(0, 0);

                // The filter category opens on multiply. Multiply uses a slider max of 128 at full
                // progress, so 128/128 reads as 100%; screen, overlay and addition use 255.
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(128);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="multiply";
                // setBlendMode receives the same index stored in blendModeIndex, and both must
                // change together.
                setBlendMode(1);
                blendModeIndex=1;
                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.music_fx:
                videoView.setVisibility(View.VISIBLE);
                // The music category hides the blend strip, the sub-tabs, the slider and the
                // thumbnails, and shows only the sound packs.
                blendModesLayScroll.setVisibility(View.GONE);
                effectCategory = 3;
                checkClickTab = 0;
                backText.setVisibility(View.VISIBLE);
                shareText.setVisibility(View.VISIBLE);
                currentTab = 0;
                backImg.setVisibility(View.GONE);
                addMore.setVisibility(View.GONE);
                trippyScroll.setVisibility(View.GONE);
                editSoundIcon.setVisibility(View.GONE);
                seekLay.setVisibility(View.GONE);
                horizontlListview.setVisibility(View.GONE);
                videoViewOverlay.setVisibility(View.INVISIBLE);
                overlayImageView.setVisibility(View.GONE);
                musicViewScroll.setVisibility(View.VISIBLE);

                glitchFx.setImageResource(R.drawable.btn_effect);
                filterFx.setImageResource(R.drawable.btn_color);
                musicFx.setImageResource(R.drawable.btn_music_sel);
                trim.setColorFilter(getResources().getColor(R.color.colorPrimary));
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Each sound pack rebuilds songs from numbered raw resources, and getIdentifier yields
            // 0 for a missing file. The number passed to showSongsList differs per pack: glitch 1,
            // halloween 2, thunder 3, wolf 4.
            case R.id.glitch_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 13; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Glitch Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("glitch_sound_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(1);
                break;
            case R.id.thunder_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 10; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Thunder Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("thunder_sound_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(3);
                break;
            case R.id.halloween_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                // Halloween files have individual names, so each position from 1 to 10 maps to one
                // fixed resource, ten entries in this order.
                for (int i = 1; i <= 10; i++) {
                    if (i == 1) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Witch Sound");
                        songsModel.setSongPath(getResources().getIdentifier("witch", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 2) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Scream Sound");
                        songsModel.setSongPath(getResources().getIdentifier("scream", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 3) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("owl Sound");
                        songsModel.setSongPath(getResources().getIdentifier("owl", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 4) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Man Scream Sound");
                        songsModel.setSongPath(getResources().getIdentifier("man_scream", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 5) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Ghost Sound");
                        songsModel.setSongPath(getResources().getIdentifier("ghost", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 6) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Fear Sound");
                        songsModel.setSongPath(getResources().getIdentifier("fear", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 7) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Evil Laugh Sound");
                        songsModel.setSongPath(getResources().getIdentifier("evillaugh", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 8) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Door Close Sound");
                        songsModel.setSongPath(getResources().getIdentifier("door_close", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 9) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Crow Sound");
                        songsModel.setSongPath(getResources().getIdentifier("crow", "raw", getPackageName()));
                        songs.add(songsModel);
                    } else if (i == 10) {
                        SongsModel songsModel = new SongsModel();
                        songsModel.setSongName("Cat Sound");
                        songsModel.setSongPath(getResources().getIdentifier("cat", "raw", getPackageName()));
                        songs.add(songsModel);
                    }
                }
                showSongsList(2);
                break;
            case R.id.wolf_sounds:
                musicType = 0;
                songs = new ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    SongsModel songsModel = new SongsModel();
                    songsModel.setSongName("Wolf Sound " + i);
                    songsModel.setSongPath(getResources().getIdentifier("wolf_" + i, "raw", getPackageName()));
                    songs.add(songsModel);
                }
                showSongsList(4);
                break;

            // Only the filter category acts on this button; in the other categories it is a no-op.
            case R.id.add_more:
                if(effectCategory==2){
                    // For normal blend the value passed on is the complement of the slider
                    // opacity: 0.5 stays 0.5 and 0.3 becomes 0.7. The stored field itself is
                    // inverted, so each tap inverts it again.
                    if (blendModeIndex==4) {
                        try {
                            opacity = ((double) 1.0 - opacity);
                            Log.e("start & end", overlayStartTime+"  "+durationSeconds+"  "+opacity);
                        } catch (Exception e) {
                            opacity = 0.5;
                        }
                    }

                    // Throws IndexOutOfBoundsException if blendIndex is past the current list. The
                    // result is a drawable id, or 0 if that resource name did not resolve. The
                    // download task then runs with the state set above.
                    activeTab =filterIconIds.get(blendIndex);
                    new downloadFilterAsyncTask().execute();
                }
                break;
            case R.id.play_pause_icon:
                // The icon shows what the next tap will do: play while paused, pause while
                // playing.
                if (isPaused == false) {
                    isPaused = true;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_play_small);
                    // Each player is paused in its own try, so a failure in one still lets the
                    // others pause.
                    try {
                        if(videoView!=null)
                            videoView.pause();
                    } catch (Exception e) {}
                    try {
                        if(videoViewOverlay!=null)
                            videoViewOverlay.pause();
                    } catch (Exception e) {}
                    try {
                        if(mediaPlayer!=null)
                            mediaPlayer.pause();
                    } catch (Exception e) {}
                } else {
                    isPaused = false;
                    playPauseIcon.setImageResource(R.drawable.ic_studio_player_pause_small);
                    // Resume uses the same order and the same separate tries as pause.
                    try {
                        if(videoView!=null)
                            videoView.start();
                    } catch (Exception e) {}
                    try {
                        if(videoViewOverlay!=null)
                            videoViewOverlay.start();
                    } catch (Exception e) {}
                    try {
                        if(mediaPlayer!=null)
                            mediaPlayer.start();
                    } catch (Exception e) {}
                }

                break;
            case R.id.back_text:
                OpenExitDialog();
                break;
            case R.id.share_text:
                // Before the save screen opens, the current output path is copied to the saved
                // path. overridePendingTransition(0, 0) turns off the transition animation.
                if (anyChange) {
                    Constants.savedPath = Constants.path;
                    startActivity(new Intent(VideoEditorActivity.this, SaveShareActivity.class));
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(VideoEditorActivity.this, "No Changes Found !! ", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.custom_music:
                // 1 tells user-picked music apart from the bundled packs, which set 0.
                musicType = 1;
                getCustomMusic();
                break;

            // Second sub-tab. In the filter category it loads noise overlays with screen blend;
            // otherwise it loads bokeh thumbnails and their effect list.
            case R.id.acid_trip_tv:
                checkTrippyTab = 1;
                checkClickTab = 0;
                currentTab = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.sky_blue));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2){
                    filterIconIds=new ArrayList<>();
                    blendIds=new ArrayList<>();
                    // 30 noise drawables, each used as both thumbnail and overlay, indices 0 to
                    // 29.
                    for (int i = 1; i <= 30; i++) {
                        filterIconIds.add(i-1,getResources().getIdentifier("noise_"+i, "drawable", getPackageName()));
                        blendIds.add(i-1,getResources().getIdentifier("noise_"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    // Screen defaults: slider max 255 at full progress, 100%, blendModeIndex 0.
                    seekBarLuminosite.setMax(255);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(255);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="screen";
                    setBlendMode(0);
                    blendModeIndex=0;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getBokehFxArray();
                    filterIconIds=new ArrayList<>();

                    // bookeh_small_0 to bookeh_small_12 give 13 thumbnails. There are no blend ids
                    // here, so the adapter is built with one list.
                    for (int i = 0; i <= 12; i++) {
                        filterIconIds.add(i,getResources().getIdentifier("bookeh_small_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Third sub-tab. Filter loads 30 light-leak overlays with screen blend; otherwise it
            // loads flare_small_0 to flare_small_11, 12 entries.
            case R.id.duotone_tv:
                checkTrippyTab = 2;
                checkClickTab = 0;
                currentTab = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.sky_blue));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 30; i++) {
                            filterIconIds.add(i - 1, getResources().getIdentifier("light_leaks_" + i, "drawable", getPackageName()));
                            blendIds.add(i - 1, getResources().getIdentifier("light_leaks_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(255);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(255);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="screen";
                    setBlendMode(0);
                    blendModeIndex=0;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getFlareFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 11; i++) {
                            filterIconIds.add(i, getResources().getIdentifier("flare_small_"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Fourth sub-tab. Filter loads 18 color overlays with multiply defaults; otherwise it
            // loads 12 heart thumbnails.
            case R.id.old_school_tv:
                checkTrippyTab = 3;
                checkClickTab = 0;
                currentTab = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.sky_blue));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 18; i++) {
                        filterIconIds.add(i-1, getResources().getIdentifier("color_" + i, "drawable", getPackageName()));
                        blendIds.add(i-1, getResources().getIdentifier("color_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="multiply";
                    setBlendMode(1);
                    blendModeIndex=1;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getHeartFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 11; i++) {
                        filterIconIds.add(i, getResources().getIdentifier("heart_small_"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Fifth sub-tab. Filter loads 21 gradient overlays with multiply defaults; otherwise
            // it loads 10 flower thumbnails.
            case R.id.black_white_tv:
                checkTrippyTab = 4;
                checkClickTab = 0;
                currentTab = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.black));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.sky_blue));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.sky_blue));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 21; i++) {
                            filterIconIds.add(i - 1, getResources().getIdentifier("gradient_tove_" + i, "drawable", getPackageName()));
                            blendIds.add(i - 1, getResources().getIdentifier("gradient_tove_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="multiply";
                    setBlendMode(1);
                    blendModeIndex=1;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getFlowerFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 9; i++) {
                        filterIconIds.add(i, getResources().getIdentifier("flower_small_" + i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // First sub-tab. It reloads what the category itself loaded: vintage in filter, the 31
            // glitch thumbnails otherwise.
            case R.id.vintage_tv:
                checkTrippyTab = 0;
                checkClickTab = 0;
                currentTab = 0;
                videoViewOverlay.setVisibility(View.INVISIBLE);
                vintageTv.setTextColor(getResources().getColor(R.color.sky_blue));
                acidTripTv.setTextColor(getResources().getColor(R.color.black));
                duotoneTv.setTextColor(getResources().getColor(R.color.black));
                oldSchoolTv.setTextColor(getResources().getColor(R.color.black));
                blackWhiteTv.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.sky_blue));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                view3.setBackgroundColor(getResources().getColor(R.color.white));
                view4.setBackgroundColor(getResources().getColor(R.color.white));
                view5.setBackgroundColor(getResources().getColor(R.color.white));

                if(effectCategory==2) {
                    filterIconIds = new ArrayList<>();
                    blendIds=new ArrayList<>();
                    for (int i = 1; i <= 20; i++) {
                        filterIconIds.add(i-1, getResources().getIdentifier("vintage_pic" + i, "drawable", getPackageName()));
                        blendIds.add(i-1,getResources().getIdentifier("vintage_pic_small"+i, "drawable", getPackageName()));
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds,blendIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);

                    aspectSuffix=",format=rgba";
                    opacitySuffix=",format=yuva422p10le";
                    seekBarLuminosite.setMax(128);
                    overlayAlpha=255;
                    seekBarLuminosite.setProgress(128);
                    strenghtPercentage.setText("100%");
                    opacity = 1;
                    blendMode="multiply";
                    setBlendMode(1);
                    blendModeIndex=1;
                    normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                    screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                    multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                    overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                    addBlendTv.setTextColor(getResources().getColor(R.color.black));

                }else{
                    effectUrls=new ArrayList<>();
                    effectUrls =   Urls.getGlitchFxArray();
                    filterIconIds=new ArrayList<>();

                    for (int i = 0; i <= 30; i++) {
                        if(i==0){
                            filterIconIds.add(i,getResources().getIdentifier("normal", "drawable", getPackageName()));
                        }else {
                            filterIconIds.add(i, getResources().getIdentifier("glitch_img_" + i, "drawable", getPackageName()));
                        }
                    }
                    filterAdapter = new FilterAdapter(VideoEditorActivity.this, filterIconIds);
                    horizontlListview.setAdapter(filterAdapter);
                    horizontlListview.scrollTo(0, 0);
                }
                try {
                    if (sliderTooltip != null) {
                        sliderTooltip.dismiss();
                        overlayStartTime = 0;
                        durationSeconds = (int) videoDuration;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Normal is the only mode here that does not call setBlendMode; it dims the overlay
            // views instead. Slider max 255 at progress 128 and alpha 128 give 128/255, about 50%,
            // matching opacity 0.5.
            case R.id.normal_blend_tv:
                // Empty suffixes, so normal mode carries no pixel-format option.
                aspectSuffix="";
                opacitySuffix="";
                seekBarLuminosite.setMax(255);
                overlayAlpha=128;
                seekBarLuminosite.setProgress(128);
                opacity = 0.5;
                strenghtPercentage.setText("50%");
                blendModeIndex=4;
                blendMode="normal";

                // A hardware layer with this paint draws the whole view through it, so the alpha
                // applies to the overlay video and the overlay image alike. A new Paint is created
                // on each tap.
                overlayPaint = new Paint();
                overlayPaint.setAlpha(overlayAlpha);
                videoViewOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                videoViewOverlay.setLayerPaint(overlayPaint);
                overlayImageView.setLayerType(View.LAYER_TYPE_HARDWARE, overlayPaint);
                overlayImageView.setLayerPaint(overlayPaint);

                normalBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));

                break;

            case R.id.screen_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(255);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="screen";
                setBlendMode(0);
                blendModeIndex=0;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));
                break;

            // Multiply keeps the smaller 128 slider range, so progress 128 reads as 100%.
            case R.id.multiply_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(128);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(128);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="multiply";
                setBlendMode(1);
                blendModeIndex=1;
                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));
                break;

            // Overlay pairs the name "overlay" with index 2 and the full 255 range.
            case R.id.overlay_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(255);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="overlay";
                setBlendMode(2);
                blendModeIndex=2;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                addBlendTv.setTextColor(getResources().getColor(R.color.black));
                break;

            // Addition pairs the name "addition" with index 3.
            case R.id.add_blend_tv:
                aspectSuffix=",format=rgba";
                opacitySuffix=",format=yuva422p10le";
                seekBarLuminosite.setMax(255);
                overlayAlpha=255;
                seekBarLuminosite.setProgress(255);
                strenghtPercentage.setText("100%");
                opacity = 1;
                blendMode="addition";
                setBlendMode(3);
                blendModeIndex=3;

                normalBlendTv.setTextColor(getResources().getColor(R.color.black));
                screenBlendTv.setTextColor(getResources().getColor(R.color.black));
                multiplyBlendTv.setTextColor(getResources().getColor(R.color.black));
                overlayBlendTv.setTextColor(getResources().getColor(R.color.black));
                addBlendTv.setTextColor(getResources().getColor(R.color.sky_blue));
                break;
        }
    }
}
