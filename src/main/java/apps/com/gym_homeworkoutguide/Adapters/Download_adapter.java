/*
 * Lists downloaded videos in a ListView, each row showing the video's name and a delete icon.
 * Tapping the icon opens a confirmation dialog. Confirming deletes the file at the item's url path
 * and shows a custom centred toast. The data list itself is never changed here, so a deleted entry
 * keeps its row until the list is rebuilt.
 */
package apps.com.gym_homeworkoutguide.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import apps.com.gym_homeworkoutguide.Model.VideoListModel;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView_title;

import com.app.video.gym_homeworkoutVideos.R;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.util.ArrayList;

public class Download_adapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<VideoListModel> data;
    /**
     * The inflater is static and every constructor overwrites it. All instances therefore inflate
     * with the inflater of the most recently built adapter's activity.
     */
    private static LayoutInflater inflater = null;

    public Download_adapter(Activity a, ArrayList<VideoListModel> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count follows the list size. getItem and getItemId return fixed values, so callers
     * needing an item read the list by position.
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * This field holds only the row most recently built by getView, since each call overwrites it.
     */
    View vi;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no reused view keeps
        // an older row's listener. The null root means the row's layout parameters are not
        // resolved against the list.
        vi = inflater.inflate(R.layout.dowload_row, null);
        MyTextView lable = (MyTextView) vi.findViewById(R.id.lebal);
        lable.setText(data.get(position).getName());
        ImageView delete = (ImageView) vi.findViewById(R.id.delete);


        // A fresh dialog is built on each tap. The position captured with the final parameter
        // picks which entry's file the Yes button removes.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LovelyStandardDialog(activity)
                        .setTopColorRes(R.color.colorPrimary)
                        .setButtonsColorRes(R.color.brown_600)
                        .setIcon(R.drawable.ic_delete)
                        .setTitle(R.string.delete_title)
                        .setMessage(R.string.delete_msg)
                        .setPositiveButton(R.string.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here getUrl holds a local file path. Only the file is removed
                                // and data keeps the entry, so the row stays until the list is
                                // reloaded, which the toast asks the user to do by swiping down.
                                // A file that could not be removed shows no toast.
                                File file = new File(data.get(position).getUrl());
                                if (!file.delete()) return;
                                // The click callback already runs on the UI thread, where
                                // runOnUiThread executes the runnable at once, so the toast shows
                                // immediately.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast uses the yellow_toast layout, inflated from
                                        // the activity, with the delete icon and a fixed message
                                        // placed into its views.
                                        View customToastroot = activity.getLayoutInflater().inflate(R.layout.yellow_toast, null);
                                        ImageView favicon = (ImageView) customToastroot.findViewById(R.id.imageView1);
                                        favicon.setImageResource(R.drawable.ic_delete);
                                        MyTextView_title titlevalue = (MyTextView_title) customToastroot.findViewById(R.id.textView1);
                                        titlevalue.setText("Delete successfully, Swipe down to referesh list.");
                                        Toast customtoast = new Toast(activity);
                                        customtoast.setView(customToastroot);
                                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                                        customtoast.setDuration(Toast.LENGTH_LONG);
                                        customtoast.show();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new View.OnClickListener() {
                            // Cancel adds no action of its own.
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            }
        });


        return vi;
    }


}
