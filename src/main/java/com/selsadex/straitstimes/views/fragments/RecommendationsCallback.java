/*
 * Turns a recommendation response into the fragment's recommendation list. A null or empty result
 * hides the header and the list. Otherwise entries are split by isPaid into two titled groups and
 * shown through OutbrainArticlesAdapter in a vertical list. The fragment is reached only through
 * the timer's fragment field; this class writes its package-visible views and reads mLevel2 and
 * mSectionId.
 */
package com.selsadex.straitstimes.views.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.selsadex.straitstimes.model.OutbrainHeader;
import com.selsadex.straitstimes.views.adapters.OutbrainArticlesAdapter;

import java.util.ArrayList;
import java.util.List;

class RecommendationsCallback implements RecommendationsListener {
    final OutbrainCountDownTimer timer;

    RecommendationsCallback(OutbrainCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onOutbrainRecommendationsSuccess(final OBRecommendationsResponse response) {
        List<OBRecommendation> obRecommendations = response.getAll();
        if (obRecommendations == null || obRecommendations.size() == 0) {
            timer.fragment.mOBRecommendedLayout.setVisibility(View.INVISIBLE);
            timer.fragment.mOBRecyclerView.setVisibility(View.GONE);
        } else {
            timer.fragment.mOBRecommendedLayout.setVisibility(View.VISIBLE);
            timer.fragment.mOBRecyclerView.setVisibility(View.VISIBLE);
            List<OutbrainHeader> outbrainHeaders = new ArrayList<>();
            List<OBRecommendation> sectionArticle = new ArrayList<>();
            List<OBRecommendation> outbrainArticle = new ArrayList<>();
            // Non-paid entries form the first group and paid ones the second, and each group keeps
            // the response's order.
            for (OBRecommendation rec : obRecommendations) {
                if (!rec.isPaid())
                    sectionArticle.add(rec);
                else
                    outbrainArticle.add(rec);
            }
            if (sectionArticle != null && sectionArticle.size() > 0) {
                OutbrainHeader outbrainHeader = new OutbrainHeader();
                outbrainHeader.setTitle("MORE FROM THE DAILY PAPER");
                outbrainHeader.setObRecommendations(sectionArticle);
                outbrainHeaders.add(outbrainHeader);
            }
            if (outbrainArticle != null && outbrainArticle.size() > 0) {
                OutbrainHeader outbrainHeader = new OutbrainHeader();
                outbrainHeader.setTitle("FROM AROUND THE WEB");
                outbrainHeader.setObRecommendations(outbrainArticle);
                outbrainHeaders.add(outbrainHeader);
            }
            // At least one group exists here, because every recommendation lands in one of the two
            // lists.
            if (outbrainHeaders != null && outbrainHeaders.size() > 0) {

                OutbrainArticlesAdapter oba = new OutbrainArticlesAdapter(timer.fragment.getActivity(), outbrainHeaders, timer.fragment.mLevel2, timer.fragment.mSectionId);
                timer.fragment.mOBRecyclerView.setLayoutManager(new LinearLayoutManager(timer.fragment.getContext()));
                // Nested scrolling is turned off so the list scrolls with the article's
                // NestedScrollView instead of on its own.
                timer.fragment.mOBRecyclerView.setNestedScrollingEnabled(false);
                timer.fragment.mOBRecyclerView.setAdapter(oba);
                oba.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored, so the header keeps the invisible state set in onCreateView.
     */
    @Override
    public void onOutbrainRecommendationsFailure(final Exception error) {
    }
}
