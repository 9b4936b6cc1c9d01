/*
 * Adapts one WebView script answer for a Kotlin callback, choosing the conversion by kind on every
 * answer.
 */
package app.filechooser;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

/**
 * Hands a script's result to a callback: kind 1 as a Boolean (null unless the script returned
 * true or false), any other kind as the JSON text the WebView gives.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final Function1 callback;
    public final int kind;

    public ScriptResultCallback(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        if (kind == 1) {
            // The WebView answers in JSON, so only a bare true or false becomes a Boolean. "null",
            // numbers or the quoted string "true" give null.
            Boolean result = "true".equals(value) ? Boolean.TRUE : "false".equals(value) ? Boolean.FALSE : null;
            callback.invoke(result);
        } else {
            callback.invoke(value);
        }
    }
}
