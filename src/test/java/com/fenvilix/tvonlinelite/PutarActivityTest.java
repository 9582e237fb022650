/*
 * Launches the player directly with a urlVideo extra, then uses Robolectric's VideoView shadow to
 * check the URI it was given and that start was called. It does not extend AppTest, because the
 * player makes no API request.
 */
package com.fenvilix.tvonlinelite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PutarActivityTest {

    @Test
    public void playsUrlVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutarActivity.class)
                .putExtra("urlVideo", "https://example.org/live.m3u8").putExtra("siaran", "lama");
        PutarActivity activity = Robolectric.buildActivity(PutarActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("https://example.org/live.m3u8", video.getVideoURIString());
        // START is the shadow's record of the start call; no real playback happens under
        // Robolectric.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
