/*
 * Speaks text through Android's TextToSpeech engine and passes utterance progress on to a weakly
 * held listener. attach creates the engine, applies the saved speech rate and language once
 * initialisation succeeds, and reports the outcome to a callback. execute speaks text, splitting
 * text longer than the engine's input limit into queued chunks, while stop and onDestroy halt
 * speech and release the engine. The engine field is null before attach and after onDestroy;
 * execute, stop and onDestroy check for that, while getTts throws in that state.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TtsPlayer extends UtteranceProgressListener implements BackgroundService {

    public static final Companion INSTANCE = new Companion(null);
    /**
     * Null until attach runs and again after onDestroy.
     */
    public TextToSpeech ttsPlayer;
    /**
     * Held as a WeakReference, so keeping it here does not keep the listener reachable.
     */
    public WeakReference listener;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Status 0 is TextToSpeech.SUCCESS, so the callback gets true only then; a null callback is
     * ignored.
     */
    public static void notifyInit(TtsInitCallback callback, int status) {
        if (callback != null) {
            callback.onInitialized(status == 0);
        }
    }

    public final void setTts(TextToSpeech textToSpeech) {
        textToSpeech.getClass();
        this.ttsPlayer = textToSpeech;
    }

    @Override
    public void attach(Context context, WeakReference listenerReference, TtsInitCallback callback) {
        context.getClass();
        listenerReference.getClass();
        // Engine initialisation is asynchronous, so the rate and language are applied once the
        // engine reports success, before the callback is notified.
        if (this.ttsPlayer != null) {
            // An existing engine is shut down before it is replaced, so only one engine is held at
            // a time.
            getTts().shutdown();
        }
        // The callback is notified on failure too, with false, and in that case no rate or
        // language is applied.
        setTts(new TextToSpeech(context, status -> {
            if (status == 0) {
                applySpeechRate();
                applyPreferredLanguage();
            }
            notifyInit(callback, status);
        }));
        // The progress listener is registered after the engine is created.
        this.listener = listenerReference;
        TextToSpeech progressSpeech = getTts();
        if (progressSpeech != null) {
            progressSpeech.setOnUtteranceProgressListener(this);
        }
    }

    /**
     * With no engine, this returns at once without speaking. Otherwise queue mode 0 (QUEUE_FLUSH)
     * drops anything still queued before speaking; text over the limit goes through speakLongText
     * instead.
     */
    @Override
    public Object execute(final String requestId, final String text, final String utteranceId, final Locale locale, Continuation continuation) {
        if (this.ttsPlayer == null) {
            return Unit.INSTANCE;
        }
        if (text.length() > TextToSpeech.getMaxSpeechInputLength()) {
            speakLongText(text, utteranceId);
        } else {
            getTts().speak(text, 0, null, utteranceId);
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns null when no listener was attached, after onDestroy, or once the referenced listener
     * has been garbage-collected; the progress callbacks then drop the event.
     */
    public final UtteranceListener getListener() {
        WeakReference weakReference = this.listener;
        if (weakReference != null) {
            return (UtteranceListener) weakReference.get();
        }
        return null;
    }

    /**
     * Throws through Intrinsics when the engine field is null, which is why methods that can run
     * in that state check ttsPlayer themselves first.
     */
    public final TextToSpeech getTts() {
        TextToSpeech textToSpeech = this.ttsPlayer;
        if (textToSpeech != null) {
            return textToSpeech;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ttsPlayer");
        return null;
    }

    @Override
    public String getServiceName() {
        return "Default";
    }

    /**
     * A stored rate of 0 is treated as unset and leaves the engine's current rate; any other value
     * is applied as given.
     */
    public final void applySpeechRate() {
        Number rate = CCISettingsManager.INSTANCE.getSettings().getReadoutLoudSpeechRate();
        boolean nonZero = !(rate.floatValue() == 0.0F);
        if (!nonZero) {
            rate = null;
        }
        if (rate != null) {
            getTts().setSpeechRate(rate.floatValue());
        }
    }

    /**
     * A null or blank language tag leaves the engine's language unchanged; otherwise the tag is
     * parsed with Locale.forLanguageTag and passed to setLanguage.
     */
    private void applyPreferredLanguage() {
        CCISettingsManager settingsManager = CCISettingsManager.INSTANCE;
        String language = settingsManager.getSettings().getPreferredReadoutLoudLanguage();
        if (language != null && !StringsKt.isBlank(language)) {
            TextToSpeech speech = getTts();
            Integer result = null;
            if (speech != null) {
                result = Integer.valueOf(speech.setLanguage(Locale.forLanguageTag(language)));
            }
            // -1: language data missing, -2: language not supported
            if ((result != null && result.intValue() == -1) || (result != null && result.intValue() == -2)) {
                // A failure is only logged, and the engine keeps whatever language it had.
                LogInstrumentation.e("TTS", "The Language specified is not supported!");
            }
        }
    }

    // Splits text longer than the engine's input limit at spaces and queues the parts in order.
    public final void speakLongText(String text, String utteranceId) {
        // Chunks stay 100 characters under the engine limit. For example, with a limit of 4000 and
        // 10000 characters of text, chunkLength is 3900 and chunkCount is 3 (two full chunks plus
        // a remainder of 2200). Each cut runs on to the next space, so a chunk can be slightly
        // longer than chunkLength; with no space after it, the cut falls at chunkLength.
        int chunkLength = TextToSpeech.getMaxSpeechInputLength() - 100;
        int length = text.length();
        ArrayList chunks = new ArrayList();
        int chunkCount = length / chunkLength;
        if (length % chunkLength != 0) {
            chunkCount++;
        }
        // The first cut is searched for from index chunkLength, so the first chunk ends at the
        // first space at or after that index.
        int end = StringsKt.indexOf(text, " ", chunkLength, false);
        if (end < 0) {
            end = chunkLength;
        }
        // Continuing the example with no spaces, the chunks are [0,3900), [3900,7800) and
        // [7800,10000); the loop stops once chunkNumber reaches chunkCount.
        int chunkNumber = 1;
        int start = 0;
        if (1 <= chunkCount) {
            while (true) {
                String chunk = text.substring(start, end);
                chunks.add(chunk);
                // The next cut is searched for chunkLength past the current end; once that passes
                // the end of the text it becomes length, so the last chunk takes the rest.
                int searchFrom = end + chunkLength;
                int nextEnd = length;
                if (searchFrom < length) {
                    nextEnd = StringsKt.indexOf(text, " ", searchFrom, false);
                    if (nextEnd < 0) {
                        nextEnd = searchFrom;
                    }
                }
                if (chunkNumber == chunkCount) {
                    break;
                }
                start = end;
                chunkNumber++;
                end = nextEnd;
            }
        }
        int size = chunks.size();
        int index = 0;
        while (index < size) {
            // The first chunk uses queue mode 0 (flush) and later ones 1 (QUEUE_ADD), so they play
            // in order after any earlier speech is cleared. Progress callbacks report the
            // LargeText_<utteranceId>_<index> ids rather than utteranceId itself.
            getTts().speak((CharSequence) chunks.get(index), index == 0 ? 0 : 1, null, "LargeText_" + utteranceId + "_" + index);
            index++;
        }
    }

    /**
     * Stops speech, shuts the engine down and clears both fields. After this, execute does nothing
     * until a later attach creates a fresh engine.
     */
    @Override
    public void onDestroy() {
        stop();
        if (this.ttsPlayer != null) {
            getTts().shutdown();
            this.ttsPlayer = null;
        }
        this.listener = null;
    }

    @Override
    public void onDone(final String utteranceId) {
        UtteranceListener listener = getListener();
        if (listener != null) {
            listener.onDone(utteranceId);
        }
    }

    /**
     * The utterance error is passed on with null as the second argument.
     */
    @Override
    public void onError(final String utteranceId) {
        UtteranceListener listener = getListener();
        if (listener != null) {
            listener.onError(utteranceId, null);
        }
    }

    @Override
    public void onStart(final String utteranceId) {
        UtteranceListener listener = getListener();
        if (listener != null) {
            listener.onStart(utteranceId);
        }
    }

    /**
     * Does nothing when no engine exists, which lets onDestroy call it without checking first.
     */
    @Override
    public void stop() {
        if (this.ttsPlayer != null) {
            getTts().stop();
        }
    }
}
