/*
 * Binds a list of articles into RecyclerView rows that show the headline, publish time, premium
 * marker and a thumbnail, and opens DetailArticleActivity when a row is tapped. loadAds requests
 * several banner ads that share one Correlator. As each load succeeds, it stores the ad view in
 * mAdmobView under the slot that matches its ad unit prefix. onBindViewHolder later moves those ad
 * views into every fifth row below maxAdIndex. Read-article ids come from STAppSession once, in
 * the constructor, and are used to dim headlines. setList replaces the rows and updateList appends
 * to them, and each refreshes the whole list.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.ads.AdmobView;
import com.selsadex.straitstimes.ads.AdsHelper;
import com.selsadex.straitstimes.util.AdUtils;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ArticleListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ArticleListRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    private List<Article> mArticleList = new ArrayList<>();
    /**
     * Highest row position animated so far by setAnimation; it starts at -1 so that position 0
     * still qualifies.
     */
    int lastPosition = -1;
    private int mSectionId = 0;
    private String mSectionTitle;
    private AdmobView mAdmobView;

    /**
     * Exclusive upper bound on positions that may hold an ad. The default of 25 allows positions
     * 5, 10, 15 and 20 until loadAds recomputes it.
     */
    int maxAdIndex = 25;


    /**
     * Only used to choose the "1" or "0" value of the "more_stories" extra sent to the detail
     * screen.
     */
    boolean mIsMoreStories = false;

    /**
     * Ids of articles already read. They are loaded once at construction, so ids cached later do
     * not dim rows in this adapter.
     */
    List<String> cachedArticleIds = new ArrayList<>();

    /**
     * The list reference is stored as given, so a later updateList appends into the caller's own
     * list.
     */
    public ArticleListRecyclerViewAdapter( Context context, List<Article> mArticleList, int sectionId, String sectionTitle ) {
        this.mContext = context;
        this.cachedArticleIds = STAppSession.getInstance(mContext).getCachedList("read_article_ids",String.class);
        this.mArticleList = mArticleList;
        this.mSectionId = sectionId;
        this.mSectionTitle = sectionTitle;
    }

    /**
     * Same as the other constructor, but also records whether these rows are "more stories" for
     * the click extras.
     */
    public ArticleListRecyclerViewAdapter( Context context, List<Article> mArticleList, int sectionId, String sectionTitle, boolean isMoreStories ) {
        this.mContext = context;
        this.cachedArticleIds = STAppSession.getInstance(mContext).getCachedList("read_article_ids",String.class);
        this.mArticleList = mArticleList;
        this.mSectionId = sectionId;
        this.mSectionTitle = sectionTitle;
        this.mIsMoreStories = isMoreStories;
    }

    /**
     * Requests numberOfAds ad views, each under its own inheadline slot prefix. Nothing happens
     * without a network or without a section title, which leaves mAdmobView null and every ad slot
     * hidden.
     */
    private void loadAds() {
        final Correlator correlator = new Correlator();
        if ( Util.isNetworkAvailable(mContext) && !TextUtils.isEmpty(mSectionTitle) ) {
            int numberOfAds = AdsHelper.getInHeadlineCount(mContext);
            // A count of zero from AdsHelper falls back to three ads.
            if ( numberOfAds == 0 ) {
                numberOfAds = 3;
            }
            mAdmobView = new AdmobView();
            // Each ad covers a five-row step. For example, 3 ads give 3*5+1 = 16, so positions 5,
            // 10 and 15 qualify.
            maxAdIndex = (numberOfAds * 5) + 1;
            for ( int i = 0; i < numberOfAds; i++ ) {
                String str;
                // The loop index picks the slot prefix; indexes past 4 reuse the first slot's
                // prefix.
                switch ( i ) {
                    case 0:
                        str = "/5908/STapp_android/inheadline1/";
                        break;
                    case 1:
                        str = "/5908/STapp_android/inheadline2/";
                        break;
                    case 2:
                        str = "/5908/STapp_android/inheadline3/";
                        break;
                    case 3:
                        str = "/5908/STapp_android/inheadline4/";
                        break;
                    case 4:
                        str = "/5908/STapp_android/inheadline5/";
                        break;
                    default:
                        str = "/5908/STapp_android/inheadline1/";
                        break;
                }

                // Each ad view accepts either a 320x50 or a 300x250 creative.
                final PublisherAdView publisherAdView =
                        AdsHelper.generateCorrelatorAdView(mContext, correlator, new AdSize(320, 50), new AdSize(300, 250));
                // The unit id is the slot prefix followed by a suffix derived from the section
                // title; onAdLoaded relies on that prefix to find the slot again.
                publisherAdView.setAdUnitId(str + "" + AdUtils.getSectionTitleForAd(mSectionTitle) );

                publisherAdView.setCorrelator(correlator);
                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                // Loads finish asynchronously, so slots fill in completion order, and rows bound
                // before their ad arrives show no ad until they are bound again.
                publisherAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(TAG, "On failed to load Ad:[" +publisherAdView.getAdUnitId() + "]=" + errorCode);
                    }


                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d(TAG, "Successfully load Ad:[" + publisherAdView.getAdUnitId()+ "]");
                        // set up adlayout
                        if ( publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline1/") ) {
                            mAdmobView.setInHeadline1(publisherAdView);
                        } else if ( publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline2/") ) {
                            mAdmobView.setInHeadline2(publisherAdView);
                        } else if ( publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline3/") ) {
                            mAdmobView.setInHeadline3(publisherAdView);
                        } else if ( publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline4/") ) {
                            mAdmobView.setInHeadline4(publisherAdView);
                        } else if ( publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline5/") ) {
                            mAdmobView.setInHeadline5(publisherAdView);
                        }
                    }
                });
                publisherAdView.loadAd(builder.build());
            }
        }
    }

    /**
     * Caches the row's child views, looked up once per inflated article_list_item layout.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row_container;
        STTextView tv_title;
        public View _imgPremium;
        TextView tv_publish_time;
        SimpleDraweeView iv_thumbnail;
        ImageView iv_article_clock;
        LinearLayout ll_article_time_photo;
        View mImageLayout;
        RelativeLayout _layoutAd;
        View item_layout;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            row_container = (LinearLayout) itemView.findViewById(R.id.row_container);
            tv_title = (STTextView) itemView.findViewById(R.id.article_title);
            _imgPremium = itemView.findViewById(R.id.imgPremium);
            tv_publish_time = (TextView) itemView.findViewById(R.id.article_publish_time);
            iv_thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.article_image);
            iv_article_clock = (ImageView) itemView.findViewById(R.id.iv_article_clock);
            ll_article_time_photo = (LinearLayout) itemView.findViewById(R.id.ll_article_time_photo);
            mImageLayout = itemView.findViewById(R.id.imageLayout);
            _layoutAd = (RelativeLayout) itemView.findViewById(R.id.layout_ad);
            item_layout = itemView.findViewById(R.id.layout_item);
        }
    }

    /**
     * Animates a row only the first time a higher position is bound, so scrolling back up does not
     * replay the animation.
     */
    private void setAnimation( View viewToAnimate, int position ) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if ( position > lastPosition ) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_up_from_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        int count = mArticleList == null ? 0 : mArticleList.size();
        return count;
    }

    @Override
    public int getItemViewType( int position ) {
        if ( position == 0 ) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onViewDetachedFromWindow( RecyclerView.ViewHolder holder ) {

    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position ) {
        final Article ArticleRow = mArticleList.get(position);
        final ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
        STTextView tv_title = articleViewHolder.tv_title;
        tv_title.setText(ArticleRow.getHeadline());
        TextView publish_time = articleViewHolder.tv_publish_time;
        // The code reads dateTime[1], so splitDate must return at least two parts.
        final String[] dateTime = Util.splitDate(ArticleRow.getPublicationDate());
        String str_date = Util.getFormattedDateTime(dateTime, false);
        String str_time = Util.getFormattedTime(dateTime[1]);
        // The time is shown only when a formatted date exists; otherwise the field is cleared, so
        // a recycled row shows no stale text.
        if ( !TextUtils.isEmpty(str_date) ) {
            publish_time.setText(str_date + " " + str_time);
        } else {
            publish_time.setText("");
        }

        // Headlines of articles whose document id is in the read list are drawn at half opacity.
        if ( cachedArticleIds != null && cachedArticleIds.contains(ArticleRow.getDocumentId()) ) {
            articleViewHolder.tv_title.setAlpha(0.5f);
        } else {
            articleViewHolder.tv_title.setAlpha(1f);
        }

        // Only a paid value of "2" shows the premium marker.
        if (ArticleRow.getPaid().equals("2")) {
            articleViewHolder._imgPremium.setVisibility(View.VISIBLE);
        } else {
            articleViewHolder._imgPremium.setVisibility(View.GONE);
        }

        // Example: with maxAdIndex 16, positions 5, 10 and 15 pass, while 0, 7 and 20 fall through
        // and hide the ad area.
        if ( position != 0 && position % 5 == 0 && position < maxAdIndex ) {
            PublisherAdView ad = null;
            if (mAdmobView != null ) {
                // Positions 5 to 25 map to slots 1 to 5. Any other multiple of five below
                // maxAdIndex reuses slot 1.
                switch ( position ) {
                    case 5:
                        ad = mAdmobView.getInHeadline1();
                    break;

                    case 10:
                        ad = mAdmobView.getInHeadline2();
                        break;

                    case 15:
                        ad = mAdmobView.getInHeadline3();
                        break;

                    case 20:
                        ad = mAdmobView.getInHeadline4();
                        break;

                    case 25:
                        ad = mAdmobView.getInHeadline5();
                        break;

                    default:
                        ad = mAdmobView.getInHeadline1();
                        break;
                }

            }

            if ( ad != null ) {
                if ( articleViewHolder._layoutAd.getChildCount() > 0 ) {
                    articleViewHolder._layoutAd.removeAllViews();
                }

                // An ad view can have only one parent, so it is detached from the row that showed
                // it before; addView would otherwise throw.
                if ( ad.getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup)ad.getParent();
                    viewGroup.removeViewInLayout(ad);
                }

                articleViewHolder._layoutAd.addView(ad);
                articleViewHolder._layoutAd.setVisibility(View.VISIBLE);
            } else {
                // The slot's ad has not loaded yet, or no ads were requested, so the row shows no
                // ad area.
                articleViewHolder._layoutAd.setVisibility(View.GONE);
            }
        } else {
            articleViewHolder._layoutAd.setVisibility(View.GONE);
        }

        List<PhotoGallery> photoGalleries = ArticleRow.getPhotoGalleries();
        // The image area is reset to visible on every bind because holders are recycled and may
        // arrive hidden.
        articleViewHolder.mImageLayout.setVisibility(View.VISIBLE);

        // The first photo's medium URL is preferred; the first video's poster is used only when
        // there are no photos.
        if ( photoGalleries != null && !photoGalleries.isEmpty() ) {
            PhotoGallery photoGallery = photoGalleries.get(0);
            String medium = null;
            if ( photoGallery.getMedium() != null ) {
                medium = photoGallery.getMedium();
                try {
                    articleViewHolder.iv_thumbnail.setImageURI(Uri.parse(medium));
                } catch ( Exception e ) {
                    e.printStackTrace();
                }

                articleViewHolder.iv_thumbnail.setVisibility(View.VISIBLE);
            }
        } else {
            List<VideoGallery> videoGalleries = ArticleRow.getVideoGalleries();
            if ( videoGalleries != null && !videoGalleries.isEmpty() ) {
                VideoGallery videoGallery = videoGalleries.get(0);
                String videoPoster = null;
                if ( videoGallery.getPoster() != null ) {
                    videoPoster = videoGallery.getPoster();
                    if ( !TextUtils.isEmpty(videoPoster) ) {
                        try {
                            articleViewHolder.iv_thumbnail.setImageURI(Uri.parse(videoPoster));
                        } catch ( Exception e ) {
                            e.printStackTrace();
                        }
                        articleViewHolder.iv_thumbnail.setVisibility(View.VISIBLE);
                    } else {
                        // An empty poster still leaves the thumbnail view visible.
                        articleViewHolder.iv_thumbnail.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With neither photos nor videos, the whole image area is hidden.
                articleViewHolder.mImageLayout.setVisibility(View.GONE);
            }
        }

        // The extras use the position captured when this row was bound, both for
        // "article_position" and for looking up the article id.
        articleViewHolder.row_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v ) {

                Intent intentStory = new Intent(mContext, DetailArticleActivity.class);

                intentStory.putExtra("section_id", mSectionId);
                intentStory.putExtra("article_position", position);
                if ( mIsMoreStories ) {
                    intentStory.putExtra("more_stories", "1");
                } else {
                    intentStory.putExtra("more_stories", "0");
                }
                intentStory.putExtra("article_id", mArticleList.get(position).getDocumentId());


                intentStory.putExtra("section_title", mSectionTitle);
                intentStory.putExtra("level2", AtiHandler.Level2.ONLINE_EDITION.toString());
                mContext.startActivity(intentStory);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View v = layoutInflater.inflate(R.layout.article_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ArticleViewHolder(v);
        return viewHolder;
    }

    /**
     * A null argument is ignored and the current rows stay; otherwise the list reference is
     * replaced, not copied.
     */
    public void setList( List<Article> articles ) {
        if ( articles != null ) {
            mArticleList = articles;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, creating it first if it is null, then redraws all rows.
     */
    public void updateList( List<Article> articles ) {
        if ( articles != null ) {
            if ( mArticleList == null ) {
                mArticleList = new ArrayList<>();
            }
            mArticleList.addAll(articles);
            notifyDataSetChanged();
        }
    }
}
