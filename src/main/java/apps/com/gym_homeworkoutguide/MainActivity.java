/*
 * Sets up the main screen. onCreate sets the toolbar and runs the create statement for the
 * favourites table in "Bhavin". It then starts loading a shared interstitial ad and puts four
 * fragments into a ViewPager, whose page titles feed the TabLayout. The titles and screens arrays
 * are matched by index: position 0 is Categories with CategoryFragment, through position 3, which
 * is Upload with UploadFragment. The static fields outlive this activity instance and can be read
 * from any class.
 */
package apps.com.gym_homeworkoutguide;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import apps.com.gym_homeworkoutguide.Database.SQLitehalper;
import apps.com.gym_homeworkoutguide.Fragment.CategoryFragment;
import apps.com.gym_homeworkoutguide.Fragment.DownloadFragment;
import apps.com.gym_homeworkoutguide.Fragment.FavouriteFragment;
import apps.com.gym_homeworkoutguide.Fragment.UploadFragment;

import com.app.video.gym_homeworkoutVideos.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The start screen: the four screens Categories, Favourites, Downloads and Upload as tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so its value lasts as long as the process; it defaults to 0.
     */
    public static int whichActivitytoStart = 0;
    /**
     * Shown by the list and detail screens when it has loaded and a screen has been left.
     */
    public static InterstitialAd interstitial;
    /**
     * Static and false by default; MainActivity itself never assigns it.
     */
    public static boolean isActivityLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // VideoDetailActivity and the Favourites screen read this table in "Bhavin"; it is made here.
        SQLiteDatabase db = openOrCreateDatabase("Bhavin", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // Runs on every onCreate, before any of the pager's fragments can read the table.
        db.execSQL(SQLitehalper.database_create2);
        db.close();

        interstitial = new InterstitialAd(this);
        // Loading starts here, at app start, so the shared ad may be ready by the time another
        // screen asks for it.
        interstitial.loadAd(new AdRequest.Builder().build());

        final String[] titles = {"Categories", "Favourites", "Downloads", "Upload"};
        // Each fragment is created once per onCreate and returned by getItem; FragmentPagerAdapter
        // calls getItem only when it holds no fragment for that position.
        final Fragment[] screens = {new CategoryFragment(), new FavouriteFragment(), new DownloadFragment(), new UploadFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return screens[position];
            }

            @Override
            public int getCount() {
                // The page count comes from screens, while the page titles come from titles, so a
                // new page needs an entry in both arrays. Otherwise getPageTitle throws
                // ArrayIndexOutOfBoundsException.
                return screens.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
