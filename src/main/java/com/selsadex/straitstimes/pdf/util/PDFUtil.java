/*
 * Static helpers for a PDF edition viewer. They decrypt Base64 files in the OpenSSL salted layout
 * by deriving key and IV with EVP_BytesToKey, and hit-test points against ad and interactive
 * regions. They filter the region lists read from AdXmlSingleton, convert date strings between
 * formats, and write an image into the media store. The decryption and string helpers print caught
 * exceptions and fall back to null or an empty string rather than throw.
 */
package com.selsadex.straitstimes.pdf.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.custom.AdXmlSingleton;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;

public class PDFUtil {
	/**
	 * Decoded ciphertext layout: bytes 8 to 15 are the salt and ciphertext starts at byte 16, so
	 * the first eight bytes are skipped.
	 */
	private static final int SALT_OFFSET = 8;
	private static final int CIPHERTEXT_OFFSET = 16;
	private static final int ARG_INDEX_FILENAME = 0;
	private static final int ARG_INDEX_PASSWORD = 1;
	private final static int SALT_SIZE = 8;
	/**
	 * Divided by Byte.SIZE in decryptPDF to give a 32-byte AES key.
	 */
	private final static int KEY_SIZE_BITS = 256;
	private final static int INDEX_KEY = 0;
	private final static int INDEX_IV = 1;

	/**
	 * With one iteration each derived block is a single digest and the inner rehash loop never
	 * runs.
	 */
	private final static int ITERATIONS = 1;

	/**
	 * Generates a key and an initialization vector (IV) with the given salt
	 * and password, in the manner of OpenSSL's EVP_BytesToKey function.
	 * 
	 * @param keyLength
	 *            the length of the generated key (in bytes)
	 * @param ivLength
	 *            the length of the generated IV (in bytes)
	 * @param md
	 *            the message digest algorithm to use
	 * @param salt
	 *            the salt; only its first eight bytes are used
	 * @param password
	 *            the password
	 * @param iterations
	 *            the number of iterations to run
	 * @return an two-dimensional array of bytes, where the first index is the
	 *         index for the Key and IV (0 = Key, 1 = IV) and the second is the
	 *         actual byte array of data
	 */
	public static byte[][] EVP_BytesToKey(int keyLength, int ivLength, MessageDigest md, byte[] salt, byte[] password, int iterations) {
		// Slot INDEX_KEY holds the key and INDEX_IV the IV; both arrays are filled in place and
		// returned together.
		byte[][] both = new byte[2][];
		byte[] key = new byte[keyLength];
		int keyStartIndex = 0;
		int keyRemaining = keyLength;

		byte[] iv = new byte[ivLength];
		int ivStartIndex = 0;
		int ivRemaining = ivLength;

		both[INDEX_KEY] = key;
		both[INDEX_IV] = iv;

		// Repeatedly generate blocks until there are enough bytes for
		// key + IV. Each block is chained into the next round's block.
		byte[] generatedData = null;

		// With a null password the arrays are returned without being filled.
		if (password != null) {
			for (int i = 0; ; i++) {
				md.reset();
				// From the second round on, the previous digest is prepended, so block n is
				// MD(block n-1 + password + salt).
				if (i > 0) {
					// Don't include the block from the first round.
					md.update(generatedData);
				}
				md.update(password);

				// The salt must hold at least eight bytes, or update throws.
				if (salt != null) {
					// Only the first eight bytes of the salt are used.
					md.update(salt, 0, SALT_SIZE);
				}
				generatedData = md.digest();
				for (int j = 1; j < iterations; j++) {
					md.reset();
					md.update(generatedData);
					generatedData = md.digest();
				}

				// Worked case from decryptPDF with MD5 (16-byte blocks), a 32-byte key and a
				// 16-byte IV: block 0 fills key bytes 0 to 15, block 1 fills key bytes 16 to 31,
				// and block 2 fills the IV.
				int generatedDataIndex = 0;
				if (keyRemaining > 0) {
					// Copy at most 'keyRemaining' bytes from the generated
					// block to the key array.
					while (keyRemaining != 0 && generatedDataIndex != generatedData.length) {
						key[keyStartIndex] = generatedData[generatedDataIndex];
						keyRemaining--;
						generatedDataIndex++;
						keyStartIndex++;
					}
				}
				// The rest of the block goes to the IV.
				if (ivRemaining > 0 && generatedDataIndex != generatedData.length) {
					while (ivRemaining != 0 && generatedDataIndex != generatedData.length) {
						iv[ivStartIndex] = generatedData[generatedDataIndex];
						ivRemaining--;
						generatedDataIndex++;
						ivStartIndex++;
					}
				}
				// Even with zero key and IV lengths, one digest is computed before this exit; the
				// last block is zeroed before returning.
				if (keyRemaining == 0 && ivRemaining == 0) {
					for (int j = 0; j < generatedData.length; j++) {
						generatedData[j] = 0;
					}
					return both;
				}
			}
		}

		return both;
	}

