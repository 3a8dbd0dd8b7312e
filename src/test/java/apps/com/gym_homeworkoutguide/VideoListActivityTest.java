/*
 * Robolectric tests for the video list screen. start() launches the list with category extras and
 * returns after waitForDialog. Tests then feed JSON answers through respond() and count finished
 * requests through finished. The tests cover the error dialog and its retry, the rows built from a
 * VideoList answer, search filtering, opening the detail screen with its extras, pull-to-refresh
 * and the no-videos layout.
 */
package apps.com.gym_homeworkoutguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.video.gym_homeworkoutVideos.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VideoListActivityTest extends AppTest {

    /**
     * Format arguments in order are ID, VideoName, Video_Size, Video (file), UploadBy and
     * Description. For example, (1, "Plank", "3", "p.mp4", "1", "") gives a row showing "3 mb" and
     * "Uplaoded by user: Ann". UploadBy "0" instead shows "Uplaoded by Admin".
     */
    private static final String VIDEO = "{\"ID\":%d,\"VideoName\":\"%s\",\"Video_Size\":\"%s\",\"Video\":\"%s\",\"Category_ID\":\"7\","
            + "\"Video_Thumb\":\"t.jpg\",\"UploadBy\":\"%s\",\"UserName\":\"Ann\",\"Description\":\"%s\"}";

    private VideoListActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("category_id", "7");
        intent.putExtra("video_name", "Abs");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        waitForDialog();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hiddenAddressEndsInErrorDialogWhoseRetryAndSwipeSendAgain() throws Exception {
        VideoListActivity activity = start();
        assertEquals("Abs", ((TextView) activity.findViewById(R.id.category_name)).getText().toString());

        // The first load ends in a dialog whose negative button is Retry. Tapping it sends a
        // second request (finished reaches 2), and a swipe then sends a third.
        AlertDialog dialog = waitForDialog();
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        waitFor(() -> finished.size() == 2);
        swipeDown((SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer));
        waitFor(() -> finished.size() == 3);
    }

    @Test
    public void videosResponseGivesRowsThatSearchFiltersAndThatOpenTheDetail() throws Exception {
        VideoListActivity activity = start();
        // Plank has an empty Description and Squat has "Legs day". The empty one comes through to
        // the detail intent as "No Discription Available.".
        respond("{\"Status\":\"true\",\"VideoList\":[" + String.format(VIDEO, 1, "Plank", "3", "p.mp4", "1", "")
                + "," + String.format(VIDEO, 2, "Squat", "12", "s.mp4", "0", "Legs day") + "]}");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_video);
        assertEquals(2, list.getChildCount());
        assertEquals("3 mb", text(list.getChildAt(0), R.id.video_size_page));
        assertEquals("Uplaoded by user: Ann", text(list.getChildAt(0), R.id.uploadby_text));
        assertEquals("Uplaoded by Admin", text(list.getChildAt(1), R.id.uploadby_text));

        MenuItem search = activity.toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("sQU", false);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Squat", text(list.getChildAt(0), R.id.video_name_page));
        search.collapseActionView();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // After the collapse, row 0 is Plank again. Its click passes every field to the detail
        // screen, with the size given the " mb" suffix and the file name appended to a server path
        // ending in AndroidApps/Excel/.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("video_id", 0));
        assertEquals("Plank", detail.getStringExtra("video_name"));
        assertEquals("3 mb", detail.getStringExtra("video_size"));
        assertTrue(detail.getStringExtra("video_url").endsWith("AndroidApps/Excel/p.mp4"));
        assertEquals("t.jpg", detail.getStringExtra("video_thumb"));
        assertEquals("Abs", detail.getStringExtra("video_category"));
        assertEquals("Ann", detail.getStringExtra("video_username"));
        assertEquals("1", detail.getStringExtra("video_uploadby"));
        assertEquals("No Discription Available.", detail.getStringExtra("video_discr"));
    }

    @Test
    public void aPullToRefreshKeepsTheShownListUntilItsAnswerReplacesIt() throws Exception {
        VideoListActivity activity = start();
        String videos = "{\"Status\":\"true\",\"VideoList\":[" + String.format(VIDEO, 1, "Plank", "3", "p.mp4", "1", "") + "]}";
        respond(videos);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_video);
        swipeDown((SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer));
        waitFor(() -> finished.size() == 2);
        // While the refresh is pending, the adapter still holds the earlier row.
        assertEquals(1, list.getAdapter().getItemCount());
        respond(videos);
        // The refreshed answer replaces the list rather than appending to it, so the same single
        // video still gives one item.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void statusNotTrueShowsTheNoVideosLayout() throws Exception {
        VideoListActivity activity = start();
        // Any Status other than "true" swaps the recycler view for the no-videos layout.
        respond("{\"Status\":\"false\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view_video).getVisibility());
    }
}
