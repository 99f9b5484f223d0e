/*
 * Carries one pending speech request until the text-to-speech engine finishes starting. When the
 * engine is ready, it installs the ready callback as the progress listener and then speaks the
 * stored text.
 */
package app.helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TextToSpeechHelper engine;
    public final Function2 onReady;
    public final Context context;
    public final String text;
    public final int streamType;
    public final Function1 onError;

    public TtsInitListener(
            TextToSpeechHelper engine,
            Function2 onReady,
            Context context,
            String text,
            int streamType,
            Function1 errorHandler
    ) {
        this.engine = engine;
        this.onReady = onReady;
        this.context = context;
        this.text = text;
        this.streamType = streamType;
        this.onError = errorHandler;
    }

    @Override
    public final void onInit(int status) {
        // The status is stored before the check, so the engine records failure codes as well as
        // success.
        engine.engineState = status;
        // On any other status nothing more happens here; onError is not called from this method.
        if (status == TextToSpeech.SUCCESS) {
            Function2 function2 = this.onReady;
            // The listener is set before speakInternal so that it is already in place when speech
            // starts, and the same callback is also passed into speakInternal.
            engine.setProgressListener(function2);
            engine.speakInternal(context, text, streamType, onError, function2);
        }
    }
}
