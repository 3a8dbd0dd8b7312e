/*
 * Robolectric tests for the video detail screen. Before each test the main activity is set up,
 * then the detail activity is started with the intent from plankDetail(). Each test clicks a view
 * and checks what follows: the intents started, the dialogs shown, the download requests queued,
 * the stored preferences or the favourites rows. The helpers read a TextView, read which drawable
 * the like button was inflated from, and unwrap the next chooser intent.
 */
package apps.com.gym_homeworkoutguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.com.gym_homeworkoutguide.Database.SQLitehalper;

import com.app.video.gym_homeworkoutVideos.R;
import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class VideoDetailActivityTest extends AppTest {

    private VideoDetailActivity activity;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = Robolectric.buildActivity(VideoDetailActivity.class, plankDetail()).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int likeIcon() {
        // getCreatedFromResId gives the drawable resource the background came from, so tests can
        // compare it with R.drawable.like (not a favourite) or R.drawable.liked.
        return shadowOf(activity.findViewById(R.id.like).getBackground()).getCreatedFromResId();
    }

    /**
     * Each call takes the next started activity off the shadow's queue, so calls must follow
     * launch order. It asserts the intent is a chooser and returns the wrapped EXTRA_INTENT after
     * checking its action.
     */
    private Intent chosen(String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void showsTheExtrasAndTheBannerWhoseLeavingIsStored() {
        assertEquals("Plank", text(R.id.txt_name));
        assertEquals("3 mb", text(R.id.txt_size));
        assertEquals("Hold it.", text(R.id.txt_descp));
        assertEquals("Abs", text(R.id.category_name_title));
        assertEquals(R.drawable.like, likeIcon());

        // The banner is the first child of adView_wa. The ad view never raises events, so the test
        // fires onAdLeftApplication itself and expects the timing to be saved under
        // "last_banner_timing".
        AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.adView_wa)).getChildAt(0);
        banner.getAdListener().onAdLeftApplication();
        assertNotNull(activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("last_banner_timing", null));
    }

    @Test
    public void playAndThePictureOpenAChooserForTheVideoAndOfflineTheErrorDialog() {
        activity.findViewById(R.id.play).performClick();
        Intent play = chosen(Intent.ACTION_VIEW);
        // The space in the file name stays unencoded in the play intent, while the download
        // request below carries it as %20.
        assertEquals("http://localhost/videos/plank hold.mp4", play.getDataString());
        assertEquals("video/*", play.getType());
        activity.findViewById(R.id.img_linear_layout).performClick();
        assertEquals("video/*", chosen(Intent.ACTION_VIEW).getType());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click must start nothing. The two earlier chooser launches
        // were already taken by chosen(), so null here means the offline click launched nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.play).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void shareOpensAChooserWithNameAndUrl() {
        activity.findViewById(R.id.share).performClick();
        assertEquals("Plank\nhttp://localhost/videos/plank hold.mp4", chosen(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The platform's DownloadManager.Request for an app with legacy external storage, as this one
     * (it targets SDK 28): it makes the public folder and saves under it. Robolectric's own shadow
     * refuses every folder but the standard ones from SDK 29 on, whatever the app targets.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * Robolectric injects the Request being shadowed, so the override can return it for call
         * chaining as the platform method does.
         */
        @RealObject
        private DownloadManager.Request request;

        @Override
        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            // Creates the public folder, which may not exist yet in the test file system, before
            // the destination is set under it.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void downloadQueuesTheFileInVideoappOnceAndThenSaysItIsThere() throws Exception {
        activity.findViewById(R.id.download_btn).performClick();
        final ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The test polls until exactly one request is queued rather than checking right after the
        // click.
        waitFor(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("http://localhost/videos/plank%20hold.mp4", shadowOf(request).getUri().toString());
        // The file is saved as the video's name under a Videoapp folder in the public directory.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Videoapp/plank hold.mp4"));

        // Creating the file at that path makes the second click find it already there. The
        // expected result is the "Already Downloded..." dialog, with the request count still 1.
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/Videoapp/plank hold.mp4").createNewFile());
        activity.findViewById(R.id.download_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Already Downloded...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void likeStoresTheFavouriteAndASecondTapDeletesIt() {
        activity.findViewById(R.id.like).performClick();
        assertEquals(R.drawable.liked, likeIcon());
        // Opens the app's database by name so the helper can read the favourites table directly.
        // One like stores the row with the extras' user name and description, and a second tap
        // deletes it.
        SQLiteDatabase db = activity.openOrCreateDatabase("Bhavin", 0, null);
        SQLitehalper helper = new SQLitehalper(activity);
        assertEquals("Ann", helper.getAllContact(SQLitehalper.table_name2, db).get(0).getVideo_username());
        assertEquals("Hold it.", helper.getAllContact(SQLitehalper.table_name2, db).get(0).getVideo_description());

        activity.findViewById(R.id.like).performClick();
        assertEquals(R.drawable.like, likeIcon());
        assertEquals(0, helper.getAllContact(SQLitehalper.table_name2, db).size());
    }
}
