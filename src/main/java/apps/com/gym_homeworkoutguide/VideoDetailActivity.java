/*
 * Shows one video's details, taken from the launching Intent's extras, and lets the user stream,
 * share, download or favourite that video. onCreate sets up the banner ad first, then setIds binds
 * the views, setDetails fills them and opens the local SQLite database, and setOnCLick wires the
 * buttons; each step relies on fields set by the one before it. Favourites are rows in the
 * favourites table keyed by video id, looked up by ifexist and removed by deleteContact. Downloads
 * run on a background task that hands the URL to the system DownloadManager, which saves the file
 * in a Videoapp folder on external storage.
 */
package apps.com.gym_homeworkoutguide;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import apps.com.gym_homeworkoutguide.Utils.AESHelper;
import apps.com.gym_homeworkoutguide.Utils.ConnectionDetector;
import apps.com.gym_homeworkoutguide.Utils.Utils;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView_title;

import com.app.video.gym_homeworkoutVideos.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;

public class VideoDetailActivity extends AppCompatActivity {

    private MyTextView txt_name, txt_size, txt_descp;
    private ImageView video_img;
    private ImageButton play_img, share_img, download_img, like_img;
    /**
     * Copies of the Intent extras, filled in setDetails; the like handler writes them into the
     * favourites row, and the share and download actions read name and url.
     */
    String name, thumb, url, size, uploadby, username, category_name, video_discr;
    /**
     * Key for the favourites table; it falls back to 0 when the launching Intent carries no
     * video_id extra.
     */
    private int video_id;
    MyTextView_title category_name_title;
    ConnectionDetector cd;
    RelativeLayout img_linear_layout;

    public static final String table_name2 = "favourites";
    /**
     * Opened in setDetails and closed in onDestroy, so ifexist, deleteContact and the like handler
     * only work between those two calls.
     */
    SQLiteDatabase db;

    AdView mAdView;

    AppCompatActivity act;