	/**
	 * The test treats y as growing upward: it needs left < right and bottom < top, so a Rect with
	 * top below bottom in value is false for every point. Left and top edges are inclusive, right
	 * and bottom exclusive. For left 0, top 10, right 5, bottom 0: (0,10) is inside, while (5,5)
	 * and (2,0) are not.
	 */
	public static boolean contains(Rect rect, int x, int y) {
		return rect.left < rect.right && rect.bottom < rect.top && x >= rect.left && x < rect.right && y <= rect.top && y > rect.bottom;
	}

	/**
	 * Same rule with X1/X2 as left/right and Y1/Y2 as bottom/top: x in [X1, X2) and y in (Y1, Y2],
	 * and a region with X1 >= X2 or Y1 >= Y2 never matches.
	 */
	public static boolean contains(AdCoordinate adCoordinate, int x, int y) {
		return adCoordinate.getX1() < adCoordinate.getX2() && adCoordinate.getY1() < adCoordinate.getY2() && x >= adCoordinate.getX1()
				&& x < adCoordinate.getX2() && y <= adCoordinate.getY2() && y > adCoordinate.getY1();
	}
	/**
	 * Returns true at the first region that passes the same bounds test as the AdCoordinate
	 * overload; an empty list gives false.
	 */
	public static boolean containsInteractiveXml(List<InteractiveXml> adCoordinatesList, int x, int y) {
		for (InteractiveXml interactiveXml : adCoordinatesList) {
			boolean contains = interactiveXml.getX1() < interactiveXml.getX2() && interactiveXml.getY1() < interactiveXml.getY2() && x >= interactiveXml.getX1()
					&& x < interactiveXml.getX2() && y <= interactiveXml.getY2() && y > interactiveXml.getY1();
			if (contains) {
				return contains;
			}
		}
		return false;
	}

