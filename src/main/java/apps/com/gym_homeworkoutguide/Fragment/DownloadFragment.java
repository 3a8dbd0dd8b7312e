/*
 * Lists the files in the Videoapp folder on external storage. loadDownloads builds one
 * VideoListModel per file from its name and path, and puts a new Download_adapter on the ListView.
 * It runs on each onResume and from the swipe-refresh listener. It ends by turning the refresh
 * spinner off, so the same method serves both the first show and a pull-down.
 */
package apps.com.gym_homeworkoutguide.Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.com.gym_homeworkoutguide.Adapters.Download_adapter;
import apps.com.gym_homeworkoutguide.Model.VideoListModel;

import com.app.video.gym_homeworkoutVideos.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The Downloads screen: the files in /Videoapp, where VideoDetailActivity saves its downloads,
 * read again each time it is shown and on swipe down.
 */
public class DownloadFragment extends Fragment {

    private ListView listView;
    private SwipeRefreshLayout swipeContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        listView = (ListView) view.findViewById(R.id.download_list);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDownloads();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDownloads();
    }

    private void loadDownloads() {
        ArrayList<VideoListModel> downloads = new ArrayList<VideoListModel>();
        // listFiles returns null when the folder is missing or is not a directory; the check below
        // turns that into an empty list. No filter is applied, so subfolders are listed too.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Videoapp").listFiles();
        if (files != null) {
            for (File file : files) {
                VideoListModel video = new VideoListModel();
                video.setName(file.getName());
                video.setUrl(file.getPath());
                downloads.add(video);
            }
        }
        // A new adapter replaces all the old rows. For example, after a delete, the next swipe
        // down drops the removed file from the list.
        listView.setAdapter(new Download_adapter(getActivity(), downloads));
        // Also runs from onResume, where no refresh is in progress; there it just keeps the
        // spinner off.
        swipeContainer.setRefreshing(false);
    }
}
