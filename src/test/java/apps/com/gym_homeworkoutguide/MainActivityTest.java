/*
 * Robolectric tests of the main screen's tabs and of three of its pages, built on AppTest's
 * request watcher, response injection and waits. Each test sets up MainActivity through the
 * controller field and finds a page's view by its fragment class. It then checks the rows, the
 * visibility of views, or the intent that a row click starts.
 */
package apps.com.gym_homeworkoutguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apps.com.gym_homeworkoutguide.Fragment.CategoryFragment;
import apps.com.gym_homeworkoutguide.Fragment.DownloadFragment;
import apps.com.gym_homeworkoutguide.Fragment.FavouriteFragment;

import com.app.video.gym_homeworkoutVideos.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own controller;
     * setup() moves the activity through create, start and resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /**
     * Searches only the fragments the pager has already added. A page not yet attached throws, so
     * the Downloads test moves the pager to that page first.
     */
    private View screen(Class<? extends Fragment> type) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheFourScreensAsTabs() {
        TabLayout tabs = (TabLayout) controller.setup().get().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Categories", tabs.getTabAt(0).getText());
        assertEquals("Favourites", tabs.getTabAt(1).getText());
        assertEquals("Downloads", tabs.getTabAt(2).getText());
        assertEquals("Upload", tabs.getTabAt(3).getText());
    }

    @Test
    public void categoriesEndInNoLayoutThenAResponseGivesRowsThatOpenTheirVideos() throws Exception {
        controller.setup();
        final View view = screen(CategoryFragment.class);
        // The category request gets no server reply, so the screen first shows no_layout; the test
        // waits for that before it injects a response.
        waitFor(() -> view.findViewById(R.id.no_layout).getVisibility() == View.VISIBLE);

        // Two categories are injected. After showList the list holds two rows, and no_layout is
        // hidden again.
        respond("{\"Status\":\"true\",\"Category\":[{\"Category_ID\":\"3\",\"Category_Name\":\"Abs\",\"Total_Video\":\"12\"},"
                + "{\"Category_ID\":\"4\",\"Category_Name\":\"Legs\",\"Total_Video\":\"5\"}]}");
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, view.findViewById(R.id.no_layout).getVisibility());
        // getChildCount counts only rows that have been laid out; the idle call at the end of
        // respond runs that layout.
        assertEquals(2, list.getChildCount());
        assertEquals("Legs", text(list.getChildAt(1), R.id.category_text));
        assertEquals("Total Videos : 5", text(list.getChildAt(1), R.id.category_size));

        // Clicking the second row (Legs, id "4") must start VideoListActivity with that id and
        // name as extras.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("category_id"));
        assertEquals("Legs", next.getStringExtra("video_name"));
    }

    @Test
    public void aVideoLikedInItsDetailShowsInFavouritesAndOpensItsDetail() {
        controller.setup();
        // Liking the video in its detail screen writes the favourite row that the Favourites page
        // reads.
        Robolectric.buildActivity(VideoDetailActivity.class, plankDetail()).setup().get().findViewById(R.id.like).performClick();

        // Pausing and then resuming runs FavouriteFragment.onResume again, which reads the table
        // again.
        controller.pause().resume();
        idle();
        RecyclerView list = (RecyclerView) screen(FavouriteFragment.class).findViewById(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("Plank", text(list.getChildAt(0), R.id.video_name_page));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra("video_id", 0));
        assertEquals("Abs", next.getStringExtra("video_category"));
    }

    @Test
    public void aDownloadedFileShowsAndDeleteRemovesItFromDiskAndList() throws Exception {
        // The file is created before setup, so the Downloads page's first onResume lists it.
        File file = new File(Environment.getExternalStorageDirectory() + "/Videoapp/squat.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        controller.setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2);
        idle();
        View view = screen(DownloadFragment.class);
        ListView list = (ListView) view.findViewById(R.id.download_list);
        // The row is built straight from the adapter, so the test needs no layout pass of the
        // ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("squat.mp4", text(row, R.id.lebal));

        row.findViewById(R.id.delete).performClick();
        // Confirming the dialog deletes the file from disk.
        waitForDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        // The list is read again only on a refresh, so a swipe down is needed before the count
        // drops to 0.
        swipeDown((SwipeRefreshLayout) view.findViewById(R.id.swipeContainer));
        assertEquals(0, ((ListView) view.findViewById(R.id.download_list)).getAdapter().getCount());
    }
}
