/*
 * Shows the liked videos. onCreateView hides the loader of the shared list layout and sets a
 * linear layout manager. Every onResume opens the "Bhavin" database, reads table_name2 through
 * SQLitehalper.getAllContact and sets a new VideoList_recyclerview_adapter. Reading again on each
 * resume makes a like added in another activity appear when the user returns to this screen.
 */
package apps.com.gym_homeworkoutguide.Fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.com.gym_homeworkoutguide.Adapters.VideoList_recyclerview_adapter;
import apps.com.gym_homeworkoutguide.Database.SQLitehalper;

import com.app.video.gym_homeworkoutVideos.R;

/**
 * The Favourites screen: the videos liked in VideoDetailActivity, read again each time it is shown.
 */
public class FavouriteFragment extends Fragment {

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // This screen loads nothing from the network, so the loader from fragment_list is hidden
        // at once.
        view.findViewById(R.id.lv_block).setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SQLiteDatabase db = getActivity().openOrCreateDatabase("Bhavin", SQLiteDatabase.CREATE_IF_NECESSARY, null);
        recyclerView.setAdapter(new VideoList_recyclerview_adapter(getActivity(),
                new SQLitehalper(getActivity()).getAllContact(SQLitehalper.table_name2, db), null));
        // The database is closed as soon as the rows are read; the adapter keeps only the list
        // that getAllContact returned.
        db.close();
    }
}