	public static byte[] decryptPDF(String key, String path)  {
		File file = new File(path);
		try {
			FileInputStream in = new FileInputStream(file);
			String data;
			try {
				// The whole file is read as UTF-8 text, which is expected to be Base64.
				data = IOUtils.toString(in, "UTF-8").toString();
			} finally {
				in.close();
			}
			byte[] ctBytes = Base64.decode(data.getBytes("UTF-8"), Base64.DEFAULT);
			// Decoded data shorter than eight bytes makes copyOfRange throw
			// IllegalArgumentException, which none of the catch clauses handles; between 8 and 15
			// bytes the salt is zero-padded.
			byte[] saltBytes = Arrays.copyOfRange(ctBytes, SALT_OFFSET, CIPHERTEXT_OFFSET);
			byte[] cipherBytes = Arrays.copyOfRange(ctBytes, CIPHERTEXT_OFFSET, ctBytes.length);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The IV length is the cipher block size, 16 bytes for AES, and the password is the
			// key string's UTF-8 bytes.
			final byte[][] keyAndIV = EVP_BytesToKey(KEY_SIZE_BITS / Byte.SIZE, cipher.getBlockSize(), md, saltBytes, key.getBytes("UTF-8"), ITERATIONS
			);

			SecretKeySpec keySpec = new SecretKeySpec(keyAndIV[INDEX_KEY], "AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(keyAndIV[INDEX_IV]));
			byte[] clearBytes = cipher.doFinal(cipherBytes);
			return clearBytes;
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		// Reached after any caught failure, such as a wrong key producing a padding error, so
		// callers must check for null.
		return null;
	}

	public static String displayFormatISODate(String isodate) {
		return getFormatISODateTime(isodate, "EEEE MMM dd");
	}

	public static String displayFormatISODateOnly(String isodate) {
		return getFormatISODateTime(isodate, "MMM dd");
	}

	public static String displayFormatISODayOnly(String isodate) {
		// The pattern ends in a space, so the result carries a trailing space, such as a day name
		// followed by a blank.
		return getFormatISODateTime(isodate, "EEEE ");
	}
	/**
	 * Formats an ISO date-time as a folder name.
	 * 
	 * @param isodate
	 *            - the ISO date-time string
	 * @return date in the format yyyyMMdd. Example 20150112
	 */
	public static String folderISODate(String isodate) {
		return getFormatISODateTime(isodate, "yyyyMMdd");
	}

	/**
	 * Exact, case-sensitive match on the PDF file name; a missing singleton list gives an empty
	 * list, not null.
	 */
	public static List<AdCoordinate> getAdCoordinatesByPage(String page) {
		List<AdCoordinate> newAdCoordinatesList = new ArrayList<AdCoordinate>();
		List<AdCoordinate> originalAdCoordinateList = AdXmlSingleton.getInstance().getAdCoordinateList();
		if (originalAdCoordinateList != null) {
			Iterator<AdCoordinate> iterator = originalAdCoordinateList.iterator();
			while (iterator.hasNext()) {
				AdCoordinate ad = iterator.next();
				if (ad.getPDFFileName().equals(page)) {
					newAdCoordinatesList.add(ad);
				}
			}
		}
		return newAdCoordinatesList;
	}

	/**
	 * Parses isodate with the caller's pattern and reformats it as yyyyMMdd; a parse failure
	 * yields an empty string.
	 */
	public static String getFormatCoverDate(String isodate, String format2) {
		String to_return = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat simpleDateFormatOriginal = new SimpleDateFormat(format2);

		try {
			Date d = simpleDateFormatOriginal.parse(isodate);
			to_return = simpleDateFormat.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return to_return;
	}

	/**
	 * The 'Z' is a quoted literal, so the text is parsed in the device's default zone, and the
	 * result is formatted in that zone too. For example, "2015-01-12T08:30:00Z" with "yyyyMMdd"
	 * gives "20150112"; a string without the time part fails to parse and yields "".
	 */
	public static String getFormatISODateTime(String isodate, String format2) {
		String to_return = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		SimpleDateFormat simpleDateFormatOriginal = new SimpleDateFormat(format2);

		try {
			Date d = simpleDateFormat.parse(isodate);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			to_return = simpleDateFormatOriginal.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return to_return;
	}

	/**
	 * Returns the last '/'-separated segment: "a/b/c.pdf" gives "c.pdf", a string with no slash
	 * gives "", and "a/b/" gives "b" because split drops trailing empty strings. A null URL is
	 * caught and gives "".
	 */
	public static String getFusePdfFromUrl(String pdfurl) {
		String to_return = "";
		try {
			String[] split = pdfurl.split("/");
			if (split != null && split.length > 1) {
				to_return = split[split.length - 1];
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return to_return;
	}

	public static String getISOParamDate(String isodate) {
		return getFormatISODateTime(isodate, "yyyy-MM-dd");
	}

	/**
	 * Logs the whole list, then keeps entries whose page name equals pageName exactly; an entry
	 * with a null page name would throw here.
	 */
	public static List<InteractiveXml> getInteractiveXmlByName(String pageName) {
		List<InteractiveXml> interactiveXmls = new ArrayList<InteractiveXml>();
		List<InteractiveXml> originalAdCoordinateList = AdXmlSingleton.getInstance().getInteractiveXmlList();
		Log.d("AdXmlSingleton", "interactiveXmlList="+originalAdCoordinateList);
		if (originalAdCoordinateList != null) {
			Iterator<InteractiveXml> iterator = originalAdCoordinateList.iterator();
			while (iterator.hasNext()) {
				InteractiveXml xml = iterator.next();
				if (xml.getPageName().equals(pageName)) {
					interactiveXmls.add(xml);
				}
			}
		}
		return interactiveXmls;
	}

	/**
	 * For example "2015-01-12" gives "20150112".
	 */
	public static String getPdfCoverDateFormat(String isodate) {
		return getFormatCoverDate(isodate, "yyyy-MM-dd");
	}

	/**
	 * Parses a date-only string and returns the day name, month and day in the default locale,
	 * such as "Monday Jan 12" for "2015-01-12", or "" if parsing fails.
	 */
	public static String getPdfDisplayDate(String isodate) {
		String to_return = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatDay = new SimpleDateFormat("EEEE MMM dd");

		try {
			Date d = simpleDateFormat.parse(isodate);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			to_return = formatDay.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return to_return;
	}

	public static String getPdfFolderDateFormat(Date formatDate) {
		String to_return = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// A null date makes format throw; the catch turns that into an empty string.
		try {
			to_return = simpleDateFormat.format(formatDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return to_return;
	}

	/**
	 * Instance method with no reference to instance state; it needs a Context for screen metrics
	 * and the content resolver.
	 */
	private void saveToGallery(Context cx, String path, String adFileName) {
		ContentValues imageValues = new ContentValues();
		imageValues.put(Images.Media.TITLE, adFileName + " Ad");
		imageValues.put(Images.Media.DISPLAY_NAME, adFileName + " Ad");
		imageValues.put(Images.Media.DESCRIPTION, adFileName + " Ad");
		imageValues.put(Images.Media.MIME_TYPE, "image/jpeg");
		imageValues.put(Images.Media.DATE_ADDED, System.currentTimeMillis());
		imageValues.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
		Uri url = null;
		Bitmap myBitmap = null;
		BitmapFactory.Options myOptions = new BitmapFactory.Options();
		// Decoding without density scaling keeps the file's own pixel size, which the
		// fit-to-screen test below relies on.
		myOptions.inScaled = false;
		myOptions.inDither = false;
		myOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		myBitmap = BitmapFactory.decodeFile(path, myOptions);

		try {
			if (myBitmap != null) {
				DisplayMetrics widthPX = cx.getResources().getDisplayMetrics();
				int screenWidthPX = widthPX.widthPixels;
				int screenHeightPX = widthPX.heightPixels;
				Bitmap newBitmap = myBitmap;
				// Images smaller than the screen are centred on a white screen-sized canvas.
				if (myBitmap.getWidth() <= screenWidthPX && myBitmap.getHeight() <= screenHeightPX) {
					newBitmap = Bitmap.createBitmap(screenWidthPX, screenHeightPX, myBitmap.getConfig());
					Canvas canvas = new Canvas(newBitmap);
					// Integer halving centres the image: a 400x300 image on a 1080x1920 screen is
					// drawn at left 340, top 810.
					int left = (canvas.getWidth() - myBitmap.getWidth()) / 2;
					int top = (canvas.getHeight() - myBitmap.getHeight()) / 2;
					canvas.drawColor(Color.WHITE);
					canvas.drawBitmap(myBitmap, left, top, null);
				}
				// Images larger than the screen in either dimension skip the canvas and are
				// written unchanged.
				url = cx.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, imageValues);
				OutputStream stream = cx.getContentResolver().openOutputStream(url);
				try {
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				} finally {
					// When no canvas was made, newBitmap and myBitmap are the same object, so it
					// is recycled twice.
					stream.close();
					newBitmap.recycle();
					myBitmap.recycle();
				}
			} else {
				cx.getContentResolver().delete(null, null, null);
				url = null;
			}
		} catch (Exception e) {
			// If anything fails after the media row was inserted, the row is deleted so no empty
			// entry is left behind.
			if (url != null) {
				cx.getContentResolver().delete(url, null, null);
				url = null;
			}
		}
	}

	/**
	 * Returns null, not an empty list, when the query or the singleton list is null. Each ad's
	 * search text is lowercased and tested for containing the query as passed.
	 */
	public static List<AdCoordinate> searchAdCoordinates(String query) {
		List<AdCoordinate> newAdCoordinatesList = null;
		List<AdCoordinate> originalAdCoordinateList = AdXmlSingleton.getInstance().getAdCoordinateList();
		if (query != null && originalAdCoordinateList != null) {
			newAdCoordinatesList = new ArrayList<AdCoordinate>();
			Iterator<AdCoordinate> iterator = originalAdCoordinateList.iterator();
			while (iterator.hasNext()) {
				AdCoordinate ad = iterator.next();
				if (ad.getSearchText().toLowerCase().contains(query)) {
					newAdCoordinatesList.add(ad);
				}
			}
		}
		return newAdCoordinatesList;
	}
}
