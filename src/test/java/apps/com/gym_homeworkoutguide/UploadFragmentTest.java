/*
 * Robolectric tests of the Upload page. Setup opens MainActivity, waits for the Categories
 * request, moves the pager to page 3 and waits for the Upload page's own request. It then injects
 * a reply with Upload "1" and one category. The tests check the form and the category spinner,
 * then follow an upload from a picked file, through the field checks, to the error dialog.
 */
package apps.com.gym_homeworkoutguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import apps.com.gym_homeworkoutguide.Fragment.UploadFragment;

import com.app.video.gym_homeworkoutVideos.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UploadFragmentTest extends AppTest {

    private UploadFragment upload;
    private View view;

    @Before
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Categories screen's request ends first, so that this screen's is the last to end.
        waitFor(() -> finished.size() == 1);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        // Lets the pager attach the Upload fragment, so the loop below can find it.
        idle();
        // If several UploadFragments were attached, the last one found would be kept.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UploadFragment) {
                upload = (UploadFragment) fragment;
            }
        }
        view = upload.getView();
        // Waiting for two finished requests makes sure respond answers the Upload page's request
        // and not the Categories request.
        waitFor(() -> finished.size() == 2 && view.findViewById(R.id.no_layout).getVisibility() == View.VISIBLE);
        // Upload "1" makes the page show its form, and the single category, Abs, fills the
        // spinner.
        respond("{\"Status\":\"true\",\"Upload\":\"1\",\"Category\":[{\"Category_ID\":\"3\",\"Category_Name\":\"Abs\",\"Total_Video\":\"2\"}]}");
    }

    private void type(int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void categoriesWithUploadOneFillTheSpinnerAndShowTheForm() {
        assertEquals(View.GONE, view.findViewById(R.id.no_layout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.main_linear_layout).getVisibility());
        assertEquals("Abs", ((AutoCompleteTextView) view.findViewById(R.id.category_spinner)).getAdapter().getItem(0));
    }

    @Test
    public void aPickedVideoIsCheckedThenUploadedToTheHiddenAddressEndingInTheErrorDialog() throws Exception {
        // A 2048-byte file in the cache folder; its name contains a space.
        File video = new File(upload.getActivity().getCacheDir(), "clip one.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // A file uri goes through FilePath, which returns the uri's own path; that path is
        // expected in tvFileName.
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getPath(), ((TextView) view.findViewById(R.id.tvFileName)).getText().toString());
        View button = view.findViewById(R.id.btnUpload);
        assertEquals(View.VISIBLE, button.getVisibility());

        // With no fields filled in, the upload_check toast is expected.
        button.performClick();
        assertEquals(upload.getString(R.string.upload_check), toastText());
        type(R.id.input_videoname, "Plank");
        type(R.id.input_videodiscr, "Hold it");
        type(R.id.input_username, "Ann");
        // All three fields are now filled but no category is picked, so the category toast is
        // expected and the uploading view stays hidden.
        button.performClick();
        assertEquals("Please select catagory.", toastText());
        assertEquals(View.GONE, view.findViewById(R.id.uploading).getVisibility());

        AutoCompleteTextView spinner = (AutoCompleteTextView) view.findViewById(R.id.category_spinner);
        // Calling the click listener directly picks item 0, Abs, without opening the dropdown.
        spinner.getOnItemClickListener().onItemClick(null, null, 0, 0);
        button.performClick();
        // The upload runs off the main thread, so the test waits for its dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("URL error!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The address cannot be decoded, so the upload fails with MalformedURLException, which
        // shows both as the dialog message and as the "URL error!" toast.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("java.net.MalformedURLException"));

        // Confirming the dialog resets the form: the file picker layout is shown again and the
        // upload button is hidden.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.upload_file_layout).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }
}
