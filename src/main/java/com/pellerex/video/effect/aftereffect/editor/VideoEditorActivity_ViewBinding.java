/*
 * Looks up the editor screen's views by resource id, stores them into fields of a
 * VideoEditorActivity, and wires 33 of them to that activity's single onViewClicked handler. The
 * constructor does every lookup in one pass over the given root view and stops with an
 * IllegalStateException as soon as an id is absent or its view has the wrong widget type. The
 * object keeps the activity and each clickable view so that unbind can later clear the activity's
 * view fields and detach every listener it attached. Bind after the layout is inflated, and call
 * unbind no more than once.
 */
package com.pellerex.video.effect.aftereffect.editor;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.yqritc.scalablevideoview.ScalableVideoView;

/**
 * Holds the link between one activity instance and its views for the lifetime of that binding, and
 * releases it through the Unbinder contract.
 */
public class VideoEditorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind treats null as the marker that the
   * bindings were already cleared.
   */
  private VideoEditorActivity target;

  /**
   * Each of these fields keeps the exact View that received a click listener. They are kept apart
   * from the activity's typed fields so unbind can still reach them after those fields are nulled.
   * Each is non-null once the constructor returns, because findRequiredView throws rather than
   * returning null.
   */
  private View editSoundIconClickView;
  private View playPauseIconClickView;
  private View glitchFxClickView;
  private View filterFxClickView;
  private View musicFxClickView;
  private View trimClickView;
  private View customMusicClickView;
  private View glitchSoundsClickView;
  private View halloweenSoundsClickView;
  private View thunderSoundsClickView;
  private View wolfSoundsClickView;
  private View backImgClickView;
  private View addMoreClickView;
  private View shareTextClickView;
  private View backTextClickView;
  private View normalBlendTvClickView;
  private View screenBlendTvClickView;
  private View multiplyBlendTvClickView;
  private View overlayBlendTvClickView;
  private View addBlendTvClickView;
  private View blendModesLayClickView;
  private View blendModesLayScrollClickView;
  private View vintageTvClickView;
  private View acidTripTvClickView;
  private View duotoneTvClickView;
  private View oldSchoolTvClickView;
  private View blackWhiteTvClickView;
  private View colorburnBlendTvClickView;
  private View darkenBlendTvClickView;
  private View hardlightBlendTvClickView;
  private View softlightBlendTvClickView;
  private View hueBlendTvClickView;
  private View saturationBlendTvClickView;

  @UiThread
  public VideoEditorActivity_ViewBinding(VideoEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
    // Stored first so that unbind has an activity to clear once construction completes.
    this.target = target;

    // Scratch variable reused by every click-bound block; each block overwrites it before saving
    // it into its own ClickView field.
    View view;
    // findRequiredViewAsType combines the lookup and the cast. If video_view exists but is not a
    // ScalableVideoView, it throws an IllegalStateException whose message includes the quoted
    // field description.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ScalableVideoView.class);
    target.videoViewOverlay = Utils.findRequiredViewAsType(source, R.id.video_view_overlay, "field 'videoViewOverlay'", ScalableVideoView.class);
    target.crossImgLay = Utils.findRequiredViewAsType(source, R.id.cross_img_lay, "field 'crossImgLay'", RelativeLayout.class);
    target.okImgLay = Utils.findRequiredViewAsType(source, R.id.ok_img_lay, "field 'okImgLay'", RelativeLayout.class);
    // Click-bound views use two steps: find the view untyped, then cast it. The description names
    // both the field and onViewClicked, so a missing id reports that the click binding failed too.
    view = Utils.findRequiredView(source, R.id.edit_sound_icon, "field 'editSoundIcon' and method 'onViewClicked'");
    target.editSoundIcon = Utils.castView(view, R.id.edit_sound_icon, "field 'editSoundIcon'", ImageView.class);
    // Saved untyped so unbind can remove the listener without depending on the activity's field.
    editSoundIconClickView = view;
    // DebouncingOnClickListener forwards to doClick only while a static flag shared by all its
    // instances is enabled. It then disables the flag and posts a re-enable to the main thread.
    // Two taps handled before that post runs, even on different buttons, therefore produce one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the final constructor parameter, not this.target. That
        // is why unbind must remove it: nulling this.target alone would still let clicks reach the
        // activity.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause_icon, "field 'playPauseIcon' and method 'onViewClicked'");
    target.playPauseIcon = Utils.castView(view, R.id.play_pause_icon, "field 'playPauseIcon'", ImageView.class);
    playPauseIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Same handler as the sound icon. onViewClicked receives the tapped view and can only tell
        // play_pause_icon apart by its id.
        target.onViewClicked(clickedView);
      }
    });
    // A field-only binding placed between click bindings. Lookup order does not change the result,
    // only which missing id is reported first.
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parent_lay, "field 'parentLay'", RelativeLayout.class);
    // The effect tabs glitch_fx, filter_fx and music_fx, and the trim icon below, all report
    // through the same onViewClicked call.
    view = Utils.findRequiredView(source, R.id.glitch_fx, "field 'glitchFx' and method 'onViewClicked'");
    target.glitchFx = Utils.castView(view, R.id.glitch_fx, "field 'glitchFx'", ImageView.class);
    glitchFxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_fx, "field 'filterFx' and method 'onViewClicked'");
    target.filterFx = Utils.castView(view, R.id.filter_fx, "field 'filterFx'", ImageView.class);
    filterFxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_fx, "field 'musicFx' and method 'onViewClicked'");
    target.musicFx = Utils.castView(view, R.id.music_fx, "field 'musicFx'", ImageView.class);
    musicFxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.trim, "field 'trim' and method 'onViewClicked'");
    target.trim = Utils.castView(view, R.id.trim, "field 'trim'", ImageView.class);
    trimClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field name and resource id differ here, so renaming either side requires editing this
    // line and the matching line in unbind.
    target.overlayImageView = Utils.findRequiredViewAsType(source, R.id.overlay_iv, "field 'overlayImageView'", ImageView.class);
    target.editorLay = Utils.findRequiredViewAsType(source, R.id.editor_lay, "field 'editorLay'", LinearLayout.class);
    target.circleLoadingView = Utils.findRequiredViewAsType(source, R.id.circle_loading_view, "field 'circleLoadingView'", AnimatedCircleLoadingView.class);
    target.progressLay = Utils.findRequiredViewAsType(source, R.id.progress_lay, "field 'progressLay'", RelativeLayout.class);
    // The strength icon, seek bar and percentage label are bound only as fields. No listener is
    // attached here, so any seek bar change listener must be set by the activity itself.
    target.strenghtIv = Utils.findRequiredViewAsType(source, R.id.strenght_iv, "field 'strenghtIv'", ImageView.class);
    target.seekBarLuminosite = Utils.findRequiredViewAsType(source, R.id.seekBar_luminosite, "field 'seekBarLuminosite'", SeekBar.class);
    target.strenghtPercentage = Utils.findRequiredViewAsType(source, R.id.strenght_percentage, "field 'strenghtPercentage'", TextView.class);
    target.seekLay = Utils.findRequiredViewAsType(source, R.id.seek_lay, "field 'seekLay'", RelativeLayout.class);
    // HorizontalListView is referenced without an import, so it resolves to a class in this
    // package. The layout element must be that class or a subclass for the cast to pass.
    target.horizontlListview = Utils.findRequiredViewAsType(source, R.id.horizontl_listview, "field 'horizontlListview'", HorizontalListView.class);
    target.bottomTabsLay = Utils.findRequiredViewAsType(source, R.id.bottom_tabs_lay, "field 'bottomTabsLay'", LinearLayout.class);
    // The custom music button and the four sound-set buttons that follow share the single handler,
    // and each is distinguished only by its id inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.custom_music, "field 'customMusic' and method 'onViewClicked'");
    target.customMusic = Utils.castView(view, R.id.custom_music, "field 'customMusic'", ImageView.class);
    customMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.glitch_sounds, "field 'glitchSounds' and method 'onViewClicked'");
    target.glitchSounds = Utils.castView(view, R.id.glitch_sounds, "field 'glitchSounds'", ImageView.class);
    glitchSoundsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.halloween_sounds, "field 'halloweenSounds' and method 'onViewClicked'");
    target.halloweenSounds = Utils.castView(view, R.id.halloween_sounds, "field 'halloweenSounds'", ImageView.class);
    halloweenSoundsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.thunder_sounds, "field 'thunderSounds' and method 'onViewClicked'");
    target.thunderSounds = Utils.castView(view, R.id.thunder_sounds, "field 'thunderSounds'", ImageView.class);
    thunderSoundsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wolf_sounds, "field 'wolfSounds' and method 'onViewClicked'");
    target.wolfSounds = Utils.castView(view, R.id.wolf_sounds, "field 'wolfSounds'", ImageView.class);
    wolfSoundsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.musicViewLay = Utils.findRequiredViewAsType(source, R.id.music_view_lay, "field 'musicViewLay'", LinearLayout.class);
    // Cast as LinearLayout, so the layout element behind music_view_scroll must be a LinearLayout
    // or a subclass of it, or construction fails here.
    target.musicViewScroll = Utils.findRequiredViewAsType(source, R.id.music_view_scroll, "field 'musicViewScroll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_more, "field 'addMore' and method 'onViewClicked'");
    // Unlike its neighbours, this view is cast to TextView. Changing the element type in the
    // layout means changing the class argument here.
    target.addMore = Utils.castView(view, R.id.add_more, "field 'addMore'", TextView.class);
    addMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_text, "field 'shareText' and method 'onViewClicked'");
    // Both share_text and back_text below are cast to ImageView despite their names. The cast
    // checks the real view type, not the id.
    target.shareText = Utils.castView(view, R.id.share_text, "field 'shareText'", ImageView.class);
    shareTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_text, "field 'backText' and method 'onViewClicked'");
    target.backText = Utils.castView(view, R.id.back_text, "field 'backText'", ImageView.class);
    backTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The progress bar, the two duration labels and the timer container are plain field bindings
    // with no listeners.
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
    target.videoCurrentDurationLabel = Utils.findRequiredViewAsType(source, R.id.videoCurrentDurationLabel, "field 'videoCurrentDurationLabel'", TextView.class);
    target.videoTotalDurationLabel = Utils.findRequiredViewAsType(source, R.id.videoTotalDurationLabel, "field 'videoTotalDurationLabel'", TextView.class);
    target.timerDisplay = Utils.findRequiredViewAsType(source, R.id.timerDisplay, "field 'timerDisplay'", LinearLayout.class);
    // The blend-mode labels from normal_blend_tv to add_blend_tv each get their own listener but
    // feed the same onViewClicked, so adding a mode means adding a block here, a ClickView field
    // and a line in unbind.
    view = Utils.findRequiredView(source, R.id.normal_blend_tv, "field 'normalBlendTv' and method 'onViewClicked'");
    target.normalBlendTv = Utils.castView(view, R.id.normal_blend_tv, "field 'normalBlendTv'", TextView.class);
    normalBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_blend_tv, "field 'screenBlendTv' and method 'onViewClicked'");
    target.screenBlendTv = Utils.castView(view, R.id.screen_blend_tv, "field 'screenBlendTv'", TextView.class);
    screenBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiply_blend_tv, "field 'multiplyBlendTv' and method 'onViewClicked'");
    target.multiplyBlendTv = Utils.castView(view, R.id.multiply_blend_tv, "field 'multiplyBlendTv'", TextView.class);
    multiplyBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay_blend_tv, "field 'overlayBlendTv' and method 'onViewClicked'");
    target.overlayBlendTv = Utils.castView(view, R.id.overlay_blend_tv, "field 'overlayBlendTv'", TextView.class);
    overlayBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_blend_tv, "field 'addBlendTv' and method 'onViewClicked'");
    target.addBlendTv = Utils.castView(view, R.id.add_blend_tv, "field 'addBlendTv'", TextView.class);
    addBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The container itself is clickable too. A tap that lands on a child with its own listener is
    // consumed by that child, so the container's handler sees only taps on uncovered area, with
    // the container as clickedView.
    view = Utils.findRequiredView(source, R.id.blend_modes_lay, "field 'blendModesLay' and method 'onViewClicked'");
    target.blendModesLay = Utils.castView(view, R.id.blend_modes_lay, "field 'blendModesLay'", LinearLayout.class);
    blendModesLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.blend_modes_lay_scroll, "field 'blendModesLayScroll' and method 'onViewClicked'");
    // A HorizontalScrollView with a click listener is made clickable by setOnClickListener. Taps
    // on its own area then also arrive at onViewClicked.
    target.blendModesLayScroll = Utils.castView(view, R.id.blend_modes_lay_scroll, "field 'blendModesLayScroll'", HorizontalScrollView.class);
    blendModesLayScrollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The filter labels from vintage_tv to black_white_tv follow the same pattern as the blend
    // labels and arrive in the same handler.
    view = Utils.findRequiredView(source, R.id.vintage_tv, "field 'vintageTv' and method 'onViewClicked'");
    target.vintageTv = Utils.castView(view, R.id.vintage_tv, "field 'vintageTv'", TextView.class);
    vintageTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.acid_trip_tv, "field 'acidTripTv' and method 'onViewClicked'");
    target.acidTripTv = Utils.castView(view, R.id.acid_trip_tv, "field 'acidTripTv'", TextView.class);
    acidTripTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.duotone_tv, "field 'duotoneTv' and method 'onViewClicked'");
    target.duotoneTv = Utils.castView(view, R.id.duotone_tv, "field 'duotoneTv'", TextView.class);
    duotoneTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_school_tv, "field 'oldSchoolTv' and method 'onViewClicked'");
    target.oldSchoolTv = Utils.castView(view, R.id.old_school_tv, "field 'oldSchoolTv'", TextView.class);
    oldSchoolTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_white_tv, "field 'blackWhiteTv' and method 'onViewClicked'");
    target.blackWhiteTv = Utils.castView(view, R.id.black_white_tv, "field 'blackWhiteTv'", TextView.class);
    blackWhiteTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two containers for the filter row are bound as fields only, so their visibility or
    // scrolling is left entirely to the activity.
    target.trippyFiltersLay = Utils.findRequiredViewAsType(source, R.id.trippy_filters_lay, "field 'trippyFiltersLay'", LinearLayout.class);
    target.trippyScroll = Utils.findRequiredViewAsType(source, R.id.trippy_scroll, "field 'trippyScroll'", HorizontalScrollView.class);
    // The second group of blend labels, from colorburn_blend_tv to saturation_blend_tv, is wired
    // exactly like the first group above.
    view = Utils.findRequiredView(source, R.id.colorburn_blend_tv, "field 'colorburnBlendTv' and method 'onViewClicked'");
    target.colorburnBlendTv = Utils.castView(view, R.id.colorburn_blend_tv, "field 'colorburnBlendTv'", TextView.class);
    colorburnBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.darken_blend_tv, "field 'darkenBlendTv' and method 'onViewClicked'");
    target.darkenBlendTv = Utils.castView(view, R.id.darken_blend_tv, "field 'darkenBlendTv'", TextView.class);
    darkenBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hardlight_blend_tv, "field 'hardlightBlendTv' and method 'onViewClicked'");
    target.hardlightBlendTv = Utils.castView(view, R.id.hardlight_blend_tv, "field 'hardlightBlendTv'", TextView.class);
    hardlightBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.softlight_blend_tv, "field 'softlightBlendTv' and method 'onViewClicked'");
    target.softlightBlendTv = Utils.castView(view, R.id.softlight_blend_tv, "field 'softlightBlendTv'", TextView.class);
    softlightBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hue_blend_tv, "field 'hueBlendTv' and method 'onViewClicked'");
    target.hueBlendTv = Utils.castView(view, R.id.hue_blend_tv, "field 'hueBlendTv'", TextView.class);
    hueBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturation_blend_tv, "field 'saturationBlendTv' and method 'onViewClicked'");
    target.saturationBlendTv = Utils.castView(view, R.id.saturation_blend_tv, "field 'saturationBlendTv'", TextView.class);
    saturationBlendTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredView with no cast, so any widget type is accepted for view_1 through view_5.
    // Only a missing id can fail here.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view_5, "field 'view5'");
    target.mainParentLay = Utils.findRequiredViewAsType(source, R.id.main_parent_lay, "field 'mainParentLay'", RelativeLayout.class);
    target.upperLayerLayout = Utils.findRequiredViewAsType(source, R.id.upper_layer_layout, "field 'upperLayerLayout'", RelativeLayout.class);
    // The field frameParentLay takes the view whose id is filter_parent_lay. A search by field
    // name will not find this id.
    target.frameParentLay = Utils.findRequiredViewAsType(source, R.id.filter_parent_lay, "field 'frameParentLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the work starts.
    VideoEditorActivity target = this.target;
    // A second call finds null and throws with this message instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failure further down leaves the binding
    // marked as cleared.
    this.target = null;

    // The activity fields are nulled so the activity no longer references the view tree. Activity
    // code that reads any of them after this point gets a NullPointerException.
    target.videoView = null;
    target.videoViewOverlay = null;
    target.crossImgLay = null;
    target.okImgLay = null;
    target.editSoundIcon = null;
    target.playPauseIcon = null;
    target.parentLay = null;
    target.glitchFx = null;
    target.filterFx = null;
    target.musicFx = null;
    target.trim = null;
    target.overlayImageView = null;
    target.editorLay = null;
    target.circleLoadingView = null;
    target.progressLay = null;
    target.strenghtIv = null;
    target.seekBarLuminosite = null;
    target.strenghtPercentage = null;
    target.seekLay = null;
    target.horizontlListview = null;
    target.bottomTabsLay = null;
    target.customMusic = null;
    target.glitchSounds = null;
    target.halloweenSounds = null;
    target.thunderSounds = null;
    target.wolfSounds = null;
    target.musicViewLay = null;
    target.musicViewScroll = null;
    target.backImg = null;
    target.addMore = null;
    target.tabsView = null;
    target.shareText = null;
    target.backText = null;
    target.doneBtn = null;
    // The progress, duration and timer fields are cleared alongside the rest, in the same order
    // they appear in the activity.
    target.numberProgressBar = null;
    target.videoProgressBar = null;
    target.videoCurrentDurationLabel = null;
    target.videoTotalDurationLabel = null;
    target.timerDisplay = null;
    target.normalBlendTv = null;
    target.screenBlendTv = null;
    target.multiplyBlendTv = null;
    target.overlayBlendTv = null;
    target.addBlendTv = null;
    target.blendModesLay = null;
    target.blendModesLayScroll = null;
    target.vintageTv = null;
    target.acidTripTv = null;
    target.duotoneTv = null;
    target.oldSchoolTv = null;
    target.blackWhiteTv = null;
    target.trippyFiltersLay = null;
    target.trippyScroll = null;
    target.colorburnBlendTv = null;
    target.darkenBlendTv = null;
    target.hardlightBlendTv = null;
    target.softlightBlendTv = null;
    target.hueBlendTv = null;
    target.saturationBlendTv = null;
    // The untyped view_1 to view_5 fields are cleared like the typed ones.
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.mainParentLay = null;
    target.upperLayerLayout = null;
    target.frameParentLay = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity. A view that outlives this binding then no longer keeps the activity reachable or
    // routes taps to it.
    editSoundIconClickView.setOnClickListener(null);
    // The field is nulled after detaching, because the listener can only be removed while the view
    // reference is still held.
    editSoundIconClickView = null;
    playPauseIconClickView.setOnClickListener(null);
    playPauseIconClickView = null;
    glitchFxClickView.setOnClickListener(null);
    glitchFxClickView = null;
    filterFxClickView.setOnClickListener(null);
    filterFxClickView = null;
    musicFxClickView.setOnClickListener(null);
    musicFxClickView = null;
    trimClickView.setOnClickListener(null);
    trimClickView = null;
    customMusicClickView.setOnClickListener(null);
    customMusicClickView = null;
    glitchSoundsClickView.setOnClickListener(null);
    glitchSoundsClickView = null;
    halloweenSoundsClickView.setOnClickListener(null);
    halloweenSoundsClickView = null;
    thunderSoundsClickView.setOnClickListener(null);
    thunderSoundsClickView = null;
    wolfSoundsClickView.setOnClickListener(null);
    wolfSoundsClickView = null;
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    addMoreClickView.setOnClickListener(null);
    addMoreClickView = null;
    shareTextClickView.setOnClickListener(null);
    shareTextClickView = null;
    backTextClickView.setOnClickListener(null);
    backTextClickView = null;
    // The blend-mode, container and filter views are detached in the same order in which they were
    // bound.
    normalBlendTvClickView.setOnClickListener(null);
    normalBlendTvClickView = null;
    screenBlendTvClickView.setOnClickListener(null);
    screenBlendTvClickView = null;
    multiplyBlendTvClickView.setOnClickListener(null);
    multiplyBlendTvClickView = null;
    overlayBlendTvClickView.setOnClickListener(null);
    overlayBlendTvClickView = null;
    addBlendTvClickView.setOnClickListener(null);
    addBlendTvClickView = null;
    blendModesLayClickView.setOnClickListener(null);
    blendModesLayClickView = null;
    blendModesLayScrollClickView.setOnClickListener(null);
    blendModesLayScrollClickView = null;
    vintageTvClickView.setOnClickListener(null);
    vintageTvClickView = null;
    acidTripTvClickView.setOnClickListener(null);
    acidTripTvClickView = null;
    duotoneTvClickView.setOnClickListener(null);
    duotoneTvClickView = null;
    oldSchoolTvClickView.setOnClickListener(null);
    oldSchoolTvClickView = null;
    blackWhiteTvClickView.setOnClickListener(null);
    blackWhiteTvClickView = null;
    colorburnBlendTvClickView.setOnClickListener(null);
    colorburnBlendTvClickView = null;
    darkenBlendTvClickView.setOnClickListener(null);
    darkenBlendTvClickView = null;
    hardlightBlendTvClickView.setOnClickListener(null);
    hardlightBlendTvClickView = null;
    softlightBlendTvClickView.setOnClickListener(null);
    softlightBlendTvClickView = null;
    hueBlendTvClickView.setOnClickListener(null);
    hueBlendTvClickView = null;
    // This is the last listener removed. After this line the binding holds no view or activity
    // references.
    saturationBlendTvClickView.setOnClickListener(null);
    saturationBlendTvClickView = null;
  }
}
