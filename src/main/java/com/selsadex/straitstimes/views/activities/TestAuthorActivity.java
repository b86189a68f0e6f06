/*
 * Builds a demonstration list of three hard-coded authors and renders each one, entirely in code,
 * as a horizontal row inside the author_layout_row container. A row holds a name, a designation, a
 * Twitter icon and an email icon, in that order. Each icon gets its image and padding only when
 * the author has the matching handle or email. Clicking an icon only writes a debug log. Unlike
 * the other screens, this activity reports nothing to StraitsTimesApp or comScore; it only records
 * start-up trace times and starts a DMP session in onStart.
 */
package com.selsadex.straitstimes.views.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TestAuthorActivity extends BaseActivity {
    private final String TAG = TestAuthorActivity.class.getSimpleName();
    /**
     * This is the container that receives one row per author. It must exist in
     * activity_test_author, or the addView calls below fail.
     */
    private LinearLayout mAuthorRowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime( "com.selsadex.straitstimes.views.activities.TestAuthorActivity" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_author);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mAuthorRowLayout = (LinearLayout) findViewById(R.id.author_layout_row);

        // The sample authors set only name, email and designation. None of them calls
        // setTwitterHandler.
        List<Author> authorList = new ArrayList<>();

        Author author_1 = new Author();
        author_1.setName("Jordan Lee");
        author_1.setEmail("jordan@news.example");
        author_1.setDesignation("Law correspondent");

        Author author_2 = new Author();
        author_2.setName("Sam Ong");
        author_2.setEmail("sam@news.example");
        author_2.setDesignation("Indonesia Bureau Chief");

        Author author_3 = new Author();
        author_3.setName("Robin Goh");
        author_3.setEmail("robin@news.example");
        author_3.setDesignation("Economics correspondent");

                authorList.add(author_1);
                authorList.add(author_2);
                authorList.add(author_3);

        for (Author singleAuthor : authorList) {
            // Null entries are skipped. An author whose name is null gets no row at all, not just
            // a missing name.
            if (singleAuthor != null) {

                final LinearLayout rowLayout = new LinearLayout(this);// Create LinearLayout

                rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                if (singleAuthor.getName() != null) {

                    // Each row spans the container's width. The 20 margins are raw pixels, not dp,
                    // so they look narrower on denser screens.
                    LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    rowLayoutParams.setMargins(20, 0, 20, 0);
                    rowLayoutParams.weight = 1;
                    rowLayout.setLayoutParams(rowLayoutParams);
                    rowLayout.requestLayout();

                    final TextView author_name = new TextView(this);
                    author_name.setText(singleAuthor.getName());
                    author_name.setTextColor(Color.parseColor("#666666"));
                    // Padding is in pixels. setTextSize(17) uses scaled pixels, so the text
                    // follows the user's font-size setting.
                    author_name.setPadding(10, 20, 0, 0);
                    author_name.setTextSize(17);
                    // Every row's name view gets the same id, so ids repeat across rows, and
                    // findViewById on the container returns only the first row's view.
                    author_name.setId(R.id.tvAuthorName);
                    TypefaceHelper.applyFont(TestAuthorActivity.this, "SelaneWebSTThirty.ttf", author_name);

                    // The name view has no explicit params and takes the row's default
                    // wrap-content params. With weight 1, the designation takes the remaining
                    // width and pushes the icons to the right edge.
                    LinearLayout.LayoutParams eachAuthorLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    eachAuthorLayoutParams.weight = 1;

                    TextView author_designation = new TextView(this);
                    author_designation.setText(singleAuthor.getDesignation());
                    author_designation.setTextColor(Color.parseColor("#666666"));
                    // The text is always set, but padding is added only for a non-empty
                    // designation, so a blank one adds no space.
                    if (!TextUtils.isEmpty(singleAuthor.getDesignation()))
                        author_designation.setPadding(30, 15, 0, 0);
                    author_designation.setTextSize(17);
                    author_designation.setId(R.id.tvAuthorDesignation);
                    author_designation.setLayoutParams(eachAuthorLayoutParams);
                    TypefaceHelper.applyFont(TestAuthorActivity.this, "SelaneWebSTOne.ttf", author_designation);

                    // The icon box is 40 by 35 dp, converted to pixels through Util using the
                    // density stored in STArticlesManager.
                    LinearLayout.LayoutParams twitterIconLayoutParams = new LinearLayout.LayoutParams(
                            (int) Util.convertDpToPixel(40, STArticlesManager.getDensity()),
                            (int) Util.convertDpToPixel(35, STArticlesManager.getDensity())
                    );

                    ImageView author_twitter = new ImageView(this);
                    author_twitter.setId(R.id.ivAuthorTwitter);
                    // Without a handle, the view keeps its fixed box size but shows no image, so
                    // it still takes up space in the row.
                    if (!TextUtils.isEmpty(singleAuthor.getTwitterHandler())) {
                        author_twitter.setPadding(40, 10, 10, 0);
                        author_twitter.setImageResource(R.drawable.twitter);
                    }
                    author_twitter.setLayoutParams(twitterIconLayoutParams);
                    // Both icon click handlers only log. No sharing or mail action is started.
                    author_twitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "Twitter clicked...");
                        }
                    });

                    LinearLayout.LayoutParams emailIconLayoutParams = new LinearLayout.LayoutParams(
                            (int) Util.convertDpToPixel(40, STArticlesManager.getDensity()),
                            (int) Util.convertDpToPixel(35, STArticlesManager.getDensity())
                    );

                    ImageView authorEmail = new ImageView(this);
                    authorEmail.setId(R.id.ivAuthorEmail);
                    if (!TextUtils.isEmpty(singleAuthor.getEmail())) {
                        authorEmail.setPadding(50, 10, 10, 0);
                        authorEmail.setImageResource(R.drawable.email);
                    }
                    authorEmail.setLayoutParams(emailIconLayoutParams);
                    authorEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "Email clicked...");
                        }
                    });

                    // The order of addView sets the left-to-right order: name, designation,
                    // Twitter, email.
                    rowLayout.addView(author_name);
                    rowLayout.addView(author_designation);
                    rowLayout.addView(author_twitter);
                    rowLayout.addView(authorEmail);

                    mAuthorRowLayout.addView(rowLayout);
                }
            }
        }
    }

    /**
     * Only the superclass runs here, so foreground tracking is not updated when this screen
     * pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime( "com.selsadex.straitstimes.views.activities.TestAuthorActivity" );
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime( "com.selsadex.straitstimes.views.activities.TestAuthorActivity" );
        super.onStart();
        // The DMP session starts only when the singleton exists, the same rule SplashActivity
        // follows.
        if(DMPSingleton.getInstance() != null ) {
            DMPSingleton.getInstance().startSession();
        }
    }
}
