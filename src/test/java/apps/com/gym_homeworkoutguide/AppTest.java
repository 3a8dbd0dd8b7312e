package apps.com.gym_homeworkoutguide;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import apps.com.gym_homeworkoutguide.Utils.AppController;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared by the screen tests: the requests that went through AppController's queue, and waits for
 * work that Volley and AsyncTask finish on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final List<Request<?>> finished = new ArrayList<>();

    @Before
    public void watchRequests() {
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                finished.add(request);
            }
        });
    }

    /**
     * Opens a video's detail with every extra that VideoList_recyclerview_adapter puts.
     */
    protected static Intent plankDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("video_id", 9);
        intent.putExtra("video_name", "Plank");
        intent.putExtra("video_size", "3 mb");
        intent.putExtra("video_url", "http://localhost/videos/plank hold.mp4");
        intent.putExtra("video_thumb", "plank.jpg");
        intent.putExtra("video_category", "Abs");
        intent.putExtra("video_username", "Ann");
        intent.putExtra("video_uploadby", "1");
        intent.putExtra("video_discr", "Hold it.");
        return intent;
    }

    /**
     * Runs the main looper's due work, frames (layout) included.
     */
    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    protected static AlertDialog waitForDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Hands json, as the server would send it, to the listener of the request that finished last.
     */
    protected void respond(String json) throws Exception {
        waitFor(() -> !finished.isEmpty());
        Method deliver = JsonRequest.class.getDeclaredMethod("deliverResponse", Object.class);
        deliver.setAccessible(true);
        deliver.invoke(finished.get(finished.size() - 1), new JSONObject(json));
        idle();
    }

    /**
     * Runs what a swipe down runs: the layout's refresh listener.
     */
    protected static void swipeDown(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }
}
