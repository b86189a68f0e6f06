/*
 * Collects a user's message, contact details, optional address and up to four photos or videos,
 * and posts them as multipart requests. Each pick comes back through onActivityResult, keyed by
 * slot index. Images over 2 MB are copied and re-encoded on a worker thread, and videos up to 20
 * MB are re-encoded by FFmpeg into a temp folder; either way the result replaces the slot's path.
 * On submit, one POST is queued per filled slot, all sharing a deviceId built from ANDROID_ID plus
 * timeHHMM, or one text-only POST is sent when no slot is filled. The location button connects to
 * the fused location provider and fills the address field through a reverse-geocoding handler.
 */
package com.selsadex.straitstimes.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.comscore.analytics.comScore;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selsadex.pdfdownload_st.download.AutoDeleteOldPapers;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.customInterface.TipoffGalleryListener;
import com.selsadex.straitstimes.location.LocationAddress;
import com.selsadex.straitstimes.model.TipoffGallery;
import com.selsadex.straitstimes.upload.VolleyMultipartRequest;
import com.selsadex.straitstimes.upload.VolleyUploadSingleton;
import com.selsadex.straitstimes.views.adapters.TipoffGalleryAdapter;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TipoffActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback,
        TipoffGalleryListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

	View _toolbarTitleLayout;
	STTextView _titleText;

	private View contributeButton;
	EditText messageText;
	EditText contactInfoText;
    View progressBarLayout;
    View uploadProgressLayout;
    RecyclerView recyclerViewGallery;
    TipoffGalleryAdapter tipoffGalleryAdapter;
	/**
	 * Keys read from the JSON reply body in the upload success listener.
	 */
	static final String MESSAGE = "message";
	static final String STATUS = "status";

    /**
     * Filesystem path of the item most recently picked, taken from the MediaStore DATA column in
     * onActivityResult.
     */
    String imgDecodableString;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Working folder on external storage for re-encoded images and videos; onCreate creates it,
     * and it is created again on demand when missing.
     */
    String tempFolderPath;
    /**
     * Stamp appended to the device id so every request of one submission carries the same deviceId
     * value; it is set lazily and cleared once a submission has been queued.
     */
    String timeHHMM;
    FFmpeg ffmpeg;
    /**
     * Output path of the latest FFmpeg job: the temp folder plus the picked file's name.
     */
    String videoDestPath;
    /**
     * True from FFmpeg onStart until success, failure or a kill in removeGallery; while it is
     * true, the submit button does nothing.
     */
    boolean isVideoCompressing = false;
    String androidDeviceId;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Request code for the resolution screen of the location services connection.
     */
    private final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	/**
	 * Multipart form field names sent with the requests.
	 */
	final String PARAM_DEVICE_ID = "deviceId";
	final String PARAM_MESSAGE = "message";
	final String PARAM_LOCATION = "location";
	final String PARAM_EMAIL = "email";
	final String PARAM_MOBILE_NUM = "mobile";
	View locationLayout;
	EditText locationText;
	private Button locationButton;
	/**
	 * Latest fix from the fused provider, passed to the reverse geocoder.
	 */
	private double currentLatitude;
	private double currentLongitude;
    /**
     * Set when a request is queued and cleared by the first response or error that arrives; while
     * set, a second submit is ignored.
     */
    private boolean isUploadingInProgress = false;

    /**
     * Temp paths of re-encoded images and videos; each path is added only once.
     */
    private ArrayList<String> imageNameList = new ArrayList<>();
    private ArrayList<String> videoNameList = new ArrayList<>();
    private final String TAG = TipoffActivity.class.getSimpleName();
    /**
     * Four media slots. An empty gallery path marks a free slot, and the slot index is both the
     * picker request code and the adapter position.
     */
    ArrayList<TipoffGallery> galleryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tipoff);
        _toolbarTitleLayout = findViewById(R.id.title_layout);
        _titleText = (STTextView) findViewById(R.id.tv_title);
        _titleText.setText(getResources().getString(R.string.tipoff));
        contributeButton = findViewById(R.id.contributeButton);
        messageText = (EditText) findViewById(R.id.et_description);
        contactInfoText = (EditText) findViewById(R.id.et_contact_info);
        progressBarLayout = findViewById(R.id.progressBarLayout);
        locationText = (EditText) findViewById(R.id.et_location);
        locationButton = (Button) findViewById(R.id.button_location);
        recyclerViewGallery = (RecyclerView) findViewById(R.id.recycler_view_gallery);
        // Starts loading the FFmpeg binary at creation, so it is in place before a video is
        // picked.
        loadFFMpegBinary();
        recyclerViewGallery.setHasFixedSize(true);
        // The horizontal thumbnail strip uses a layout manager that logs and skips
        // IndexOutOfBoundsException during layout, because the adapter's list is swapped in
        // clearForm.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewGallery.setLayoutManager(linearLayoutManager);
        galleryList = getDummyGalleryList();
        tipoffGalleryAdapter = new TipoffGalleryAdapter(this, galleryList, this);
        recyclerViewGallery.setAdapter(tipoffGalleryAdapter);
        uploadProgressLayout = findViewById(R.id.uploadProgressLayout);

        locationLayout = findViewById(R.id.ll_location);
        // ANDROID_ID is the prefix of the deviceId field in every request.
        androidDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        contributeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);

        // Location input is shown only on Marshmallow and above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }

        // Temp path is the external storage root, then the feed root folder, then "temp".
        tempFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + FeedConstants.SEPARATOR +
                FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + "temp";
        File tempFolder = new File(tempFolderPath);
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }

        TypefaceHelper.applyFont(this, "CuratorHeadSTRegular.otf", new TextView[]{_titleText});
        _toolbarTitleLayout.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // delete old tipOff folder
        AutoDeleteOldPapers.instance.deleteTipOffFolder(this);
        comScore.setAppContext(this.getApplicationContext());
    }

    /**
     * Builds four new slots, each with an empty path and marked as a photo; every other method
     * uses the empty path to recognise an unused slot. New objects are made on each call, so a
     * reset drops everything the old slots held.
     */
    private ArrayList<TipoffGallery> getDummyGalleryList() {
        ArrayList<TipoffGallery> galleryList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TipoffGallery tipoffGallery = new TipoffGallery();
            tipoffGallery.setGalleryPath("");
            tipoffGallery.setPhoto(true);
            galleryList.add(tipoffGallery);
        }
        return galleryList;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out animation on every way out, including the title tap and the home
        // item.
        overridePendingTransition(R.anim.slide_from_left_and_fade_in, R.anim.slide_to_right_and_fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles a pick from chooseGallery, whose request code is the slot index: a pick for slot 2
     * arrives as requestCode 2 and updates galleryList.get(2). A null data intent, such as a
     * cancelled pick, is ignored, and any exception inside, including a failed query, is caught
     * and logged.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            try {
                // When an Image is picked
                Uri imgpath = data.getData();
                // Get the Image from data
                String[] filePathColumn = {
                        MediaStore.Images.Media.DATA
                };
                // Get the cursor
                Cursor cursor = getContentResolver().query(imgpath, null, null, null, null);

                // Move to first row
                cursor.moveToFirst();
                // The file name is the last piece after splitting the path on "/", e.g.
                // "/sdcard/DCIM/clip.mp4" gives "clip.mp4".
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
                String[] imagePathArray = imgDecodableString.split("/");
                cursor.close();

                // Image and video are told apart by the URI text; a content URI containing
                // "/images/media/" takes this branch.
                if (imgpath.toString().contains("images")) {
                    // Size in MB is bytes / 1048576. A 3,145,728-byte file gives 3.0 and goes to
                    // SaveImageAsync, while a 1 MB file is used in place without a copy.
                    double imageFileSize = getFileSizeInMB(new File(imgDecodableString));
                    if (imageFileSize <= 2.0) {
                        // A request code past the last slot is ignored for images.
                        if(galleryList.size() > requestCode) {
                            TipoffGallery tipoffGallery = galleryList.get(requestCode);
                            boolean isBcgPathZero = false;
                            for(TipoffGallery gallery : galleryList) {
                                // A path already held by any slot, matched here as a substring, is
                                // not set again, so one image cannot fill two slots; the adapter
                                // is refreshed either way.
                                if(gallery.getGalleryPath().contains(imgDecodableString)) {
                                    isBcgPathZero = true;
                                }
                            }
                            if(!isBcgPathZero) {
                                tipoffGallery.setGalleryPath(imgDecodableString);
                                galleryList.set(requestCode, tipoffGallery);
                            }
                            tipoffGalleryAdapter.notifyItemChanged(requestCode);
                        }
                    }
                    if(imageFileSize > 2.0) {
                        // The slot index travels to the worker as a string and is parsed back in
                        // doInBackground.
                        new SaveImageAsync().execute(imgDecodableString, String.valueOf(requestCode));
                    }
                } else if (imgpath.toString().contains("video")){
                    File tmpDestpath = new File(tempFolderPath);
                    if(!tmpDestpath.exists()) {
                        tmpDestpath.mkdirs();
                    }
                    if(imagePathArray.length > 0) {
                        // The output keeps the source's file name inside the temp folder, e.g.
                        // temp/clip.mp4.
                        videoDestPath = tempFolderPath + FeedConstants.SEPARATOR + imagePathArray[imagePathArray.length - 1];
                    } else {
                        videoDestPath = tempFolderPath + FeedConstants.SEPARATOR + "output.mp4";
                    }

                    TipoffGallery tipoffGallery = galleryList.get(requestCode);
                    boolean isBcgPathZero = false;
                    for(TipoffGallery gallery : galleryList) {
                        // For videos the duplicate test is an exact, case-insensitive match,
                        // unlike the substring test used for images.
                        if(gallery.getGalleryPath().equalsIgnoreCase(imgDecodableString)) {
                            isBcgPathZero = true;
                        }
                    }
                    if(!isBcgPathZero) {
                        // The slot is marked as a video and shows the original path at once; the
                        // re-encoded path replaces it only in onSuccess.
                        tipoffGallery.setPhoto(false);
                        tipoffGallery.setGalleryPath(imgDecodableString);
                        galleryList.set(requestCode, tipoffGallery);
                        tipoffGalleryAdapter.notifyItemChanged(requestCode);

                        String videoPath = imgDecodableString;
                        File videoFile = new File(videoPath);
                        if (videoFile.exists()) {
                            // Videos over 20 MB stay in the slot with their original path and are
                            // not re-encoded.
                            final boolean isSizeExceeds = isFileSizeExceeded(videoFile);
                            if(!isSizeExceeds) {
                                if(!isBcgPathZero) {
                                    try {
                                        if(ffmpeg == null) {
                                            ffmpeg = FFmpeg.getInstance(this);
                                        }
                                        // Paths are passed as separate arguments so that spaces in them are kept
                                        final String destPath = videoDestPath;
                                        // -y lets FFmpeg overwrite an existing output file of the
                                        // same name; no other options are given, so the output
                                        // format follows from the file extension.
                                        String[] params = new String[]{"-y", "-i", imgDecodableString, destPath};
                                        ffmpeg.execute(params, new ExecuteBinaryResponseHandler() {
                                            @Override
                                            public void onFailure(String s) {
                                                // On failure the slot keeps the original video path
                                                // set above, so the original file is what gets
                                                // uploaded.
                                                progressBarLayout.setVisibility(View.GONE);
                                                isVideoCompressing = false;
                                            }

                                            @Override
                                            public void onSuccess(String s) {
                                                progressBarLayout.setVisibility(View.GONE);
                                                isVideoCompressing = false;
                                                TipoffGallery gallery = galleryList.get(requestCode);
                                                // destPath is this command's own output, even if
                                                // another video was chosen meanwhile.
                                                gallery.setGalleryPath(destPath);
                                                galleryList.set(requestCode, gallery);
                                                // The temp path is recorded only once, even if the
                                                // same output is produced twice.
                                                if(!videoNameList.contains(destPath)) {
                                                    videoNameList.add(destPath);
                                                }
                                            }

                                            @Override
                                            public void onProgress(String s) {
                                            }

                                            @Override
                                            public void onStart() {
                                                // Showing the spinner and setting the flag here
                                                // blocks submit until the job ends.
                                                progressBarLayout.setVisibility(View.VISIBLE);
                                                isVideoCompressing = true;
                                            }

                                            @Override
                                            public void onFinish() {
                                            }
                                        });
                                    } catch (FFmpegCommandAlreadyRunningException e) {
                                    }
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the title bar closes the screen; the switch below still runs, but no case
        // matches.
        if (v == _toolbarTitleLayout) {
            finish();
        }

        switch (v.getId()) {
            case R.id.contributeButton:
                // Submit goes ahead only with a valid contact field, no video job running and no
                // request in flight; the button stays disabled until a listener re-enables it.
                if (isFormValidated() && !isVideoCompressing) {
                    if(!isUploadingInProgress) {
                        contributeButton.setEnabled(false);
                        if (isPhotoOrVideoPresent()) {
                            prepareUpload();
                        } else {
                            // Without media, a single text-only POST is sent, then the stamp is
                            // cleared so the next submission gets a new one.
                            switchRequestQueueToUpload(null, getFormParams(), false);
                            timeHHMM = null;
                        }
                    }
                }
                break;
            case R.id.button_location:
                loadGoogleApiClient();
                break;
        }
    }

    /**
     * Queues one request per non-empty slot. With slots 0 and 2 filled, two POSTs go out: the
     * first carries message, contact and location, and the second carries only deviceId. Both have
     * the same deviceId, because timeHHMM is set once here and cleared only after the loop reaches
     * the last slot.
     */
    private void prepareUpload() {  // Upload each selected photo or video
        try {
            uploadProgressLayout.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(timeHHMM)) {
                timeHHMM = Util.getCurrentTimeHHMM();
            }

            for(TipoffGallery gallery : galleryList) {
                if(!gallery.getGalleryPath().isEmpty()) {
                    HashMap<String, String> params = new HashMap<>();
                    if (galleryList.indexOf(gallery) == 0) { // upload text params only in first index image
                        params = getFormParams();
                    } else {
                        if(TextUtils.isEmpty(timeHHMM)) {
                            timeHHMM = Util.getCurrentTimeHHMM();
                        }
                        params.put(PARAM_DEVICE_ID, androidDeviceId + timeHHMM);
                    }
                    switchRequestQueueToUpload(new File(gallery.getGalleryPath()), params, gallery.isPhoto());
                }

                // timeHHMM is cleared after the last slot, so the next submission gets a new stamp.
                if(galleryList.indexOf(gallery) == galleryList.size() - 1) {
                    timeHHMM = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deviceId is always sent. Message and location are sent only when non-blank after trimming,
     * but the untrimmed text is what goes out. The contact goes under mobile if Util accepts it as
     * a phone number, otherwise under email. timeHHMM is set here when empty, and prepareUpload
     * relies on it for the shared stamp.
     */
    private HashMap<String, String> getFormParams() {
        HashMap<String, String> params = new HashMap<>();
        if(TextUtils.isEmpty(timeHHMM)) {
            timeHHMM = Util.getCurrentTimeHHMM();
        }
        params.put(PARAM_DEVICE_ID, androidDeviceId + timeHHMM);
        if (!messageText.getText().toString().trim().equals("")) {
            params.put(PARAM_MESSAGE, messageText.getText().toString());
        }
        if (!contactInfoText.getText().toString().trim().equals("")) {
            if (Util.isValidPhoneNumber(contactInfoText.getText().toString())) {
                params.put(PARAM_MOBILE_NUM, contactInfoText.getText().toString());
            } else {
                params.put(PARAM_EMAIL, contactInfoText.getText().toString());
            }
        }
        if (!locationText.getText().toString().trim().equals("")) {
            params.put(PARAM_LOCATION, locationText.getText().toString());
        }
        return params;
    }

    /**
     * Returns true as soon as one slot has a non-empty path; a null list counts as no media.
     */
    private boolean isPhotoOrVideoPresent() {
        if(galleryList != null) {
            for(TipoffGallery gallery : galleryList) {
                if(!gallery.getGalleryPath().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *
     * @param uploadFile - File in upload
     * @param params - Parameter list
     * @param isPhoto  - is an Image or Video
     */
    private void switchRequestQueueToUpload(final File uploadFile, final HashMap<String, String> params, final boolean isPhoto) {
        try {
            // Marked before queuing; the listeners below clear it.
            isUploadingInProgress = true;
			// The token is passed as a query parameter. Each call builds a new request object, so
			// several filled slots mean several independent POSTs.
			String validatedURL = String.format(
                    "https://pdf.newspaper.example/mobileapi/api/tipoff?token=%s",
                    Util.getToken());

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, validatedURL, new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            // The body must parse as JSON; if parsing fails, the error is logged
                            // and the form keeps its input.
                            String resultResponse = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(resultResponse);
                                // The form is cleared only when the reply has a "status" key. Any
                                // other reply keeps the user's input, but the button is re-enabled
                                // and the upload flag reset in finally either way.
                                if (jsonObject.has(STATUS) && jsonObject.getString(STATUS) != null) {
                                    if (jsonObject.has(MESSAGE)) {
                                        Toast.makeText(TipoffActivity.this, jsonObject.getString(MESSAGE), Toast.LENGTH_LONG).show();
                                    }
                                    clearForm(); // calling form clearance here
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when parsing fails, so the button always comes back
                                // after a reply.
                                isUploadingInProgress = false;
                                contributeButton.setEnabled(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                isUploadingInProgress = false;
                                // On an error the form is kept. The error body is only parsed, and
                                // the flag and button are reset so the user can submit again.
                                NetworkResponse response = error.networkResponse;
                                if (response != null) {
                                    String resultResponse = new String(response.data);
                                    try {
                                        new JSONObject(resultResponse);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else if (error.getClass().equals(TimeoutError.class)
                                        || !error.getClass().equals(NoConnectionError.class)) {
                                }
                                error.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                contributeButton.setEnabled(true);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> customParams = new HashMap<>();
                    // A null params map sends no form fields instead of failing.
                    return (params != null ? params : customParams);
                }

                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    try {
                        if (uploadFile != null && isPhoto) {
                            params.put("file", new DataPart("tipoff.jpg", FileUtils.readFileToByteArray(uploadFile), "image/jpeg"));
                        } else if (uploadFile != null && !isPhoto) {
                            params.put("file", new DataPart("tipoff.mp4", FileUtils.readFileToByteArray(uploadFile), "video/mp4"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return params;
                }
            };
            // The request goes into the shared queue, and Volley delivers its listeners on the
            // main thread.
            VolleyUploadSingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the contact field decides the result: it must be non-empty and pass either
     * Util.isValidPhoneNumber or Util.isValidEmail. An empty message gets an error hint on its
     * field but does not make the result false.
     */
    private boolean isFormValidated() {
        boolean isSuccess = true;

        if (messageText.getText().toString().length() == 0) {
            messageText.setError("Message cannot be empty!");
        }

        if (contactInfoText.getText().toString().length() == 0) {
            contactInfoText.setError("Email or Mobile number is required!");
            isSuccess = false;
        } else {
            if (Util.isValidPhoneNumber(contactInfoText.getText().toString())) {
            } else if (Util.isValidEmail(contactInfoText.getText().toString())) {
            } else {
                contactInfoText.setError("Please enter valid mobile number or email address!");
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * Resets the fields and swaps in four new slots, which setList hands to the adapter. The
     * location button reappears so a new fix can be fetched; timeHHMM is left as it is.
     */
    private void clearForm() {
        messageText.setText("");
        contactInfoText.setText("");
        uploadProgressLayout.setVisibility(View.GONE);
        locationText.setText("");
        locationButton.setVisibility(View.VISIBLE);
        galleryList = getDummyGalleryList();
        tipoffGalleryAdapter.setList(galleryList);
    }

    /**
     * Maps a source path to a file of the same name in the temp folder, e.g. "/sdcard/DCIM/a.jpg"
     * to temp/a.jpg. Returns null if the folder is missing and cannot be created.
     */
    private File getOutputMediaFile(String imgDecodableString) {
        File mediaFile = null;
        String[] imagePathArray = imgDecodableString.split("/");

        if(imagePathArray != null && imagePathArray.length > 0) {
            String imageName = imagePathArray[imagePathArray.length - 1];
            BitmapFactory.decodeFile(imgDecodableString);

            File mediaStorageDir = new File(tempFolderPath);
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            File mediaStorageFile = new File(tempFolderPath + FeedConstants.SEPARATOR + imageName);
            mediaFile = mediaStorageFile;
        }
        return mediaFile;
    }

    /**
     * Runs on the AsyncTask worker thread. The original is copied first and then overwritten with
     * a re-encoded bitmap; the slot and the adapter are updated on the main thread.
     */
    private void storeImage(String imagePath, final int index) {
        File destImageFile = getOutputMediaFile(imagePath);
        if (destImageFile == null) {
            return;
        }
        File orgFile = new File(imagePath);
        String path = destImageFile.getAbsolutePath();
        File file = new File(path);
        try {
            // An older file of the same name is removed first, then the original is copied over
            // byte for byte.
            if(file.exists()) {
                file.delete();
            }
            FileUtils.copyFile(orgFile, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The lists belong to the main thread, which reads them when the user submits.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!imageNameList.contains(destImageFile.getAbsolutePath())) {
                    imageNameList.add(destImageFile.getAbsolutePath());
                }
                if(galleryList.size() > index) {
                    TipoffGallery tipoffGallery = galleryList.get(index);
                    boolean isBcgPathZero = false;
                    for(TipoffGallery gallery : galleryList) {
                        // Uses the same substring duplicate test as onActivityResult; if another
                        // slot already holds this temp path, this slot is left unchanged.
                        if(gallery.getGalleryPath().contains(destImageFile.getAbsolutePath())) {
                            isBcgPathZero = true;
                        }
                    }
                    if(!isBcgPathZero) {
                        tipoffGallery.setGalleryPath(destImageFile.getAbsolutePath());
                        galleryList.set(index, tipoffGallery);
                    }
                }
            }
        });

        if (destImageFile == null) {
            return;
        } else {
            try {
                // The slot path already points at this file, so it is rewritten in place by the
                // re-encode below.
                FileOutputStream fileOutputStream = new FileOutputStream(destImageFile);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decodes at full 32-bit colour before compressing.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                // The format is chosen by substring in the path at quality 90. A file matching
                // neither "jpg"/"jpeg" nor "png" is written back as the plain byte copy, as
                // opening the stream has emptied it.
                if (imagePath.contains("jpg") || imagePath.contains("jpeg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                } else if (imagePath.contains("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                } else {
                    FileUtils.copyFile(orgFile, fileOutputStream);
                }
                fileOutputStream.close();
                // The thumbnail is refreshed only after the stream is closed, so the adapter reads
                // the finished file.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipoffGalleryAdapter.notifyItemChanged(index);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The home item closes the screen, and the event still goes on to super.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns bytes / 1,048,576. A file that is missing has length 0 and reports 0.0, which every
     * caller treats as within its limit.
     */
    private double getFileSizeInMB(File videoPathFile) {
        double fileSizeInMB = 0;
        try {
            long length = videoPathFile.length();
            if (length != 0) {
                fileSizeInMB = (double) length / (1024 * 1024);
            }
            return fileSizeInMB;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileSizeInMB;
    }

    private boolean isFileSizeExceeded(File videoPathFile) {
        // Exactly 20.0 MB is still allowed; a 25 MB video returns true.
        if(getFileSizeInMB(videoPathFile) <= 20.0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the FFmpeg binary at start-up. The handlers do nothing, and
     * FFmpegNotSupportedException on an unsupported device is dropped.
     */
    private void loadFFMpegBinary() {
        FFmpeg ffmpeg1 = FFmpeg.getInstance(this);
        try {
            ffmpeg1.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
        }
    }

    /**
     * Called by the adapter for a slot. The slot index is the request code, which onActivityResult
     * uses to find the slot; the type string asks for both images and videos.
     */
    @Override
    public void chooseGallery(int index) {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/* video/*");
            startActivityForResult(pickIntent, index);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs storeImage on a worker thread; its params are the source path and the slot index as a
     * string, e.g. ("/sdcard/a.jpg", "2").
     */
    class SaveImageAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            storeImage(params[0], Integer.parseInt(params[1]));
            return null;
        }

        @Override
        protected void onPostExecute(String string) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Nothing follows a grant here; the lookup runs again only when onConnected is next
            // called.
            case REQUEST_CODE_PERMISSION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    /**
     * With GPS turned off, the system location settings are opened and nothing else happens, so
     * the user must tap again. Otherwise a new client is built on each tap, and connect leads to
     * onConnected. The request asks for high-accuracy fixes every 10 s, at most one per second.
     */
    void loadGoogleApiClient() {
        try {
            LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);
            if(!service.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

                // Create the LocationRequest object
                mLocationRequest = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(10 * 1000)        // 10 seconds, in milliseconds
                        .setFastestInterval(1 * 1000); // 1 second, in milliseconds
                mGoogleApiClient.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 6 and above, asks for location permission when neither fine nor coarse is
     * granted; the prompt is asynchronous and its answer is not awaited here. Uses the last known
     * fix if there is one, otherwise subscribes to updates that arrive in onLocationChanged;
     * either way the address lookup reports back to GeocoderHandler.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            REQUEST_CODE_PERMISSION);
                }
            }

            Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);

            if(mLastLocation == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient, mLocationRequest, this);
            } else {
                currentLatitude = mLastLocation.getLatitude();
                currentLongitude = mLastLocation.getLongitude();
                LocationAddress.getAddressFromLocation(currentLatitude, currentLongitude,
                        this, new GeocoderHandler());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A resolvable failure opens the resolution screen with code 9000; any other failure only logs
     * its error code.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Error", "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    /**
     * Updates keep arriving until onPause removes them, so each new fix sets off a new lookup and
     * rewrites the location field.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        LocationAddress.getAddressFromLocation(currentLatitude, currentLongitude,
                TipoffActivity.this, new GeocoderHandler());
    }

    /**
     * Handles the geocoder result: only what == 1 is acted on, taking the "address" string from
     * the bundle. The location button is hidden even when the address is empty, and in that case
     * the field keeps its text.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    if(!TextUtils.isEmpty(locationAddress)) {
                        locationText.setText(locationAddress);
                    }
                    locationButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after the location button has been used.
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Wraps layout so that an out-of-range position during a list swap is logged and skipped
     * instead of crashing.
     */
    class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context, int horizontal, boolean b) {
            super(context, horizontal, b);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException error) {
                Log.e(TAG, "meet a IOOBE in RecyclerView");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports to the app object that this screen left the foreground; onResume reports its
        // return.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
        // Stops updates and disconnects. onResume reconnects a client built earlier, which runs
        // onConnected again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(getClass().getSimpleName());
        comScore.onEnterForeground();
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Empties a slot; a position past the end is ignored. For a video slot, any running FFmpeg
     * command is killed, even one started for another slot, and the flag is cleared here. The
     * recycled view pool is dropped and the whole strip is redrawn.
     */
    @Override
    public void removeGallery(int position) {
        if(galleryList.size() > position) {
            TipoffGallery tipoffGallery = galleryList.get(position);
            if(!tipoffGallery.isPhoto()) {  // Checking for video file if exist on processing and cancel the process
                progressBarLayout.setVisibility(View.GONE);
                if(ffmpeg != null && ffmpeg.isFFmpegCommandRunning()) {
                    ffmpeg.killRunningProcesses();
                    // A killed command reports neither success nor failure.
                    isVideoCompressing = false;
                }
            }
            tipoffGallery.setGalleryPath("");
            galleryList.set(position, tipoffGallery);
            recyclerViewGallery.getRecycledViewPool().clear();
            tipoffGalleryAdapter.notifyDataSetChanged();
        }
    }
}
