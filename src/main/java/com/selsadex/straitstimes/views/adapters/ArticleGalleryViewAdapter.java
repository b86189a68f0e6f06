/*
 * Shows an article's photo galleries as a RecyclerView list of images and opens GalleryActivity
 * when a row is tapped. The gallery list is taken from the article at construction, each row
 * inflates the same layout, and its image is loaded from the row's PhotoGallery URL. On tap the
 * article goes to STArticlesManager through its static setter, while section, level2 and the
 * tapped position travel as intent extras.
 */
package com.selsadex.straitstimes.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.views.activities.GalleryActivity;

import java.util.List;

public class ArticleGalleryViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ArticleGalleryViewAdapter.class.getSimpleName();
    private List<PhotoGallery> mGalleryList;

    private Activity mContext;
    private Article mArticle;
    private String mSection;
    private String mLevel2;

    public ArticleGalleryViewAdapter(Activity context, Article article, String section, String level2) {
        this.mContext = context;
        this.mArticle = article;
        // Both getItemCount and onBindViewHolder index this list, so row positions follow its
        // order.
        this.mGalleryList = article.getPhotoGalleries();
        this.mSection = section;
        this.mLevel2 = level2;
    }

    @Override
    public int getItemCount() {
        return mGalleryList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.d(TAG, "holder=" + holder);
        // onCreateViewHolder only builds GalleryViewHolder, so this check passes for every row it
        // creates.
        if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder mViewHolder = (GalleryViewHolder) holder;
            mViewHolder.setData(mGalleryList.get(position));
            mViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cActivity = new Intent(mContext, GalleryActivity.class);
                    cActivity.putExtra("intent_gallery_section", mSection);
                    // The returned instance is unused; the call runs before the static setArticle.
                    STArticlesManager.getInstance(mContext);
                    STArticlesManager.setArticle(mArticle);
                    // position is the value captured at bind time, so a row shifted without being
                    // rebound sends its old index.
                    cActivity.putExtra("intent_gallery_position", position);
                    cActivity.putExtra("intent_gallery_level2", mLevel2);
                    mContext.startActivity(cActivity);

                    // Called right after startActivity so these slide animations replace the
                    // default transition.
                    mContext.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.slide_to_left_and_fade_out);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View mView = mInflater.inflate(R.layout.layout_article_type_gallery, viewGroup, false);
        return new GalleryViewHolder(mView);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView _image;
        public final View mRootView;

        public GalleryViewHolder(View view) {
            super(view);
            // The click target is the root_view child, looked up inside the inflated row.
            mRootView = itemView.findViewById(R.id.root_view);
            _image = (SimpleDraweeView) view.findViewById(R.id.iv_gallery);
        }

        /**
         * A null gallery is only logged, and a null URL leaves the view's current image and
         * visibility as they were.
         */
        public void setData(PhotoGallery galleryObj) {
            try {
                if (galleryObj != null) {
                    if (galleryObj.getUrl() != null) {
                        String url = galleryObj.getUrl();

                        try {
                            _image.setImageURI(Uri.parse(url));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when setting the URI throws, since that exception is caught
                        // just above.
                        _image.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.d(TAG, "PhotoGallery:null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
