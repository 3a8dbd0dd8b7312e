/*
 * Shows workout categories in a RecyclerView, one row per CategoryModel with its name and video
 * count. Tapping a row opens VideoListActivity for that category. The adapter keeps the caller's
 * own list rather than a copy, so it reads whatever that list holds at bind time.
 */
package apps.com.gym_homeworkoutguide.Adapters;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import apps.com.gym_homeworkoutguide.Model.CategoryModel;
import apps.com.gym_homeworkoutguide.VideoListActivity;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView;

import com.app.video.gym_homeworkoutVideos.R;

import java.util.List;

public class Category_recyclerview_adapter extends RecyclerView.Adapter<Category_recyclerview_adapter.MyViewHolder> {
    /**
     * Both getItemCount and onBindViewHolder read this list directly, so the caller must notify
     * the adapter after changing it before rows update.
     */
    private List<CategoryModel> categoryList;
    private FragmentActivity activity;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * The row's two text views and root view are looked up once per inflated row, so binding a
     * recycled row skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyTextView name, count;
        public View container;

        public MyViewHolder(View view) {
            super(view);
            container = view;
            name = (MyTextView) view.findViewById(R.id.category_text);
            count = (MyTextView) view.findViewById(R.id.category_size);

        }
    }

    public Category_recyclerview_adapter(FragmentActivity activity, List<CategoryModel> categoryList, OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        this.categoryList = categoryList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row layout's parameters apply while
        // RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_row, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The category is final so the click listener captures it. Each bind sets a fresh
        // listener, so a recycled row opens its current category.
        final CategoryModel category = categoryList.get(position);
        holder.name.setText(category.getCategory_name());
        // A count of 12, for example, shows as "Total Videos : 12".
        holder.count.setText("Total Videos : " + category.getCategory_count());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoI = new Intent(activity, VideoListActivity.class);
                // The category name is sent under the key video_name, beside the id under
                // category_id.
                videoI.putExtra("category_id", category.getCategory_id());
                videoI.putExtra("video_name", category.getCategory_name());
                activity.startActivity(videoI);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
