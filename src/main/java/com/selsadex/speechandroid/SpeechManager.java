/*
 * Singleton wrapper around the Android TextToSpeech engine. Call init or initTextToSpeech first,
 * because every speaking method only logs until the engine's init callback sets mIsInitialized.
 * startSpeakingLongText reads one text, cut into chunks no longer than the engine's input limit.
 * startSpeakingLongTextInParagraphWithPause splits HTML on closing paragraph tags and stores each
 * piece as a SpeechItem. startSpeaking() then queues each item with a one-second pause, and
 * utterance callbacks track currentParagraph so a stopped article can resume. While reading, the
 * caller's window is kept on and a SpeechProgressListener receives start and done events.
 */
package com.selsadex.speechandroid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

@SuppressWarnings("deprecation")
public class SpeechManager {

    private static final String TAG = SpeechManager.class.getSimpleName();
    private static SpeechManager mInstance = null;

    private Context mContext = null;
    private TextToSpeech tts = null;
    /**
     * Set only by the engine's init callback. While it is false, every speaking method does
     * nothing but log.
     */
    private boolean mIsInitialized = false;
    /**
     * False until the first chunk is queued; that chunk flushes the engine queue and later ones
     * are appended. Only stopSpeaking resets it, and only when speech was actually running.
     */
    private boolean mQueueStarted = false;
    private List<SpeechItem> mSpeechItems = new ArrayList<SpeechItem>();
    private Locale mCurrentLocale;
    /**
     * Locale to restore on the next text after an automatic switch to UK English.
     */
    private Locale mTempLocale = Locale.ENGLISH;
    private boolean mAutoSwitchedLanguageToEnglishFlag = false;
    /**
     * stopSpeaking clears this so onDoneReading skips the listener after a manual stop;
     * onDoneReading then sets it back to true.
     */
    private boolean mShouldSendDoneCallback = true;
    /**
     * Id of the last speech utterance queued; the long-text listener reports done only for it.
     */
    private String mLastUtteranceId = null;
    /**
     * Fixed id given to every pause, so the paragraph listener can tell silence from speech.
     */
    private static final String SILENTUTTERANCE_ID = "silentUtterance_id";

    /**
     * Index of the paragraph being read in paragraph mode, -1 before the first one starts.
     * startSpeaking() uses it to resume.
     */
    private int currentParagraph = -1;
    private boolean isDone = true;
    /**
     * Id of the article last passed to the paragraph method; a different id restarts from the
     * first paragraph.
     */
    private String articleID = "";
    private boolean isResumable = false;
    
    private static final String SHARED_PREF_NAME = "com.selsadex.speech";
    private static final String SHARED_PREF_SPEED_RATE = "speed_rate";

    private SpeechManager(Context context) {
        this.mContext = context;
    }

    /**
     * The instance is kept for the life of the process; each call hands it the caller's context,
     * so the keep-screen-on flag goes to the screen that asked last.
     */
    public static SpeechManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SpeechManager(context);
        else
            mInstance.mContext = context;

