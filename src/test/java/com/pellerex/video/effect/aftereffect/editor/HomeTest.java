/*
 * Tests the home screen: its start-up views, interstitial loading and retry, the service it
 * starts, importing through Flow.pick, and the rate-us and creations buttons. setUp runs
 * Flow.setUp, builds the activity through setup and drains background work once, so each test
 * starts with the interstitial already loaded. Imports are checked through Constants.path, which
 * must point at a byte-identical copy of the picked file, and through the next activity the home
 * screen started.
 */
package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.DocumentsContract;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.pellerex.video.effect.aftereffect.editor.utils.Constants;
import com.pellerex.video.effect.aftereffect.editor.utils.OnClearFromRecentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class HomeTest {
    private ActivityController<ChooseVideoActivity> controller;
    private ChooseVideoActivity home;

    @Before
    public void setUp() {
        Flow.setUp();
        controller = Robolectric.buildActivity(ChooseVideoActivity.class).setup();
        home = controller.get();
        // Drains AsyncTasks and looper work once so start-up work and the first ad load are
        // finished before the tests look.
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
        // Start-up must create the GlitchFx folder under Device.SDCARD.
        assertTrue(new File(Device.SDCARD, "GlitchFx").isDirectory());

        // A failed load is tried again after a while, not at once and forever.
        Object ad = MyApplication.getInstance().mInterstitialAdfb;
        // The ad's listener is read by reflection so the test can feed it a load error directly.
        InterstitialAdListener listener = ReflectionHelpers.getField(ad, "listener");
        listener.onError(null, new AdError("No fill"));
        // One second later the same ad object must remain; after another 60 s a new one must have
        // been made, so the retry waits between 1 and 61 seconds.
        Flow.idleFor(1000);
        assertSame(ad, MyApplication.getInstance().mInterstitialAdfb);
        Flow.idleFor(60000);
        assertNotSame(ad, MyApplication.getInstance().mInterstitialAdfb);
        assertTrue(MyApplication.getInstance().isLoaded());
    }

    @Test
    public void importCopiesTheVideoShowsTheAdAndOpensTheEditor() throws Exception {
        File clip = Flow.clip(320, 240, 2);
        Object adBefore = MyApplication.getInstance().mInterstitialAdfb;
        Flow.pick(home, clip);

        // The copy goes to a hidden folder with a VID_ prefix; Files.mismatch returns -1 only for
        // identical contents.
        assertTrue(Constants.path.startsWith("/sdcard/.GlitchFx/VID_"));
        assertTrue(Files.mismatch(clip.toPath(), new File(Constants.path).toPath()) == -1);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The interstitial was shown and dismissed, so a new one was loaded in its place.
        assertNotSame(adBefore, MyApplication.getInstance().mInterstitialAdfb);
    }

    @Test
    public void importFromDownloadsTakesTheFileOfARawDocumentId() throws Exception {
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = downloads;
        // Registers a documents provider for the downloads authority, so the picked Uri is seen as
        // one of its documents.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        File clip = Flow.clip(320, 240, 2);
        // A downloads document id that starts with raw: carries the file path itself, which the
        // import must copy from.
        Flow.pick(home, clip, DocumentsContract.buildDocumentUri(downloads, "raw:" + clip.getPath()));

        assertTrue(Files.mismatch(clip.toPath(), new File(Constants.path).toPath()) == -1);
        assertEquals(VideoEditorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importOfAFileThatIsNoVideoIsRefused() throws Exception {
        File text = new File(Flow.CLIPS, "notes.txt");
        Flow.CLIPS.mkdirs();
        Files.writeString(text.toPath(), "not a video");
        Flow.pick(home, text);

        assertEquals("Please select video only", ShadowToast.getTextOfLatestToast());
        // A refused file must not start the editor.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // Closing the home screen deletes the working copy, never the file the user picked.
        controller.pause().stop().destroy();
        assertTrue(text.exists());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        home.findViewById(R.id.rate_us).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must be built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void myCreationsButtonOpensMyCreations() {
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
