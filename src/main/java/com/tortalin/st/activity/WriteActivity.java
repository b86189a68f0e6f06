/*
 * Collects a feedback message with contact details and photos, then posts them to a feedback
 * endpoint. Radio buttons switch between three panes: message, contact and photos. Photos come
 * from the camera or the gallery as file paths in mPhotos, which the nested ImageAdapter shows as
 * grid thumbnails. A long press on a thumbnail offers Delete. Sending adds the text fields, the
 * photo count and one file part per photo to an APIRequest, toasts the outcome and closes on
 * completion.
 */
package com.tortalin.st.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tortalin.android.api.APIManager;
import com.tortalin.android.api.APIRequest;
import com.tortalin.android.api.JSONRequestHandler;
import com.tortalin.android.app.AppConfig;
import com.tortalin.android.util.FileUtil;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.app.STAppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class WriteActivity extends Activity {
	 /**
	  * Request codes passed to startActivityForResult and matched in onActivityResult to tell
	  * camera results from gallery results.
	  */
	 private static final int CAMERA_PIC_REQUEST = 0;
	 private static final int SELECT_IMAGE_REQUEST = 2;
     /**
      * Static, so it is shared by every instance of this activity; it carries the camera target
      * path from takePhotoFromCamera to the result handler.
      */
     private static String mCurrentPath;
     /**
      * File paths in the order added; backs both the grid adapter and the order of uploaded file
      * parts.
      */
     private ArrayList<String> mPhotos = new ArrayList<String>();
     private GridView mPhotoList = null;
     
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_write);
    	 mPhotoList = (GridView)findViewById(R.id.photo_list);
    	 // Lets a long press on a grid cell open the context menu built in onCreateContextMenu.
    	 registerForContextMenu(mPhotoList);
    	 mPhotoList.setAdapter(new ImageAdapter(this));
    	 
    	 AppConfig.initConfig(new STAppConfig(this));

	 }

	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	     super.onCreateContextMenu(menu, v, menuInfo);
	     // The menu has a single entry, so onContextItemSelected treats any selection as Delete.
	     menu.add("Delete");
	 }
	 
	 
	 @Override
	 public boolean onContextItemSelected(MenuItem item) {
		 super.onContextItemSelected(item);
		 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		 // The grid position is also the index in mPhotos, because the adapter maps positions
		 // straight onto that list.
		 mPhotos.remove(info.position);
		 ((BaseAdapter)mPhotoList.getAdapter()).notifyDataSetChanged();

		 return false;
	 }
	 /**
	  * Hides all three panes and unchecks all three buttons, then shows the pane named by the
	  * clicked button's tag. The buttons are kept exclusive by hand this way. The tag must be
	  * non-null, since equals is called on it; a tag other than the three known ones leaves every
	  * pane hidden.
	  */
	 public void onSwitchView(View view) {
		 if (view instanceof RadioButton) {
			 findViewById(R.id.message).setVisibility(View.GONE);
			 ((RadioButton)findViewById(R.id.button_write)).setChecked(false);
			 findViewById(R.id.contact).setVisibility(View.GONE);
			 ((RadioButton)findViewById(R.id.button_ppl)).setChecked(false);
			 findViewById(R.id.photos).setVisibility(View.GONE);
			 ((RadioButton)findViewById(R.id.button_camera)).setChecked(false);
			 
			 
			 ((RadioButton)view).setChecked(true);
			 String tag = (String)((RadioButton)view).getTag();
			 
			 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			 ViewGroup.LayoutParams lp = findViewById(R.id.photo_option).getLayoutParams();
			 // The photo options strip is collapsed to zero height for every tab; only the photos
			 // branch gives it WRAP_CONTENT again.
			 lp.height = 0;
			 findViewById(R.id.photo_option).requestLayout();
			 if (tag.equals("message")) {
				 findViewById(R.id.message).setVisibility(View.VISIBLE);
				 findViewById(R.id.text).requestFocus();
				 imm.showSoftInput(findViewById(R.id.text), 0);
			 } else if (tag.equals("contact")) {
				 findViewById(R.id.contact).setVisibility(View.VISIBLE);
				 findViewById(R.id.name).requestFocus();
				 imm.showSoftInput(findViewById(R.id.name), 0);
			 } else if (tag.equals("photos")) {
				 findViewById(R.id.photos).setVisibility(View.VISIBLE);
				 // Hides the keyboard using the window token of the message field.
				 imm.hideSoftInputFromWindow(findViewById(R.id.text).getWindowToken(), 0);
				 findViewById(R.id.photo_option).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				 findViewById(R.id.photo_option).requestLayout();
				 findViewById(R.id.photo_option).setVisibility(View.VISIBLE);
			 } 
		 }
	 }
	 
	 public void onSendClick(View view) {
		 String text = ((TextView)findViewById(R.id.text)).getText().toString();
		 String name = ((TextView)findViewById(R.id.name)).getText().toString();
		 String email = ((TextView)findViewById(R.id.email)).getText().toString();
		 String contact = ((TextView)findViewById(R.id.phone)).getText().toString();			 
		 
		 // "n" tells the receiver how many file parts follow.
		 APIRequest req = 
			new APIRequest(new APIManager(this), "https://feedback.example/mail", "POST")
			.withDefaultParams(STAppConfig.defaultParams(this))
			.addParam("name", name)
			.addParam("email", email)
			.addParam("telno", contact)
			.addParam("content", text)
			.addParam("n", String.valueOf(mPhotos.size())); 
		 // File parts are numbered from 1 in mPhotos order; two photos give n=2 with parts file1
		 // and file2.
		 int k = 1;
		 Iterator<String> i = mPhotos.iterator();
		 while (i.hasNext()) 
			 req.addFile("file" + String.valueOf(k++), i.next());
			 
		 // onException shows the error text; after() shows a thank-you toast and closes the form.
		 req.start(new JSONRequestHandler() {
			public void onException(Exception e) {
				e.printStackTrace();
				QuickUI.toast(WriteActivity.this, e.getMessage());
			}
								
			public void after() {
				super.after();
				QuickUI.toast(WriteActivity.this, "Thank you. Your message has been sent.");
				finish();
			}
								
		 });
		 
	 }
	 
	 
	 public void choosePhoto(View view) {
		 // Opens a picker limited to images; the chosen URI returns under SELECT_IMAGE_REQUEST.
		 Intent i = new Intent(Intent.ACTION_PICK, null);
		 i.setType("image/*");
		 startActivityForResult(i, SELECT_IMAGE_REQUEST);
	 }
	 
	 public void takePhotoFromCamera(View view) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The current time in milliseconds makes each capture title distinct.
			String fileName = "AndroidPhoto" + Long.toString(System.currentTimeMillis())+ ".jpg";
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, fileName);
			values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
			// Creates a MediaStore entry first so the camera writes into it. Its file path is
			// resolved now, because the result handler reads the image through mCurrentPath.
			Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			mCurrentPath = getRealPathFromImageURI(imageUri); 
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
	 }
	
	 /*
	 * Override the activity's onActivityResult(), check if request code is
	 * equal to the requested code sent, and it was successful. If result is
	 * not equals to Ok, do nothing
	 */
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
		
				try {
					ExifInterface exif = new ExifInterface(mCurrentPath);
					// A missing tag reads as ORIENTATION_NORMAL. Only the three rotation values
					// set degrees; any other value leaves 0 and skips rotation.
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					int degrees = 0;
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degrees = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degrees = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degrees = 270;
						break;
					}
					// Example: a 4000x3000 image tagged ROTATE_90 is rotated to 3000x4000 and
					// rewritten in place as a JPEG at quality 100.
					if (degrees > 0) {
						Bitmap tempBitmap = BitmapFactory.decodeFile(mCurrentPath);
						int w = tempBitmap != null ? tempBitmap.getWidth() : 0;
						int h = tempBitmap != null ? tempBitmap.getHeight() : 0;
						
						// Only a bitmap that is wider than it is tall gets rotated; one that is
						// already taller than wide, or cannot be decoded, is kept as stored.
						if (w > h) {
							Matrix mtx = new Matrix();
							mtx.postRotate(degrees);
							tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, w, h, mtx, true);
							try {
								FileOutputStream out = new FileOutputStream(mCurrentPath);
								tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The path is added even when reading or rotating the file threw, so the photo is
				// still listed and sent.
				mPhotos.add(mCurrentPath);
				((BaseAdapter)mPhotoList.getAdapter()).notifyDataSetChanged();

			} else if (requestCode == SELECT_IMAGE_REQUEST && resultCode == RESULT_OK) {
                // The picker's URI is resolved to a file path; when that fails, a toast is shown
                // and nothing is added.
                if (data != null) {
                	Uri selectedImage = data.getData();
                	mCurrentPath = getRealPathFromImageURI(selectedImage); 
                	if (mCurrentPath == null) {
                		QuickUI.toast(this, "Unable to choose photo from app");
                		return;
                	}
    				mPhotos.add(mCurrentPath);
    				((BaseAdapter)mPhotoList.getAdapter()).notifyDataSetChanged();
                } else
                	QuickUI.toast(this, "Unable to choose photo from app");
			}
		}
		
		/**
		 * Returns the DATA column of the first row as a file path, or null if the provider returns
		 * no cursor, no such column or no row; managedQuery ties the cursor to this activity's
		 * lifecycle.
		 */
		public String getRealPathFromImageURI(Uri contentUri) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			if (cursor == null)
				return null;
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index < 0 || !cursor.moveToFirst())
				return null;
			return cursor.getString(column_index);
		}
		
	    /**
	     * Inner class so it reads the activity's mPhotos directly; getItem and getItemId return
	     * fixed values.
	     */
	    public class ImageAdapter extends BaseAdapter {
	        private Context mContext;

	        public ImageAdapter(Context c) {
	            mContext = c;
	            
	        }

	        public int getCount() {
	            return mPhotos.size();
	        }

	        public Object getItem(int position) {
	            return null;
	        }

	        public long getItemId(int position) {
	            return 0;
	        }

	        public View getView(int position, View convertView, ViewGroup parent) {
	            ImageView imageView;
	            // Recycled cells keep their size, padding and frame, so only new cells set them.
	            if (convertView == null) {  // if it's not recycled, initialize some attributes
	                imageView = new ImageView(mContext);
	                imageView.setLayoutParams(new GridView.LayoutParams(145, 145));
	                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	                imageView.setPadding(5, 5, 5, 5);
	                imageView.setBackgroundResource(R.drawable.photoframe);
	                imageView.requestLayout();
	            } else {
	                imageView = (ImageView) convertView;
	            }
	            // The file is decoded again on every getView call, with 145 passed to match the
	            // 145-pixel cell.
	            Bitmap bm = FileUtil.decodeFile(new File((String)mPhotos.get(position)), 145);
	            imageView.setImageBitmap(bm);
	            return imageView;
	        }

	    }
	
}