    /* Banner Ads timing and time related variable declare */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Holds the banner ad unit id under "banner" and the last ad click time under
     * "last_banner_timing".
     */
    SharedPreferences sharedpreferences_ADMOB;
    /* Banner Ads timing related variable declare end here..*/

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Base);
        setContentView(R.layout.activity_video_detail);

        sharedpreferences_ADMOB = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        MainActivity.whichActivitytoStart = 0;

        // The shared interstitial from MainActivity is shown only when it exists, has finished
        // loading and MainActivity.isActivityLeft is set.
        if (MainActivity.interstitial != null) {
            if (MainActivity.interstitial.isLoaded() && MainActivity.isActivityLeft) {
                MainActivity.interstitial.show();
            }
        }

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        category_name_title = (MyTextView_title)findViewById(R.id.category_name_title);

        img_linear_layout = (RelativeLayout)findViewById(R.id.img_linear_layout);

        // The category heading comes from the same "video_category" extra that setDetails later
        // stores for the favourites row.
        category_name_title.setText(getIntent().getStringExtra("video_category"));

        act = this;

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView_wa);
        // The banner AdView is built in code so its unit id can come from preferences; getString
        // returns null when no "banner" value was ever saved.
        mAdView = new AdView(act);
        String Banner_Ad_Id = sharedpreferences_ADMOB.getString("banner",null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);

        // Must run after mAdView is created, because addBannerLoding calls loadAd and
        // setAdListener on it.
        loadAndDisplayBanner();
        // setIds has to come before setDetails, which writes into the text views and sets the like
        // button's background.
        setIds();
        setDetails();

        setOnCLick();
    }

    private void setIds() {
       txt_name = (MyTextView)findViewById(R.id.txt_name);
        txt_size = (MyTextView)findViewById(R.id.txt_size);
        txt_descp = (MyTextView)findViewById(R.id.txt_descp);

        video_img = (ImageView)findViewById(R.id.video_thumb);

        play_img = (ImageButton)findViewById(R.id.play);
        share_img = (ImageButton)findViewById(R.id.share);
        download_img = (ImageButton)findViewById(R.id.download_btn);
        like_img = (ImageButton)findViewById(R.id.like);
    }

    private void setDetails() {
        txt_name.setText(getIntent().getStringExtra("video_name"));
        txt_size.setText(getIntent().getStringExtra("video_size"));
        txt_descp.setText(getIntent().getStringExtra("video_discr"));

        Intent i = getIntent();

        video_discr = getIntent().getStringExtra("video_discr");
         category_name = getIntent().getStringExtra("video_category");
        // A missing extra gives 0 here, while the string extras below become null.
        video_id = getIntent().getIntExtra("video_id",0);
        name =  i.getExtras().getString("video_name")  ;
        thumb = i.getExtras().getString("video_thumb");
        url =   i.getExtras().getString("video_url");
        size =  i.getExtras().getString("video_size");
        uploadby =  i.getExtras().getString("video_uploadby");
        username =  i.getExtras().getString("video_username");

        // The thumbnail address is the decrypted base URL, then "AdminPanel/VideoApp/VideoThumb/",
        // then the thumb file name from the extras.
        Picasso.with(VideoDetailActivity.this).load(getOriginalURL(Utils.MainURL) + "AdminPanel/VideoApp/VideoThumb/" + thumb).into(video_img);

        // The database must be open before the ifexist call just below, which queries it.
        db = openOrCreateDatabase("Bhavin", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        // The like icon starts as "liked" only when this video id is already stored as a
        // favourite.
        if (!ifexist(video_id)) {
            like_img.setBackgroundResource(R.drawable.like);
        } else {
            like_img.setBackgroundResource(R.drawable.liked);
        }

        // Created after the listeners' fields are set; the listeners only read cd on a click,
        // which comes after onCreate returns.
        cd =  new ConnectionDetector(getApplicationContext());
    }

    private void setOnCLick() {

        play_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on every tap, not just once when the screen opens.
                boolean isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.parse(url), "video/*");

                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
                else {
                    // Non-cancelable error dialog shown when offline; its OK handler adds no
                    // action of its own.
                    new LovelyStandardDialog(VideoDetailActivity.this)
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
                            .show();
                }
            }
        });

        // Tapping the thumbnail area does the same as the play button: connectivity check, then a
        // chooser of video players.
        img_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.parse(url), "video/*");

                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
                else {
                    new LovelyStandardDialog(VideoDetailActivity.this)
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
                            .show();
                }
            }
        });

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the title, a line break, then the url; a video named "Squats"
                // gives "Squats" followed by its address on the next line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, name +"\n"+url);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent) {
                    // downloadFile runs in doInBackground, which keeps its file checks off the UI
                    // thread while a progress dialog is shown.
                    new downloadVideo().execute();
                }
                else {
                    new LovelyStandardDialog(VideoDetailActivity.this)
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
                            .show();
                }
            }
        });

        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the favourite: inserts a row when the id is absent, deletes it
                // otherwise, and switches the icon to match.
                if (!ifexist(video_id)) {
                    ContentValues values = new ContentValues();
                    // The id column is what ifexist and deleteContact match on; the other columns
                    // store the rest of the details for each saved favourite.
                    values.put("id", video_id);

                    values.put("name", name);
                    values.put("thumb", thumb);
                    values.put("url", url);
                    values.put("size",size);
                    values.put("user", username);
                    values.put("uploadby", uploadby);
                    values.put("categoryname",category_name);
                    values.put("discription",video_discr);


                    db.insert(table_name2, null, values);
                    like_img.setBackgroundResource(R.drawable.liked);
                } else {
                    deleteContact(video_id);
                    like_img.setBackgroundResource(R.drawable.like);
                }
            }
        });
    }

    // Returns true if the given video id is stored in the favourites table
    public boolean ifexist(int check_id) {
        // Reads every id in the table and compares in Java instead of filtering in SQL; an empty
        // table leaves matches at 0, so the result is false.
        boolean exists = false;
        int matches = 0;

        String selectQuery = "SELECT id FROM " + table_name2;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getInt(0) == check_id) {

                    matches = matches + 1;
                    // Stops at the first match, so matches is only ever 0 or 1; with stored ids 3
                    // and 7 and check_id 7 the loop ends on the second row and returns true.
                    break;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        if (matches != 0)
            exists = true;

        return exists;
    }


    public void deleteContact(int no) {


        // Removes every row with this id; when none exists the statement changes nothing.
        db.execSQL("DELETE FROM " + table_name2 + " WHERE id = " + no);

    }

    public void downloadFile(String videoUrl, int flag) {
        // The saved file name is the last path segment of the url, so a url ending in
        // "/videos/squat.mp4" is saved as "squat.mp4".
        String[] parts = videoUrl.split("/");
        String download_name = parts[parts.length - 1];

        File file = new File(Environment.getExternalStorageDirectory()
                + "/Videoapp/" + download_name);
        // An existing file of that name counts as already downloaded; the alert appears only when
        // flag is 1, and runOnUiThread is needed because this runs on the task's background
        // thread.
        if (file.exists()) {
            if (flag == 1)
                runOnUiThread(new Runnable() {
                    public void run() {

                        showAlertDialog(VideoDetailActivity.this, "Error",
                                "Already Downloded...", false);

                    }
                });
        } else {

            File direct = new File(Environment.getExternalStorageDirectory()
                    + "/Videoapp");

            if (!direct.exists()) {
                // Creates the Videoapp folder on first use so the existence check above has a
                // fixed place to look.
                direct.mkdirs();
            }

            DownloadManager mgr = (DownloadManager) this
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            // Spaces are encoded before parsing into a Uri, but download_name was split from the
            // unencoded url, so the saved name keeps its spaces.
            String nURL = videoUrl.replace(" ", "%20");
            Uri downloadUri = Uri.parse(nURL);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // Either Wi-Fi or mobile data may carry the download, and the destination matches the
            // path checked above, so a later tap sees the finished file.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir("/Videoapp",
                            download_name);

            // enqueue returns as soon as the request is queued; the system service does the
            // transfer, so the progress dialog only covers queuing.
            mgr.enqueue(request);
        }
    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Builds a plain dialog with a single OK button that cancels it; used by downloadFile for
        // the already-downloaded message.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);



        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });


        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Takes no input, since doInBackground reads the url field, and always returns null; the
     * Bitmap type has no other use here.
     */
    private class downloadVideo extends
            AsyncTask<String, Void, Bitmap> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VideoDetailActivity.this);
            pDialog.setMessage("Download Video ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it on the UI
            // thread.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            pDialog.dismiss();
        }

        @Override
        protected Bitmap doInBackground(String... arg0) {
            downloadFile(url, 1);
            return null;
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the "Bhavin" handle that setDetails opened for this screen.
        db.close();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle your other action bar items...
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's Up arrow behaves like the back button and finishes this screen.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void addBannerLoding(boolean flag) {




        // The emulator is registered as a test device for this ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("")
                .build();

        mAdView.loadAd(adRequest);

        // Saves the moment the user leaves the app through a banner ad, as milliseconds in text
        // form, which loadAndDisplayBanner reads on the next visit.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                long time = System.currentTimeMillis();
                String timeText = Long.toString(time);
                SharedPreferences.Editor editor = sharedpreferences_ADMOB.edit();
                editor.putString("last_banner_timing", timeText);
                // commit writes the time synchronously before the app leaves the foreground.
                editor.commit();

            }
        });
    }

    private void loadAndDisplayBanner() {
        // The "0" default means no ad click has been recorded yet.
        String gettime = sharedpreferences_ADMOB.getString("last_banner_timing", "0");
        long savedTime = Long.valueOf(gettime);
        long time = System.currentTimeMillis();
        // Picks the first branch only for a recorded click within the last 100000 ms; a click
        // saved at 1,000,000 and now 1,050,000 gives 50,000, which takes the first branch, while a
        // saved 0 always takes the second.
        if ((time - savedTime) <= 100000 && savedTime != 0) {
            addBannerLoding(true);

        } else {
            addBannerLoding(false);
        }
    }

    // Decrypts the given URL with the key saved in preferences
    private String getOriginalURL(String imageurl) {
        String originalUrl = null;
        try {
            SharedPreferences sharedPref = getSharedPreferences(
                    "certificatedata", Context.MODE_PRIVATE);
            // The key comes from the "certificatedata" preferences, and AESHelper.decrypt applies
            // it to the given encrypted URL.
            String key = sharedPref.getString("certificatedatakey", "");
            originalUrl = AESHelper.decrypt(key, imageurl);
        } catch (Exception e) {
            // Any decryption failure is only logged, and the method then returns null.
            e.printStackTrace();
        }

        return originalUrl;
    }
}
