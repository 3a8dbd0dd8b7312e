/*
 * Builds a screen for uploading a video picked from the device to a server under a chosen
 * category. On creation it posts a category request; the reply fills the category spinner, sets
 * the flag that decides whether picking a file is allowed, and switches from the loading view to
 * either the form or an empty view. Picking a video stores its path and size, shows the name, user
 * name and description fields, and reveals the upload button. The button checks the inputs in turn
 * and then runs an AsyncTask that streams the file bytes over HttpURLConnection. A dialog then
 * reports the result and its OK button resets the form. Both server addresses are first passed
 * through getOriginalURL.
 */
package apps.com.gym_homeworkoutguide.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import apps.com.gym_homeworkoutguide.Model.CategoryModel;
import apps.com.gym_homeworkoutguide.Utils.AESHelper;
import apps.com.gym_homeworkoutguide.Utils.AppController;
import apps.com.gym_homeworkoutguide.Utils.FilePath;
import apps.com.gym_homeworkoutguide.Utils.Utils;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView;
import apps.com.gym_homeworkoutguide.custom_font.MyTextView_title;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.video.gym_homeworkoutVideos.R;
import com.ldoublem.loadingviewlib.view.LVBlock;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadFragment extends Fragment {

    /**
     * Request code passed to startActivityForResult by showFileChooser; onActivityResult handles
     * only results that carry this code.
     */
    private static final int PICK_FILE_REQUEST = 1;

    MaterialBetterSpinner category_spinner;
    LinearLayout upload_file_layout, main_linear_layout, no_layout, layout_edittext, pb_main_layout;

    private MyTextView tvFileName, tvFileChooseagain, tvDescription;
    private MyTextView_title uploading;
    private LVBlock pb, pb_main;

    private EditText input_videoname, input_username, input_videodiscr;

    private TextInputLayout input_layout_videoname;
    private TextInputLayout input_layout_username;

    /**
     * Absolute path of the picked video, set in onActivityResult and set back to null after a
     * finished upload or a dismissed error dialog, so every new upload needs a fresh pick.
     */
    private String filePath = null;

    /**
     * Filled together and in the same order by Categorylist, so a spinner position indexes the
     * same category in both lists: the names feed the spinner adapter and the models supply the
     * id.
     */
    private List<String> categoryList_name = new ArrayList<>();
    private List<CategoryModel> categoryList = new ArrayList<>();

    /**
     * The "Upload" value from the category reply; only the string "1" lets the file picker open.
     */
    String start_upload;

    Button btnUpload;

    ImageView select_file;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        input_layout_videoname = (TextInputLayout) view.findViewById(R.id.input_layout_videoname);
        input_layout_username = (TextInputLayout) view.findViewById(R.id.input_layout_username);

        category_spinner = (MaterialBetterSpinner) view.findViewById(R.id.category_spinner);

        input_videoname = (EditText) view.findViewById(R.id.input_videoname);
        input_username = (EditText) view.findViewById(R.id.input_username);
        input_videodiscr = (EditText) view.findViewById(R.id.input_videodiscr);

        select_file = (ImageView) view.findViewById(R.id.select_file);

        upload_file_layout = (LinearLayout) view.findViewById(R.id.upload_file_layout);

        btnUpload = (Button) view.findViewById(R.id.btnUpload);
        layout_edittext = (LinearLayout) view.findViewById(R.id.layout_edittext);

        pb_main_layout = (LinearLayout) view.findViewById(R.id.pb_main_layout);

        pb = (LVBlock) view.findViewById(R.id.lv_block);
        pb_main = (LVBlock) view.findViewById(R.id.lv_block_main);

        main_linear_layout = (LinearLayout) view.findViewById(R.id.main_linear_layout);
        no_layout = (LinearLayout) view.findViewById(R.id.no_layout);

        uploading = (MyTextView_title) view.findViewById(R.id.uploading);

        tvFileName = (MyTextView) view.findViewById(R.id.tvFileName);
        tvDescription = (MyTextView) view.findViewById(R.id.tvDescription);
        tvFileChooseagain = (MyTextView) view.findViewById(R.id.tvFileChooseagain);

        // The upload button stays hidden until onActivityResult accepts a picked file.
        btnUpload.setVisibility(View.GONE);
        // Runs until the category request answers, when Categorylist stops it and hides its
        // layout.
        pb_main.startAnim();

        // Starts the category request; start_upload, the spinner contents and which layout is
        // shown all wait on its reply.
        Categorylist();

        select_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With picking allowed the video chooser opens; otherwise a custom toast with a
                // sad icon and the upload_start_msg text is shown at the bottom of the screen.
                if(start_upload.equals("1")) {
                    showFileChooser();
                }
                else
                {
                    LayoutInflater toastinflater = getActivity().getLayoutInflater();
                    View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                    ImageView imgView = (ImageView) customToastroot.findViewById(R.id.imageView1);
                    imgView.setImageResource(R.drawable.ic_sad);

                    MyTextView_title tv = (MyTextView_title) customToastroot.findViewById(R.id.textView1);
                    tv.setText(R.string.upload_start_msg);

                    Toast customtoast = new Toast(getActivity());
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.BOTTOM, 0, 0);
                    customtoast.setDuration(Toast.LENGTH_LONG);
                    customtoast.show();
                }
            }
        });

        tvFileChooseagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the select_file listener, letting the user replace the chosen file;
                // here the refusal toast is centred.
                if(start_upload.equals("1")) {
                    showFileChooser();
                }
                else
                {
                    LayoutInflater toastinflater = getActivity().getLayoutInflater();
                    View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                    ImageView imgView = (ImageView) customToastroot.findViewById(R.id.imageView1);
                    imgView.setImageResource(R.drawable.ic_sad);

                    MyTextView_title tv = (MyTextView_title) customToastroot.findViewById(R.id.textView1);
                    tv.setText(R.string.upload_start_msg);

                    Toast customtoast = new Toast(getActivity());
                    customtoast.setView(customToastroot);
                    customtoast.setGravity(Gravity.CENTER, 0, 0);
                    customtoast.setDuration(Toast.LENGTH_LONG);
                    customtoast.show();
                }
            }
        });

        category_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the id of the category at the chosen index; spinner_position is stored
                // one higher, so the first entry (position 0) gives 1 and the field's default 0
                // means no category has been chosen yet.
                catagory_id = categoryList.get(position).getCategory_id();
                spinner_position = position +1;
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String veName = input_videoname.getText().toString().trim();
                String ueName = input_username.getText().toString().trim();
                String vDiscr = input_videodiscr.getText().toString().trim();

                // Checks run in a fixed order and only the first failure is reported: a picked
                // file, its size, the video name, the description, the user name and finally a
                // chosen category; only when all pass does the upload start.
                if (filePath != null) {

                    // fileSizeInMB is whole mebibytes rounded down, so 5,242,880 bytes (5 MiB)
                    // gives 5 and is refused, while 5,242,879 bytes gives 4 and is accepted.
                    if (fileSizeInMB >= 5)
                    {
                        LayoutInflater toastinflater = getActivity().getLayoutInflater();
                        View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                        Toast customtoast = new Toast(getActivity());
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                        customtoast.setDuration(Toast.LENGTH_LONG);
                        customtoast.show();

                    }
                    else if (veName.isEmpty() || veName.length() == 0 || veName.equals("") || veName == null)
                    {
                        LayoutInflater toastinflater = getActivity().getLayoutInflater();
                        View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                        Toast customtoast = new Toast(getActivity());
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                        customtoast.setDuration(Toast.LENGTH_LONG);
                        customtoast.show();
                    }
                    else if (vDiscr.isEmpty() || vDiscr.length() == 0 || vDiscr.equals("") || vDiscr == null)
                    {
                        LayoutInflater toastinflater = getActivity().getLayoutInflater();
                        View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                        Toast customtoast = new Toast(getActivity());
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                        customtoast.setDuration(Toast.LENGTH_LONG);
                        customtoast.show();
                    } else if (ueName.isEmpty() || ueName.length() == 0 || ueName.equals("") || ueName == null)
                    {
                        LayoutInflater toastinflater = getActivity().getLayoutInflater();
                        View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                        Toast customtoast = new Toast(getActivity());
                        customtoast.setView(customToastroot);
                        customtoast.setGravity(Gravity.CENTER, 0, 0);
                        customtoast.setDuration(Toast.LENGTH_LONG);
                        customtoast.show();
                    } else {
                        // A positive value means a spinner item was clicked, which also means
                        // catagory_id has been set.
                        if (spinner_position > 0) {
                            // execute is called from this plain thread, and AsyncTask runs
                            // onPreExecute on the calling thread, which is why UploadFileToServer
                            // posts its view changes with runOnUiThread.
                            new Thread(new Runnable() {
                                public void run() {
                                    new UploadFileToServer(filePath).execute();
                                }
                            }).start();
                        } else {
                            LayoutInflater toastinflater = getActivity().getLayoutInflater();
                            View customToastroot = toastinflater.inflate(R.layout.yellow_toast, null);

                            MyTextView_title tv = (MyTextView_title) customToastroot.findViewById(R.id.textView1);
                            tv.setText("Please select catagory.");

                            Toast customtoast = new Toast(getActivity());
                            customtoast.setView(customToastroot);
                            customtoast.setGravity(Gravity.CENTER, 0, 0);
                            customtoast.setDuration(Toast.LENGTH_LONG);
                            customtoast.show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Sorry, file path is missing!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks the server for the category list and the upload flag, using a Volley JSON POST whose
     * address comes from getOriginalURL. The reply decides which layout is shown: the form when at
     * least one category arrives, the empty view otherwise.
     */
    public void Categorylist() {

        // Clearing first means a second call replaces the lists instead of adding duplicates to
        // them.
        categoryList.clear();
        categoryList_name.clear();
        String tag_json_obj = "json_obj_req";

        Map<String, String> params = new HashMap<String, String>();
        // The request body is the JSON object {"Video_App_ID": <app id string resource>}.
        params.put("Video_App_ID", getResources().getString(R.string.video_app_id));

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getOriginalURL(Utils.GetCategory), new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject mainJsonResponse) {
                        // Hidden first so that only the branch taken below decides whether the
                        // empty view is shown.
                        no_layout.setVisibility(View.GONE);

                        if (!mainJsonResponse.toString().isEmpty()) {
                            try {
                                // Status is read as a string, so only the text "true" counts; any
                                // other value shows the empty view.
                                if (mainJsonResponse.getString("Status").equals("true")) {

                                    // Read before the categories, so it is stored even when the
                                    // list turns out to be empty.
                                    start_upload = mainJsonResponse.getString("Upload");

                                    JSONArray entry = mainJsonResponse.getJSONArray("Category");

                                    // Each entry must have Category_ID, Category_Name and
                                    // Total_Video; a missing key throws JSONException, which ends
                                    // the loop and leaves the loading view showing.
                                    for (int i = 0; i < entry.length(); i++) {
                                        JSONObject cateObj = (JSONObject) entry.get(i);
                                        String id = cateObj.getString("Category_ID");
                                        String name = cateObj.getString("Category_Name");
                                        String total = cateObj.getString("Total_Video");

                                        categoryList_name.add(name);

                                        CategoryModel ctm = new CategoryModel();
                                        ctm.setCategory_id(id);
                                        ctm.setCategory_name(name);
                                        ctm.setCategory_count(total);

                                        categoryList.add(ctm);
                                    }

                                    // With at least one category the loader is replaced by the
                                    // form and the spinner adapter gets the collected names.
                                    if (categoryList_name.size() > 0)
                                    {
                                        pb_main.stopAnim();
                                        pb_main.setVisibility(View.GONE);
                                        pb_main_layout.setVisibility(View.GONE);
                                        main_linear_layout.setVisibility(View.VISIBLE);

                                        ArrayAdapter<String> adapter_catagory_names = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_dropdown_item_1line, categoryList_name);
                                        category_spinner.setAdapter(adapter_catagory_names);
                                    }
                                    else {
                                        pb_main.stopAnim();
                                        pb_main.setVisibility(View.GONE);
                                        pb_main_layout.setVisibility(View.GONE);
                                        no_layout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    pb_main.stopAnim();
                                    pb_main.setVisibility(View.GONE);
                                    pb_main_layout.setVisibility(View.GONE);
                                    no_layout.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // On a parse failure the exception is only printed, and none of
                                // the visibility changes above run.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error from Volley is shown the same way as an empty list:
                // the loader is hidden and the empty view appears.
                pb_main.stopAnim();
                pb_main.setVisibility(View.GONE);
                pb_main_layout.setVisibility(View.GONE);
                no_layout.setVisibility(View.VISIBLE);
            }
        })
        {
            // Sends a JSON content type and the platform's default HTTP user agent from the
            // http.agent system property with each request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };

        // Queued under the tag "json_obj_req" through the app-wide AppController, which also
        // applies its retry setting to this request.
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
        AppController.getInstance().setRetry(jsonObjReq);
    }

    /**
     * Opens a picker over the external video collection of MediaStore; the chosen item comes back
     * in onActivityResult under PICK_FILE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_FILE_REQUEST);
    }

    /**
     * Set by the spinner listener; catagory_id is sent with the upload, and spinner_position stays
     * 0 until a category is chosen.
     */
    String catagory_id;
    int spinner_position;


    /**
     * Both come from the picked file's length: the byte count goes out as video_size, and the
     * whole-MiB count is used for the size check.
     */
    long fileSizeInBytes_send;
    long fileSizeInMB;

    /**
     * Acts only on a successful pick with this fragment's request code and non-null data. The Uri
     * is turned into a file path by FilePath.getPath; a usable path swaps the pick prompt for the
     * form, and a null or empty one only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_FILE_REQUEST) {
                if (data == null) {
                    //no data present
                    return;
                }

                Uri selectedFileUri = data.getData();
                filePath = FilePath.getPath(getActivity(), selectedFileUri);

                // An empty path counts as a failed pick, the same as null.
                if (filePath != null && !filePath.equals("")) {

                    tvFileName.setText(filePath);
                    tvFileName.setVisibility(View.VISIBLE);

                    layout_edittext.setVisibility(View.VISIBLE);
                    tvFileChooseagain.setVisibility(View.VISIBLE);
                    btnUpload.setVisibility(View.VISIBLE);
                    upload_file_layout.setVisibility(View.GONE);
                    tvDescription.setVisibility(View.GONE);

                    // Sizes are derived by integer division, for example 7,340,032 bytes / 1024 =
                    // 7168 KiB, and 7168 / 1024 = 7 MiB.
                    File file = new File(filePath);
                    long fileSizeInBytes = file.length();
                    fileSizeInBytes_send = file.length();
                    long fileSizeInKB = fileSizeInBytes / 1024;
                    fileSizeInMB = fileSizeInKB / 1024;
                } else {
                    Toast.makeText(getActivity(), "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uploads one file in the background and reports the outcome. doInBackground returns the
     * string "200" only on an HTTP 200 reply; any other string is an error text, which
     * onPostExecute shows in the error dialog.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        String filePath_main;

        public UploadFileToServer(String filePath) {
            this.filePath_main = filePath;
        }

        @Override
        protected void onPreExecute() {
            // Hides the form and button and starts the block animation so no second upload can be
            // started while this one runs.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pb.setVisibility(View.VISIBLE);
                    uploading.setVisibility(View.VISIBLE);
                    btnUpload.setVisibility(View.GONE);
                    tvFileChooseagain.setVisibility(View.GONE);
                    layout_edittext.setVisibility(View.GONE);
                    pb.startAnim();
                }
            });
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The path is handed over in the constructor, so it is fixed when the task is built
            // even if filePath changes afterwards.
            return uploadFile(filePath_main);
        }

        @SuppressWarnings("deprecation")
        public String uploadFile(final String selectedFilePath) {
            String responseString = null;

            int serverResponseCode = 0;
            int maxBufferSize = 1024 * 1024;

            HttpURLConnection connection = null;
            DataOutputStream dataOutputStream = null;
            FileInputStream fileInputStream = null;

            File selectedFile = new File(selectedFilePath);
            String vSName = input_videoname.getText().toString().trim();
            String uSName = input_username.getText().toString().trim();
            String vSDescr = input_videodiscr.getText().toString().trim();
            // These values are percent-encoded, spaces as %20, before they are placed in the URL
            // and headers.
            String vSNameW = Uri.encode(vSName);
            String uSNameW = Uri.encode(uSName);
            String vSDescrW = Uri.encode(vSDescr);

            // A path that is not a regular file gives up before any connection is opened, writes
            // the message into the file name view and returns "File not found".
            if (!selectedFile.isFile()) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        tvFileName.setText("Source File Doesn't Exist: " + selectedFilePath);
                    }
                });
                responseString = "File not found";
            } else {
                try {
                    // The name is the text after the last slash, e.g. "/storage/Movies/leg
                    // day.mp4" gives "leg day.mp4", which is then encoded to "leg%20day.mp4".
                    String filename = filePath.substring(filePath.lastIndexOf("/")+1);
                    filename = Uri.encode(filename);

                    // The byte count measured when the file was picked, sent as text in both the
                    // query and a header.
                    String send_size = String.valueOf(fileSizeInBytes_send);

                    fileInputStream = new FileInputStream(
                            selectedFile);

                    // All metadata travels in the query string appended to the decrypted base
                    // address: action=video, filename, videoname, username, catagory_id,
                    // video_size and description.
                    URL url = new URL(getOriginalURL(Utils.UploadVideoByCategory) + "UploadFile?action=video&filename="+ filename +"&videoname="+vSNameW+"&username="+uSNameW+"&catagory_id="+catagory_id+"&video_size="+send_size+"&description="+vSDescrW);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // The same metadata is repeated as request headers; the body declared as
                    // application/octet-stream is the file's raw bytes with no form framing around
                    // them.
                    connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestProperty("uploaded_file", selectedFilePath);
                    connection.setRequestProperty("file_name", filename);
                    connection.setRequestProperty("videoname", vSNameW);
                    connection.setRequestProperty("username", uSNameW);
                    connection.setRequestProperty("catagory_id", catagory_id);
                    connection.setRequestProperty("video_size", send_size);
                    connection.setRequestProperty("description", vSDescrW);

                    // Opening the output stream starts the POST, so every header has to be set
                    // before this line.
                    dataOutputStream = new DataOutputStream(connection.getOutputStream());

                    // For a local file, available reports the bytes left, so each read takes at
                    // most 1 MiB: a 2,621,440-byte file goes as 1,048,576, 1,048,576 and 524,288
                    // bytes, then a zero-length read ends the loop.
                    int bytesAvailable = fileInputStream.available();
                    int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    byte[] buffer = new byte[bufferSize];

                    int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        dataOutputStream.write(buffer, 0, bytesRead);
                        bytesAvailable = fileInputStream.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                    }

                    // Reading the status code finishes sending the request and waits for the
                    // server's reply.
                    serverResponseCode = connection.getResponseCode();
                    connection.getResponseMessage();


                    // On 200 the form returns to its pick state at once, and the path is cleared
                    // so the same file is not sent twice.
                    if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                pb.stopAnim();

                                tvFileName.setVisibility(View.INVISIBLE);

                                layout_edittext.setVisibility(View.GONE);
                                upload_file_layout.setVisibility(View.VISIBLE);
                                tvDescription.setVisibility(View.VISIBLE);

                                btnUpload.setVisibility(View.GONE);
                                pb.setVisibility(View.GONE);
                                uploading.setVisibility(View.GONE);
                                tvFileChooseagain.setVisibility(View.GONE);
                                filePath = null;
                            }
                        });

                        // "200" is the only value onPostExecute treats as success.
                        responseString = String.valueOf(serverResponseCode);
                    } else {

                        // Any other status only stops the progress view; the form stays hidden
                        // until the error dialog's OK button resets it.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                pb.stopAnim();
                                pb.setVisibility(View.GONE);
                                uploading.setVisibility(View.GONE);
                            }
                        });
                        responseString = "Error occurred! Http Status Code: "
                                + serverResponseCode;
                    }
                } catch (FileNotFoundException e) {
                    // Each failure type returns the exception text for the error dialog and also
                    // shows its own short toast.
                    responseString = e.toString();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), "File Not Found", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (MalformedURLException e) {
                    responseString = e.toString();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), "URL error!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (IOException e) {
                    responseString = e.toString();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), "Cannot Read/Write File!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    // Runs on every path, so a failed URL, connection, read or write leaves nothing
                    // open either.
                    try {
                        if (fileInputStream != null) fileInputStream.close();
                        if (dataOutputStream != null) {
                            dataOutputStream.flush();
                            dataOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null) connection.disconnect();
                }
            }
            // Every path sets responseString, so onPostExecute always receives a non-null string.
            return responseString;
        }

        /**
         * Runs on the main thread after doInBackground and picks the dialog by comparing the
         * result with "200".
         */
        @Override
        protected void onPostExecute(String result) {

            if (result.equals("200")){
                showAlertSuccess();
            } else {
                showAlert(result);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and carries the failure text. OK hides the progress
     * and form views, shows the pick prompt again and clears filePath, but keeps the text typed
     * into the fields.
     */
    private void showAlert(String message) {

        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.brown_600)
                .setIcon(R.drawable.ic_error_server)
                .setTitle(R.string.somthing_wrong)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                tvFileName.setVisibility(View.INVISIBLE);
                                upload_file_layout.setVisibility(View.VISIBLE);
                                tvDescription.setVisibility(View.VISIBLE);

                                pb.setVisibility(View.GONE);
                                uploading.setVisibility(View.GONE);
                                btnUpload.setVisibility(View.GONE);
                                layout_edittext.setVisibility(View.GONE);
                                tvFileChooseagain.setVisibility(View.GONE);
                                filePath = null;
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Shows a success dialog that cannot be cancelled. OK also empties the name, user name and
     * description fields before returning the screen to its pick state.
     */
    private void showAlertSuccess() {
        new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.brown_600)
                .setIcon(R.drawable.ic_success)
                .setTitle(R.string.Success)
                .setCancelable(false)
                .setMessage("Video Upload successfully.")
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                input_videoname.getText().clear();
                                input_username.getText().clear();
                                input_videodiscr.getText().clear();

                                tvFileName.setVisibility(View.INVISIBLE);
                                upload_file_layout.setVisibility(View.VISIBLE);
                                tvDescription.setVisibility(View.VISIBLE);

                                pb.setVisibility(View.GONE);
                                uploading.setVisibility(View.GONE);

                                layout_edittext.setVisibility(View.GONE);
                                btnUpload.setVisibility(View.GONE);
                                tvFileChooseagain.setVisibility(View.GONE);
                                // With the path cleared, pressing upload again would need a new
                                // pick first.
                                filePath = null;
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Passes the given string and the key kept under "certificatedatakey" in the "certificatedata"
     * preferences to AESHelper.decrypt and returns what it gives back. Any exception is printed
     * and null is returned; a missing key is passed on as an empty string.
     */
    private String getOriginalURL(String Url) {
        String Original_Url = null;
        try {
            String cerificate_key = getActivity().getSharedPreferences("certificatedata", Context.MODE_PRIVATE).getString("certificatedatakey", "");
            Original_Url = AESHelper.decrypt(cerificate_key, Url);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return Original_Url;
    }
}
