package com.pellerex.video.effect.aftereffect.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.pellerex.video.effect.aftereffect.editor.utils.Constants;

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
public class ShareTest {
    @Test
    public void shareNeedsAChangeThenSavesACopyThatMyCreationsListsSharesAndDeletes() throws Exception {
        Flow.setUp();
        VideoEditorActivity editor = Flow.openEditor(Flow.clip(320, 240, 3));
        editor.shareText.performClick();
        assertEquals("No Changes Found !! ", ShadowToast.getTextOfLatestToast());
        // The refusal shows only as a toast; no activity is started.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        Flow.idleFor(100);
        Flow.stripItem(editor, 1).performClick();
        Flow.idleFor(1000);
        editor.mainParentLay.findViewById(R.id.done_fx_img).performClick();
        String rendered = Flow.awaitRender();
        Flow.idleFor(100);
        editor.shareText.performClick();
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), save.getComponent().getClassName());
        // The editor leaves the render's path in the static Constants.savedPath.
        assertEquals(rendered, Constants.savedPath);

        // The save screen is built from the very intent the editor started, so it receives
        // whatever extras the editor put there.
        File copy = Robolectric.buildActivity(SaveShareActivity.class, save).setup().get().savedFile;
        // Files.mismatch returns -1 only when both files hold identical bytes.
        assertEquals(-1, Files.mismatch(new File(rendered).toPath(), copy.toPath()));
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.creations_rv);
        int count = list.getAdapter().getItemCount();
        // The copy is looked up by absolute path, the form creationList holds.
        int row = creations.creationList.indexOf(copy.getAbsolutePath());
        assertTrue(row >= 0);
        // Scrolling first gives the row a view, because findViewHolderForAdapterPosition returns
        // null for a position with no view laid out.
        list.scrollToPosition(row);
        Flow.idleFor(100);
        RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(row);

        item.itemView.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The shared stream must be a file URI of the saved copy, not of the render it came from.
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));

        item.itemView.findViewById(R.id.imgDelete).performClick();
        assertFalse(copy.exists());
        assertFalse(creations.creationList.contains(copy.getAbsolutePath()));
        // The count must drop by exactly one, so the adapter is updated without a reload adding or
        // losing rows.
        assertEquals(count - 1, list.getAdapter().getItemCount());
    }
}
