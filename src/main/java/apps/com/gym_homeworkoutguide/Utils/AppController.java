/*
 * Stores the Application instance in a static field during onCreate and builds one Volley
 * RequestQueue on first use. Screens tag and queue their requests through this instance and can
 * give a request a longer timeout with setRetry.
 */
package apps.com.gym_homeworkoutguide.Utils;

import android.app.Application;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue that every screen sends its requests through.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        // Returns null until the Application's onCreate has run.
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built with the application context, so the queue holds no reference to an activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public void setRetry(Request<?> req) {
        // Sets a 30000 ms initial timeout; the retry count and backoff multiplier use Volley's
        // defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
