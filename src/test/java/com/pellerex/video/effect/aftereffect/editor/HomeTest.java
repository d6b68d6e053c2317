package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.OnClearFromRecentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class HomeTest {
    private ChooseVideoActivity home;

    @Before
    public void setUp() {
        Flow.setUp();
        home = Robolectric.buildActivity(ChooseVideoActivity.class).setup().get();
        Flow.await(() -> true);
    }

    @Test
    public void homeStartsWithItsButtonsTheAdAndTheRecentsService() {
        assertTrue(home.getApplication() instanceof MyApplication);
        for (int id : new int[]{R.id.btn_import, R.id.btn_creation, R.id.rate_us}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertTrue(MyApplication.getInstance().isLoaded());
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(OnClearFromRecentService.class.getName(), service.getComponent().getClassName());
        assertTrue(new File(Device.SDCARD, "GlitchFx").isDirectory());
    }

    @Test
    public void importCopiesTheVideoShowsTheAdAndOpensTheEditor() throws Exception {
        File clip = Flow.clip(320, 240, 2);
        Object adBefore = MyApplication.getInstance().mInterstitialAdfb;
        Flow.pick(home, clip);

        assertTrue(Constants.path.startsWith("/sdcard/.GlitchFx/VID_"));
        assertTrue(Files.mismatch(clip.toPath(), new File(Constants.path).toPath()) == -1);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The interstitial was shown and dismissed, so a new one was loaded in its place.
        assertNotSame(adBefore, MyApplication.getInstance().mInterstitialAdfb);
    }

    @Test
    public void importOfAFileThatIsNoVideoIsRefused() throws Exception {
        File text = new File(Flow.CLIPS, "notes.txt");
        Flow.CLIPS.mkdirs();
        Files.writeString(text.toPath(), "not a video");
        Flow.pick(home, text);

        assertEquals("Please select video only", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        home.findViewById(R.id.rate_us).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void myCreationsButtonOpensMyCreations() {
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
