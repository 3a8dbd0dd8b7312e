package apps.com.gym_homeworkoutguide;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.video.gym_homeworkoutVideos.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoListActivityTest extends AppTest {

    private VideoListActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("category_id", "7");
        intent.putExtra("video_name", "Abs");
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    @Test
    public void hiddenAddressEndsInErrorDialogWhoseRetrySendsAgain() throws Exception {
        VideoListActivity activity = start();
        assertEquals("Abs", ((TextView) activity.findViewById(R.id.category_name)).getText().toString());

        AlertDialog dialog = waitForDialog();
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        waitFor(() -> finished.size() == 2);
    }
}
