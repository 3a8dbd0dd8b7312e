/*
 * Loads the category rows from the server into a RecyclerView. onCreateView inflates the shared
 * list layout, starts the block loader and calls Categorylist. Categorylist posts the app id
 * through the app-wide Volley queue to an address that getOriginalURL decodes. The success
 * listener fills categoryList, and both listeners end in showList, which stops the loader and
 * refreshes the adapter. The adapter and the request share the same list object, so rows change on
 * screen only when showList calls notifyDataSetChanged.
 */
package apps.com.gym_homeworkoutguide.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import apps.com.gym_homeworkoutguide.Adapters.Category_recyclerview_adapter;
import apps.com.gym_homeworkoutguide.Model.CategoryModel;
import apps.com.gym_homeworkoutguide.Utils.AESHelper;
import apps.com.gym_homeworkoutguide.Utils.AppController;
import apps.com.gym_homeworkoutguide.Utils.Utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.video.gym_homeworkoutVideos.R;
import com.ldoublem.loadingviewlib.view.LVBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Categories screen: this app's categories from the server, each row opening its videos.
 */
public class CategoryFragment extends Fragment {

    private LVBlock pb;
    private LinearLayout no_layout;
    private RecyclerView recyclerView;
    /**
     * The one list the adapter reads. It is cleared and refilled in place, never replaced, so the
     * adapter made in onCreateView keeps seeing the current rows.
     */
    private List<CategoryModel> categoryList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        pb = (LVBlock) view.findViewById(R.id.lv_block);
        no_layout = (LinearLayout) view.findViewById(R.id.no_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list while it is still empty; the rows appear later, when showList
        // notifies it.
        recyclerView.setAdapter(new Category_recyclerview_adapter(getActivity(), categoryList, null));
        pb.startAnim();
        // Called only after pb, no_layout and recyclerView are assigned, because both response
        // listeners end in showList, which uses all three.
        Categorylist();
        return view;
    }

    public void Categorylist() {
        // Clearing first keeps a repeated call from appending the same categories a second time.
        categoryList.clear();
        Map<String, String> params = new HashMap<String, String>();
        // The request body is a JSON object with this single key, whose value is the video_app_id
        // string resource.
        params.put("Video_App_ID", getResources().getString(R.string.video_app_id));

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getOriginalURL(Utils.GetCategory), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject mainJsonResponse) {
                        try {
                            // Rows are added only when "Status" is exactly the string "true"; any
                            // other value leaves the list empty, so showList shows no_layout. A
                            // missing key throws JSONException, which is caught below.
                            if (mainJsonResponse.getString("Status").equals("true")) {
                                JSONArray entry = mainJsonResponse.getJSONArray("Category");
                                for (int i = 0; i < entry.length(); i++) {
                                    JSONObject cateObj = entry.getJSONObject(i);
                                    CategoryModel ctm = new CategoryModel();
                                    ctm.setCategory_id(cateObj.getString("Category_ID"));
                                    ctm.setCategory_name(cateObj.getString("Category_Name"));
                                    ctm.setCategory_count(cateObj.getString("Total_Video"));
                                    categoryList.add(ctm);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed entry stops the loop part way through; rows added before
                            // it stay and are still shown.
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so the loader stops even when parsing
                        // fails.
                        showList();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the list as it was cleared, so no_layout appears.
                showList();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        // Sets a 30 s timeout on the request object that was just queued.
        AppController.getInstance().setRetry(jsonObjReq);
    }

    /**
     * Hides the loader and shows the rows, or no_layout when there are none.
     */
    private void showList() {
        pb.stopAnim();
        pb.setVisibility(View.GONE);
        no_layout.setVisibility(categoryList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private String getOriginalURL(String Url) {
        // Stays null when reading the key or decrypting throws; the caller then uses null as the
        // request address.
        String Original_Url = null;
        try {
            // The key comes from the "certificatedata" preferences and is empty when it has never
            // been stored.
            String cerificate_key = getActivity().getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", "");
            Original_Url = AESHelper.decrypt(cerificate_key, Url);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return Original_Url;
    }
}
