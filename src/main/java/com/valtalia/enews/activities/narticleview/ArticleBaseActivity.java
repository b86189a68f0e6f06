package com.valtalia.enews.activities.narticleview;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import unnamed.Issue;
import unnamed.IssueManager;
import unnamed.ResStrings;

/**
 * The phone article screen: the article pages of the issue named by the "issueId" extra (an issue
 * already in IssueManager), in the article page fragment of its layout. An issue that is not there is logged,
 * told and the screen closes.
 */
public class ArticleBaseActivity extends AppCompatActivity {

    public static final String TAG = ArticleBaseActivity.class.getName();
    public String issueId;
    public String parentActivity;
    public Issue issue;

    public void onExtrasInjected() {
        issue = issueId == null ? null : IssueManager.getInstance().get(issueId);
    }

    public void onViewsInjected() {
        if (issue == null) {
            LogInstrumentation.e(TAG, "No issue for id " + issueId);
            Toast.makeText(this, ResStrings.error_opening_issue, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
