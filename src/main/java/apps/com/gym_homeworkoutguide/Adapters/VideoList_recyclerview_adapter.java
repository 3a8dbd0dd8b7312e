/*
 * Binds video records into RecyclerView rows showing title, size, uploader text and a thumbnail.
 * Picasso loads the thumbnail from a base address that is decrypted with a key kept in shared
 * preferences. Tapping a row starts VideoDetailActivity and passes every field of the record as
 * extras. setFilter swaps in a new copy of a list, for example a filtered subset, and refreshes
 * all rows. A static helper separately extracts one frame from a video path.
 */
package apps.com.gym_homeworkoutguide.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import apps.com.gym_homeworkoutguide.Model.VideoListModel;
import apps.com.gym_homeworkoutguide.Utils.AESHelper;
import apps.com.gym_homeworkoutguide.Utils.Utils;
import apps.com.gym_homeworkoutguide.VideoDetailActivity;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView_title;

import com.app.video.gym_homeworkoutVideos.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoList_recyclerview_adapter extends RecyclerView.Adapter<VideoList_recyclerview_adapter.MyViewHolder> {
    /**
     * This starts as the caller's own list and becomes a private copy after the first setFilter
     * call.
     */
    private List<VideoListModel> videoList;
    /**
     * The activity serves three roles: Picasso's context, the source of the shared preferences and
     * the launcher for the detail screen.
     */
    Activity activity;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyTextView_title name;
        public ImageView video_thumb;
        public MyTextView size, uName;
        public View container;

        public MyViewHolder(View view) {
            super(view);
            container = view;
            name = (MyTextView_title) view.findViewById(R.id.video_name_page);
            size = (MyTextView) view.findViewById(R.id.video_size_page);
            video_thumb = (ImageView) view.findViewById(R.id.video_thumb);
            uName = (MyTextView) view.findViewById(R.id.uploadby_text);
        }
    }

    public VideoList_recyclerview_adapter(Activity activity, List<VideoListModel> videoList, OnItemClickListener onItemClickListener) {
        this.videoList = videoList;
        this.activity = activity;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The video is final so the click listener captures this row's record.
        final VideoListModel video = videoList.get(position);
        holder.name.setText(video.getName());
        holder.size.setText(video.getVideo_size());
        // The thumbnail address is the decrypted base, then a fixed path, then the file name. A
        // base of B and a thumb of t.jpg gives BAdminPanel/VideoApp/VideoThumb/t.jpg. Decryption
        // runs again on every bind, and no_image is shown if loading fails.
        Picasso.with(activity).load(getOriginalURL(Utils.MainURL)+"AdminPanel/VideoApp/VideoThumb/" + video.getVideo_thumb()).error(R.drawable.no_image).into(holder.video_thumb);
        // Only the exact string 1 shows the uploader's name. Every other value shows the admin
        // label.
        if (video.getVideo_uploadby().equals("1")) {
            holder.uName.setText("Uplaoded by user: " + video.getVideo_username());
        } else {
            holder.uName.setText("Uplaoded by Admin");
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field travels under a video_ key; the description uses video_discr.
                Intent videoI = new Intent(activity, VideoDetailActivity.class);
                videoI.putExtra("video_id", video.getId());
                videoI.putExtra("video_size", video.getVideo_size());
                videoI.putExtra("video_name", video.getName());
                videoI.putExtra("video_url", video.getUrl());
                videoI.putExtra("video_thumb", video.getVideo_thumb());
                videoI.putExtra("video_category", video.getVideo_category());
                videoI.putExtra("video_username", video.getVideo_username());
                videoI.putExtra("video_uploadby", video.getVideo_uploadby());
                videoI.putExtra("video_discr", video.getVideo_description());

                activity.startActivity(videoI);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    /**
     * Returns the frame MediaMetadataRetriever picks when given no time, or null if it finds none.
     * Any exception is printed and rethrown as a Throwable carrying only its message, not the
     * original as cause. The retriever is released in finally on both paths.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From API 14 the overload taking a headers map is used, here with an empty map. Older
            // versions use the path-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {

            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Replaces the list with a copy of videoModels, so later changes to the caller's list show
     * only after setFilter is called again.
     */
    public void setFilter(List<VideoListModel> videoModels) {
        videoList = new ArrayList<>();
        videoList.addAll(videoModels);
        // notifyDataSetChanged rebinds every visible row, because no finer change information is
        // available after a whole-list swap.
        notifyDataSetChanged();
    }
    /**
     * The key is read from the private preferences file certificatedata under certificatedatakey,
     * then used with AESHelper to decrypt url. Any exception is printed and null is returned.
     */
    private String getOriginalURL(String url) {
        String original = null;

        try {
            SharedPreferences preferences =activity.getSharedPreferences("certificatedata", Context.MODE_PRIVATE);

            String key = preferences.getString("certificatedatakey","");

            original = AESHelper.decrypt(key,url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return original;
    }

}
