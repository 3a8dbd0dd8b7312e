/*
 * Shows the videos of one category, fetched by a POST request that carries the category id from
 * the launching intent and is sent through the shared Volley queue in AppController. Request URLs
 * are stored encrypted and decrypted by getOriginalURL with a key kept in preferences. A
 * successful answer refills videoList, and onItemsLoadComplete binds a new adapter over it; the
 * search box then pushes filtered copies of that list to the adapter. Pull-to-refresh and the
 * error dialog's Retry both repeat the same request. The screen also hosts a banner ad and reads
 * and sets static flags on MainActivity that decide when an interstitial is shown.
 */
package apps.com.gym_homeworkoutguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import apps.com.gym_homeworkoutguide.Adapters.VideoList_recyclerview_adapter;
import apps.com.gym_homeworkoutguide.Model.VideoListModel;
import apps.com.gym_homeworkoutguide.Utils.AESHelper;
import apps.com.gym_homeworkoutguide.Utils.AppController;
import apps.com.gym_homeworkoutguide.Utils.Utils;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView_title;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.video.gym_homeworkoutVideos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ldoublem.loadingviewlib.view.LVBlock;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own search listener, so typing in the toolbar SearchView calls
 * onQueryTextChange here.
 */
public class VideoListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    AppCompatActivity act;
    MyTextView_title category_name;
    private LVBlock pb;
    private RecyclerView recyclerView;
    private LinearLayout no_layout;
    /**
     * Holds the full, unfiltered result of the last successful request; filtered lists go only to
     * the adapter, so this list stays the source for every new search.
     */
    private List<VideoListModel> videoList = new ArrayList<VideoListModel>();
    private SwipeRefreshLayout swipeContainer;
    /**
     * Stays null until the first successful load, which is why both search callbacks check it
     * before filtering.
     */
    private VideoList_recyclerview_adapter mAdapter;
    /**
     * Read once from the "category_id" extra and sent as "Category_ID" in every request, including
     * refreshes and retries.
     */
    String category_id;
    Toolbar toolbar;

    AdView mAdView;
    SharedPreferences sharedpreferences_ADMOB;
    /**
     * Names the preferences file holding the banner unit id under "banner" and the last ad-click
     * time under "last_banner_timing".
     */
    public static final String MyPREFERENCES="MyPrefs" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // The preferences must be opened before the banner is set up, because loadAndDisplayBanner
        // and the ad listener both read or write them.
        sharedpreferences_ADMOB = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        MainActivity.whichActivitytoStart=0;
        if (MainActivity.interstitial != null) {
            // The interstitial is shown only if it has finished loading and isActivityLeft is
            // true; this class only ever sets that flag to true, in onPause, onStop and onDestroy.
            if (MainActivity.interstitial.isLoaded() && MainActivity.isActivityLeft )
            {
                MainActivity.interstitial.show();

            }
        }

        // The theme is applied before setContentView so the layout inflates with it.
        this.setTheme(R.style.AppTheme_Base);
        setContentView(R.layout.activity_video_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        category_id = getIntent().getStringExtra("category_id");

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView_wa);
        mAdView = new AdView(act);

        // With no stored id the default is null, and that value is passed on to setAdUnitId
        // unchanged.
        String Banner_Ad_Id=sharedpreferences_ADMOB.getString("banner",null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);

        loadAndDisplayBanner();

        no_layout = (LinearLayout) findViewById(R.id.no_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_video);
        category_name = (MyTextView_title) findViewById(R.id.category_name);
        category_name.setText(getIntent().getStringExtra("video_name"));
        pb = (LVBlock) findViewById(R.id.lv_block_video);
        // The spinner starts before the request is sent; it stops in either response branch or in
        // the error handler, but not when parsing throws.
        pb.startAnim();

        // The response callbacks use swipeContainer, which is assigned a few lines further down,
        // so this order relies on the answer arriving after onCreate has returned.
        VideoListByCategory();

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Pull-to-refresh re-runs the same category request. The indicator is cleared in
        // onItemsLoadComplete, in the no-videos branch or on an error.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pb.startAnim();
                VideoListByCategory();
            }
        });

        swipeContainer.setColorSchemeResources(R.color.colorAccent);

    }

    /**
     * Every call enqueues a fresh request and does not cancel earlier ones, so a fast refresh or
     * retry can leave two answers that each rebuild the list.
     */
    public void VideoListByCategory() {
        String tag_json_obj = "json_obj_req";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Category_ID", category_id);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    getOriginalURL(Utils.GetVideoByCategory), new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject mainJsonResponse) {
                    if(!mainJsonResponse.toString().isEmpty()){

                        try {

                            // With org.json, getString turns a JSON boolean into text, so both
                            // true and "true" pass; a missing "Status" key throws and lands in the
                            // catch below.
                            if(mainJsonResponse.getString("Status").equals("true")){
                                // The answer replaces the list here, just before the new adapter is
                                // built, so the shown rows stay until then.
                                videoList.clear();
                                JSONArray entry  = mainJsonResponse.getJSONArray("VideoList");
                                // Each entry must carry every key read below; a single missing key
                                // throws and stops the loop, leaving videoList holding only the
                                // entries parsed before it.
                                for(int i = 0 ; i < entry.length(); i++){
                                    JSONObject videoObj = (JSONObject) entry.get(i);

                                    int id = videoObj.getInt("ID");
                                    String name = videoObj.getString("VideoName");

                                    String size = videoObj.getString("Video_Size");

                                    String url = videoObj.getString("Video");

                                    // The value is thrown away, but the read still makes
                                    // "Category_ID" a required key of each entry.
                                    videoObj.getString("Category_ID");

                                    String thumb = videoObj.getString("Video_Thumb");

                                    String uploadby = videoObj.getString("UploadBy");

                                    String video_username = videoObj.getString("UserName");

                                    String description;

                                    // An empty description is replaced by a fixed placeholder
                                    // text.
                                    if(videoObj.getString("Description").equals("") || videoObj.getString("Description").equals(null)) {
                                        description = "No Discription Available.";
                                    } else {
                                        description = videoObj.getString("Description");
                                    }

                                    VideoListModel vModel = new VideoListModel();
                                    vModel.setId(id);
                                    vModel.setName(name);
                                    vModel.setVideo_uploadby(uploadby);
                                    vModel.setVideo_username(video_username);
                                    // The raw size gets a unit suffix, so "12" is stored as "12
                                    // mb".
                                    vModel.setVideo_size(size + " mb");
                                    vModel.setVideo_description(description);
                                    // UploadBy picks the folder: with MainURL decrypting to base B
                                    // and a file "a.mp4", "1" gives B + "AndroidApps/Excel/a.mp4"
                                    // and any other value gives B +
                                    // "AdminPanel/VideoApp/Video/a.mp4". If decryption fails, the
                                    // null base turns into the text "null" in front.
                                    if(uploadby.equals("1")) {
                                        vModel.setUrl(getOriginalURL(Utils.MainURL) + "AndroidApps/Excel/" + url);
                                    } else {
                                        vModel.setUrl(getOriginalURL(Utils.MainURL) + "AdminPanel/VideoApp/Video/" + url);
                                    }
                                    // The category label comes from the same "video_name" extra
                                    // that fills the title view.
                                    vModel.setVideo_category(getIntent().getStringExtra("video_name"));
                                    vModel.setVideo_thumb(thumb);
                                    videoList.add(vModel);
                                }

                                pb.stopAnim();
                                pb.setVisibility(View.GONE);
                                no_layout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                onItemsLoadComplete();

                            } else {
                                //No videos in category
                                pb.stopAnim();
                                pb.setVisibility(View.GONE);
                                // Any Status other than "true" lands here; videoList and the
                                // adapter are left as they were and are only hidden.
                                recyclerView.setVisibility(View.GONE);
                                no_layout.setVisibility(View.VISIBLE);
                                swipeContainer.setRefreshing(false);
                            }

                        } catch (JSONException e) {
                            // A parse failure is only logged; no view changes, so the spinner
                            // keeps animating and a pull-to-refresh indicator stays on.
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the list keeps its current visibility. Only the
                    // spinner and the refresh indicator are hidden before the dialog appears.
                    pb.stopAnim();
                    pb.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                    // The dialog cannot be cancelled by touching outside or pressing back, so the
                    // user must pick OK or Retry; OK's listener does nothing of its own.
                    new LovelyStandardDialog(act)
                            .setTopColorRes(R.color.colorPrimary)
                            .setButtonsColorRes(R.color.brown_600)
                            .setIcon(R.drawable.ic_error)
                            .setTitle(R.string.server_error)
                            .setMessage(R.string.internet)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .setNegativeButton(R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry repeats the whole request.
                                    pb.startAnim();
                                    // The spinner must be made visible again because the error
                                    // handler above set it to GONE.
                                    pb.setVisibility(View.VISIBLE);
                                    VideoListByCategory();
                                }
                            })
                            .show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Content-Type announces a JSON body and User-agent repeats the device's
                    // http.agent system property.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", System.getProperty("http.agent"));
                    return headers;
                }
            };

            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
            // Retry settings are applied through AppController after the request has been added to
            // the queue.
            AppController.getInstance().setRetry(jsonObjReq);
    }

    /**
     * Builds a new adapter and layout manager over the full videoList on every successful load, so
     * a filter applied before a refresh is not carried over to the new adapter.
     */
    void onItemsLoadComplete() {
        mAdapter = new VideoList_recyclerview_adapter(VideoListActivity.this,videoList,new VideoList_recyclerview_adapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(VideoListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Ends the pull-to-refresh cycle; the no-videos and error branches clear the indicator
        // themselves.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads an ad into the banner built in onCreate, with flag choosing which request builder is
     * used, and attaches a listener that records when an ad click takes the user out of the app.
     */
    public void addBannerLoding(boolean flag) {
        AdRequest adRequest=null;
        if(flag == true) {
            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("").build();
        }
        else
        {
            adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR) //for emulator
                    .addTestDevice("")
                    .build();
        }

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                long time = System.currentTimeMillis();
                String timeText = Long.toString(time);
                // commit writes synchronously, so the click time is stored before the app goes to
                // the background; loadAndDisplayBanner reads it back the next time this screen is
                // created.
                SharedPreferences.Editor editor = sharedpreferences_ADMOB.edit();
                editor.putString("last_banner_timing",timeText);
                editor.commit();
            }
        });
    }

    /**
     * Passes true when an ad click was recorded within the last 100000 ms: saved 1000000 and now
     * 1050000 gives 50000, so true; now 1200000 gives 200000, so false. The default "0" always
     * gives false, and text that is not a number makes Long.valueOf throw.
     */
    private void loadAndDisplayBanner(){
        String gettime=sharedpreferences_ADMOB.getString("last_banner_timing","0");
        long savedTime=Long.valueOf(gettime);

        long time=System.currentTimeMillis();


        if(((time-savedTime)<=100000) && savedTime!=0)
        {
            addBannerLoding(true);
        }
        else
            addBannerLoding(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the search menu action bar.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // Get the search menu.
        MenuItem searchMenu = menu.findItem(R.id.action_search);

        // Get SearchView object.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenu);

        // Attach an on query text listener
        searchView.setOnQueryTextListener(this);

        MenuItemCompat.setOnActionExpandListener(searchMenu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (mAdapter != null) {
                    // Collapsing the search view gives the adapter the full list again.
                    mAdapter.setFilter(videoList);
                }
                return true; // Return true to collapse action view
            }
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });
        return true;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change filters the full videoList rather than the previous result, so deleting
        // characters widens the matches again.
        final List<VideoListModel> filteredModelList = filter(videoList, newText);
        if (mAdapter != null) {
            mAdapter.setFilter(filteredModelList);
        }
        return true;
    }
    /**
     * Keeps models whose name contains the query, ignoring case by lowercasing both in the default
     * locale; an empty query keeps every model, because every string contains "".
     */
    private static List<VideoListModel> filter(List<VideoListModel> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<VideoListModel> filteredModelList = new ArrayList<>();
        for (VideoListModel model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    private String getOriginalURL(String url) {
        String originalUrl = null;
        ///----------Desc URL Protection-----------------///
        try {
            // The key is read fresh from the "certificatedata" preferences on every call; with no
            // stored key the empty default is used.
            String key = getSharedPreferences("certificatedata",Context.MODE_PRIVATE).getString("certificatedatakey","") ;

            // Any failure, including a bad key or bad input, is caught below and the method
            // returns null; callers here use the result without checking it.
            originalUrl = AESHelper.decrypt(key, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ///----------Desc URL Protection-----------------///

        return originalUrl;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pause, stop and destroy all set this static flag, which onCreate checks before showing
        // the interstitial.
        MainActivity.isActivityLeft = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity.isActivityLeft = true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.isActivityLeft=true;

    }
}
