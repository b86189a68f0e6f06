/*
 * Shows tip-off media slots. A slot with a file path gets a square thumbnail, decoded from the
 * image file or taken from a video frame, plus a close button. A slot without a path shows a
 * placeholder upload image and no close button. The thumbnail edge is 76 dp converted to pixels
 * with the system display density, computed once in the constructor. Taps on a thumbnail or close
 * button pass the position to the TipoffGalleryListener; setList and updateGalleryItem redraw the
 * slots.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.customInterface.TipoffGalleryListener;
import com.selsadex.straitstimes.model.TipoffGallery;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TipoffGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = TipoffGalleryAdapter.class.getSimpleName();

	private List<TipoffGallery> galleryList = new ArrayList<TipoffGallery>();
	private Context mContext;
	TipoffGalleryListener galleryListener;
	DisplayMetrics metrics;
	/**
	 * Target thumbnail edge in pixels, shared by both the photo and video paths.
	 */
	int pixel = 0;

	public TipoffGalleryAdapter(Context context, List<TipoffGallery> gallery, TipoffGalleryListener galleryListener) {
		this.mContext = context;
		this.galleryList = gallery;
		this.galleryListener = galleryListener;
		metrics = Resources.getSystem().getDisplayMetrics();
        pixel = (int) Util.convertDpToPixel(76, metrics.densityDpi);
	}
	
	/**
	 * Decodes the file subsampled to no less than pixel on each side and then scales it to pixel
	 * by pixel. If decodeFile returns null, the
	 * resize throws, the exception is logged, and null is returned.
	 */
	private Bitmap getBitmapFromFile(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			// Doubles the sample size while one more halving still keeps both sides at least
			// pixel. For example, for 4000x3000 with pixel 228: the checks at 2, 4 and 8 pass
			// (1000x750 at 4, 500x375 at 8), and the check at 16 gives a height of 187 < 228. So
			// the loop stops at 8, decoding about 500x375.
			while (pixel > 0 && options.outWidth / (options.inSampleSize * 2) >= pixel
					&& options.outHeight / (options.inSampleSize * 2) >= pixel) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeFile(path, options);
			// Stretches to exactly pixel by pixel, so non-square sources lose their aspect ratio.
			bitmap = getResizedBitmap(bitmap, pixel, pixel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public int getItemCount() {
		return galleryList == null ? 0 : galleryList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Returning the position makes each slot its own view type, so a holder is only ever
		// rebound to the same position.
		return position;
	}
	
	

    /**
     * Scales bm to exactly newWidth by newHeight and recycles bm, so callers must not use the
     * bitmap they passed in after this call. bm must not be null.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		bm.recycle();
		return resizedBitmap;
    }

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
		TipoffGallery gallery = galleryList.get(position);
		
		if (!TextUtils.isEmpty(gallery.getGalleryPath())) {
			Bitmap bitmap = null;
			if (gallery.isPhoto()) {
				bitmap = getBitmapFromFile(gallery.getGalleryPath());
			} else {
				bitmap = ThumbnailUtils.createVideoThumbnail(gallery.getGalleryPath(), MediaStore.Images.Thumbnails.MINI_KIND);
				// A video frame is resized only when a target size exists and a frame was
				// extracted.
				if (pixel != 0 && bitmap != null) {
					bitmap = getResizedBitmap(bitmap, pixel, pixel);
				}
			}
			// If decoding fails, the view keeps whatever image it already showed.
			if (bitmap != null) {
				holder.iv_thumbnail.setImageBitmap(bitmap);
			}
		} else {
			holder.iv_thumbnail.setImageResource(R.drawable.image_to_upload);
		}
		
		if (!TextUtils.isEmpty(gallery.getGalleryPath())) {
			holder.iv_close_button.setVisibility(View.VISIBLE);
		} else {
			holder.iv_close_button.setVisibility(View.GONE);
		}
		
		// The listeners capture the position from bind time. After an item is removed, the list
		// must be rebound (setList or a notify call) before later slots report the right index.
		holder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (galleryListener != null) {
					galleryListener.chooseGallery(position);
				}
			}
		});
		
		holder.iv_close_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (galleryListener != null) {
					galleryListener.removeGallery(position);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int id) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View v = layoutInflater.inflate(R.layout.tipoff_gallery_item, viewGroup, false);
		return new GalleryViewHolder(v);
	}

	public void setList(List<TipoffGallery> galleryList2) {
		if (galleryList2 != null) {
			galleryList = galleryList2;
			notifyDataSetChanged();
		}
	}

	/**
	 * Rebinds only the slot at pos, decoding its thumbnail again.
	 */
	public void updateGalleryItem(int pos) {
		notifyItemChanged(pos);
	}

	public static class GalleryViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_thumbnail, iv_close_button;
		RelativeLayout rl_tipoff;

		public GalleryViewHolder(View itemView) {
			super(itemView);

			iv_thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
			iv_close_button = (ImageView) itemView.findViewById(R.id.iv_close_button);
			rl_tipoff = (RelativeLayout) itemView.findViewById(R.id.rl_tipoff);
		}
	}
}