        return mInstance;
    }

    /**
     * Returns false for every ringer mode. Its only effect is a toast when the device is silent.
     */
    private boolean isDeviceOnSilentMode() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                Log.d(TAG, "Silent mode");
                Toast.makeText(mContext, "Device on SILENT mode", Toast.LENGTH_SHORT).show();
                return false;
            case AudioManager.RINGER_MODE_NORMAL:
                return false;
            case AudioManager.RINGER_MODE_VIBRATE:
                return false;
        }
        return false;
    }

    /**
     * Tests mCurrentLocale, not the argument, which appears only in the log. A null mCurrentLocale
     * gives false with no toast, and statuses below LANG_AVAILABLE (missing data or unsupported)
     * show a toast.
     */
    private boolean isDeviceSupportLanguage(Locale locale) {
        boolean isSupport = false;
        if (mCurrentLocale != null) {
            int langStatus = tts.isLanguageAvailable(mCurrentLocale);
            if (langStatus < TextToSpeech.LANG_AVAILABLE) {
                Log.d(TAG, "Device doesn't support language : "
                        + locale.getDisplayLanguage());
                Toast.makeText(mContext, "Device doesn't support provided language.",
                        Toast.LENGTH_SHORT).show();
            } else {
                isSupport = true;
            }
        }
        return isSupport;
    }

    /**
     * Ends a reading: reports done unless a stop suppressed it, re-arms the flag, detaches the
     * utterance listener and lets the screen turn off. The window flag is cleared on the UI thread
     * because this runs from engine callbacks.
     */
    private void onDoneReading(final SpeechProgressListener listener) {
        if (listener != null && mShouldSendDoneCallback) {
            Log.d(TAG, "DONE speaking");
            listener.onDone();
        }
        mShouldSendDoneCallback = true;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                tts.setOnUtteranceProgressListener(null);
            else
                tts.setOnUtteranceCompletedListener(null);
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) mContext).getWindow()
                                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports start and keeps the screen on, setting the window flag on the UI thread for the same
     * reason as onDoneReading.
     */
    private void onStartReading(final SpeechProgressListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        try {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ((Activity) mContext).getWindow().addFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Utterances still expected in paragraph mode, set to 2n-1 for n paragraphs. Both paragraph
     * listeners decrement it, but only the pre-ICS_MR1 one reads it, reporting done at zero or
     * below.
     */
    private int counter;

    private void playAudio(String text) {
        HashMap<String, String> myHashAlarm = null;
        // Random zero-padded id from 0000 to 9999. It is stored as the last id so the long-text
        // listener reports done only after the final chunk.
        String utteranceId = String.format("%04d", new Random().nextInt(10000));
        mLastUtteranceId = utteranceId;
        myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        try {
            // The first chunk after a stop flushes whatever the engine still holds; later chunks
            // and paragraphs queue behind it.
            if (!mQueueStarted) {
                // Above API 20 the Bundle overload with an explicit id is used; older engines take
                // the id through the params map.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH)
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                else
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
                mQueueStarted = true;
            } else {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH)
                    tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
                else
                    tts.speak(text, TextToSpeech.QUEUE_ADD, myHashAlarm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * save the speech rate to shared pref
     *
     * @param rate
     */
    private void saveSpeedRate(float rate) {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences(SHARED_PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(SHARED_PREF_SPEED_RATE, rate);
        editor.commit();
    }

    /**
     * Speaks one text: strips HTML, may switch to UK English, cuts the text into pieces within the
     * engine's input limit and queues each through playAudio. Empty text queues nothing.
     */
    private void startSpeaking(String text) {
        if (tts != null && mIsInitialized) {
            mShouldSendDoneCallback = true;
            // Called only for its silent-mode toast; the result is not used.
            isDeviceOnSilentMode();
            if (!TextUtils.isEmpty(text)) {

                
                // Markup, such as the opening <p> left on each paragraph, is removed before
                // speaking.
                Spanned htmlStr = Html.fromHtml(text);
                String text2speech = htmlStr.toString();
                switchLanguageToEnglishIfNeeded(text2speech);
                int textLength = text2speech.length();
                // 2000 applies below API 18; from API 18 the engine reports its own limit.
                int maxSpeech = 2000;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

                    maxSpeech = TextToSpeech.getMaxSpeechInputLength();
                }

                // split the text into parts the engine accepts
                List<String> stringList = new ArrayList<String>();
                int numberOfPart = 0;
                // Example with a limit of 2000 and 4500 characters: numberOfPart is 2, so the loop
                // runs three times, cutting 2000, 2000 and then the remaining 500.
                if (textLength > maxSpeech) {
                    numberOfPart = textLength / maxSpeech;
                }
               
                for (int i = 0; i <= numberOfPart; i++) {
                    int upToNum = 0;
                    if (textLength < maxSpeech) {
                        stringList.add(text2speech);
                    } else {
                        String temp;
                        // upToNum restarts at zero each pass, so each cut takes exactly maxSpeech
                        // characters from the front and the rest carries to the next pass.
                        upToNum = upToNum + maxSpeech - 1;
                        temp = text2speech.substring(0, upToNum + 1);
                        stringList.add(temp);
                        text2speech = text2speech.substring(upToNum + 1, text2speech.length());
                        textLength = text2speech.length();
                    }

                }
                
                for (String str : stringList) {
                    playAudio(str);
                }

            }
        } else {
            Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
        }
    }

    /**
     * First restores the locale saved by a previous switch. It then switches to UK English when
     * the first ten characters (or all of them, if shorter) are only ASCII letters, digits, dots
     * and spaces: "Hello 123" switches, while "Hi, there" does not.
     */
    private void switchLanguageToEnglishIfNeeded(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (mAutoSwitchedLanguageToEnglishFlag) {
                mCurrentLocale = mTempLocale;
                setupLanguage(mCurrentLocale);
                mAutoSwitchedLanguageToEnglishFlag = false;
            }
            try {
                String englishPattern = "^[A-Za-z0-9. ]+$";
                int subStringCount = 10;
                if (text.length() <= 10) {
                    subStringCount = text.length();
                }
                String first10Chars = text.substring(0, subStringCount);
                if (first10Chars.matches(englishPattern)) {
                    // Saves the current locale so the next call restores it.
                    mTempLocale = mCurrentLocale;
                    setupLanguage(Locale.UK);
                    mAutoSwitchedLanguageToEnglishFlag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addItem(SpeechItem speechItem) {
        // An item that contains() already finds is not added again.
        if (!mSpeechItems.contains(speechItem)) {
            mSpeechItems.add(speechItem);
        }
    }

    /**
     * Stops any speech, then shuts the engine down; init must run again before more speaking.
     */
    public void destroy() {
        if (tts != null) {
            stopSpeaking();
            try {
                tts.shutdown();
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
        }
    }

    /**
     * get the speed rate from shared pref
     * 
     * @return
     */
    public float getSpeedRate() {
        SharedPreferences sharedPreferences = mContext
                .getSharedPreferences(SHARED_PREF_NAME, Activity.MODE_PRIVATE);
        // Returns 1.0 when no rate was saved. The value is only read here, not applied to the
        // engine.
        return sharedPreferences.getFloat(SHARED_PREF_SPEED_RATE, 1.00f);
    }

    /**
     * Creates a new engine, and the callback receives the result asynchronously. Success resets
     * paragraph progress. No locale is chosen, so mCurrentLocale keeps its old value (null on a
     * fresh instance) until setupLanguage or a Locale argument sets it.
     */
    public void init(final SpeechInitializationCallback callback) {
        try {
            tts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {

                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        mIsInitialized = true;
                        currentParagraph = -1;
                        isDone = true;
                        callback.onSuccess();
                    } else {
                        Log.e(TAG, "TextToSpeech CAN'T INITIALIZE");
                        mIsInitialized = false;
                        callback.onFail();
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("ERROR", "exception 1625: " + ex.getMessage());
        }
    }

    /**
     * Creates a new engine with no callback. On any status other than ERROR, it picks English.
     */
    public void initTextToSpeech() {
        try {
            tts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {

                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        mIsInitialized = true;
                        try {
                            String locale = Locale.getDefault().getLanguage();
                            Log.d(TAG, "Locale=" + locale);
                            int langResult = tts.isLanguageAvailable(Locale.ENGLISH);
                            // Chooses English when the engine has English available.
                            // Otherwise mCurrentLocale stays as it was.
                            if (langResult == TextToSpeech.LANG_AVAILABLE
                                    || langResult == TextToSpeech.LANG_COUNTRY_AVAILABLE
                                    || langResult == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                                tts.setLanguage(Locale.ENGLISH);
                                mCurrentLocale = Locale.ENGLISH;
                            }
                        } catch (Exception e) {
                            // If the English check throws, falls back to the engine's own locale,
                            // read through the call available at this API level.
                            Log.e(TAG, e.getLocalizedMessage());
                            // Default locale
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                                mCurrentLocale = tts.getVoice().getLocale();
                            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                mCurrentLocale = tts.getDefaultLanguage();
                            } else {
                                mCurrentLocale = tts.getLanguage();
                            }
                            tts.setLanguage(mCurrentLocale);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when the engine is missing, not initialized, or throws.
     */
    public boolean isSpeaking() {
        boolean flag = false;
        try {
            if (tts != null && mIsInitialized) {
                flag = tts.isSpeaking();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception while checking TTS is reading or not");
        }
        return flag;
    }

    public void setResumable(boolean isResumable) {
        this.isResumable = isResumable;
    }

    /**
     * Only rates strictly between 0 and 2 are applied and saved: 1.5 is kept, while 0 or 2.0 is
     * ignored without notice.
     */
    public void setSpeechRate(float rate) {
        try {
            if (tts != null && mIsInitialized) {
                if (rate > 0.00f && rate < 2.00f) {
                    tts.setSpeechRate(rate);
                    saveSpeedRate(rate);

                }
            } else {
                Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when setLanguage returns 0 or more (language available, with or without country or
     * variant). Negative statuses and an uninitialized engine give false. mCurrentLocale changes
     * even when the engine rejects the locale.
     */
    public boolean setupLanguage(Locale codeLanguage) {
        int result = -1;
        try {
            if (tts != null && mIsInitialized) {
                result = tts.setLanguage(codeLanguage);
                mCurrentLocale = codeLanguage;
            } else {
                Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while setting language");
        }
        return result >= 0;
    }

    /**
     * Queues each stored item as one text followed by a one-second pause. When resumable, items
     * before currentParagraph are skipped, so a stopped article continues at the paragraph it was
     * reading; at -1, all items are read.
     */
    public void startSpeaking() {
        try {
            // This local counter is separate from the counter field.
            int counter = 0;
            for (SpeechItem speechItem : mSpeechItems) {
                if (isResumable) {
                    if (counter >= currentParagraph) {
                        startSpeaking(speechItem.getTitle());
                        addPause(1000);
                    }
                } else {
                    startSpeaking(speechItem.getTitle());
                    addPause(1000);
                }
                counter++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Pauses carry SILENTUTTERANCE_ID so the listeners can ignore them. The API 21+ call or the
     * older playSilence is chosen by level.
     */
    private void addPause(long ms) {
        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, SILENTUTTERANCE_ID);
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                tts.playSilentUtterance(ms, TextToSpeech.QUEUE_ADD, SILENTUTTERANCE_ID);
            else
                tts.playSilence(ms, TextToSpeech.QUEUE_ADD, myHashAlarm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops any current reading, then speaks the whole text as one item. Each chunk has its own
     * random id, and only the one matching mLastUtteranceId, the last queued, ends the reading.
     * The language check only shows a toast, and speech goes ahead either way.
     */
    public void startSpeakingLongText(String text, final SpeechProgressListener listener) {
        stopSpeaking();
        try {
            if (tts != null && mIsInitialized) {
                isDeviceSupportLanguage(mCurrentLocale);
                if (!TextUtils.isEmpty(text)) {
                    startSpeaking(text);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {
                                onStartReading(listener);
                            }

                            @Override
                            public void onError(String utteranceId) {
                            }

                            @Override
                            public void onDone(String utteranceId) {
                                if (utteranceId.equals(mLastUtteranceId))
                                    onDoneReading(listener);
                            }
                        });
                    } else {
                        // The old API has no start event, so start is reported at once.
                        onStartReading(listener);
                        tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                            @Override
                            public void onUtteranceCompleted(String utteranceId) {
                                if (utteranceId.equals(mLastUtteranceId))
                                    onDoneReading(listener);
                            }
                        });
                    }
                }
            } else {
                Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startSpeakingLongTextInParagraphWithPause(String id, String text,
                                                          final SpeechProgressListener listener) {
        // Passes no locale, so the current one is kept.
        startSpeakingLongTextInParagraphWithPause(id, text, listener, null);
    }
    
    public void startSpeakingLongTextInParagraphWithPause(String id, String text,
                                                          final SpeechProgressListener listener,
                                                          Locale code) {
        // A new article id or a non-resumable call restarts paragraph counting from the beginning.
        if (!articleID.equals(id)) {
            currentParagraph = -1;
            isDone = true;
        }
        if (!isResumable) {
            currentParagraph = -1;
            isDone = true;
        }
        articleID = id;
        // Stopping also clears mSpeechItems, which are rebuilt below from the text.
        stopSpeaking();
        try {
            if (tts != null && mIsInitialized) {
                // The given locale becomes current before the check, because
                // isDeviceSupportLanguage tests mCurrentLocale. If it is unsupported, the listener
                // gets onNotSupported and nothing is queued.
                if (code != null) {
                    mCurrentLocale = code;
                    if (!isDeviceSupportLanguage(code)) {
                        listener.onNotSupported();
                        return;
                    } else {
                        setupLanguage(mCurrentLocale);
                    }
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    Log.d(TAG, "tts ICE_CREAM_SANDWICH_MR1");
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                            Log.d(TAG, "tts onStart " + utteranceId);
                            // Pauses do not move the index. isDone lets it advance once per spoken
                            // utterance, which is once per paragraph when each paragraph fits in
                            // one chunk.
                            if (!utteranceId.equals(SILENTUTTERANCE_ID)) {
                                if (isDone) {
                                    currentParagraph++;
                                    isDone = false;
                                }
                            }
                            onStartReading(listener);
                        }

                        @Override
                        public void onError(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            Log.d(TAG, "tts onDone " + utteranceId);
                            counter--;
                            if (!utteranceId.equals(SILENTUTTERANCE_ID)) {
                                isDone = true;
                            }
                            // Reading ends when the index reaches the last paragraph: done is
                            // reported and the items are dropped. A speech utterance also resets
                            // the index so the next reading starts from the top, and onDoneReading
                            // detaches this listener.
                            if(currentParagraph == mSpeechItems.size() -1){
                                onDoneReading(listener);
                                mSpeechItems.clear();
                                if (!utteranceId.equals(SILENTUTTERANCE_ID)) {
                                    currentParagraph = -1;
                                }
                            }
                        }

                    });
                } else {
                    // The old API has no start event, so start is reported at once and done when
                    // the counter drops to zero.
                    onStartReading(listener);
                    tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                        @Override
                        public void onUtteranceCompleted(String utteranceId) {
                            counter--;
                            if (counter <= 0) {
                                onDoneReading(listener);
                            }
                        }
                    });
                }
                // Checked again for calls without a locale argument, where mCurrentLocale may
                // still be null or unsupported.
                if (!isDeviceSupportLanguage(mCurrentLocale)) {
                    listener.onNotSupported();
                    return;
                } else {
                    if (!TextUtils.isEmpty(text)) {
                        // Splitting on closing tags keeps the opening <p> with each piece, and
                        // Html.fromHtml drops it later. For example, "<p>A</p><p>B</p>" gives
                        // "<p>A" and "<p>B", with counter 3.
                        String paragraphs[] = text.split("</p>");
                        mSpeechItems = new ArrayList<SpeechItem>();
                        if (paragraphs != null && paragraphs.length > 0) {
                            counter = (paragraphs.length * 2) - 1;
                            for (int i = 0; i < paragraphs.length; i++) {
                                SpeechItem item = new SpeechItem();
                                item.setTitle(paragraphs[i]);
                                mSpeechItems.add(item);
                            }
                            startSpeaking();
                        } else {
                            // Reached when the split returns no pieces, such as text made only of
                            // "</p>" tags; the whole text is then passed on as one.
                            counter = 0;
                            startSpeaking(text);
                        }
                    }
                }
            } else {
                Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a running reading is stopped: the done callback is suppressed and the next chunk will
     * flush the queue. Stored items are cleared in every case, even before init.
     */
    public void stopSpeaking() {
        try {
            if (tts != null && mIsInitialized) {
                if (tts.isSpeaking()) {
                    mShouldSendDoneCallback = false;
                    tts.stop();
                    mQueueStarted = false;
                }
            } else {
                Log.e(TAG, "TextToSpeech NOT INITIALIZED YET");
            }
            mSpeechItems.clear();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
