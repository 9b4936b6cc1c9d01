/*
 * Holds the state of one screen share and links the page to capture. The constructor registers the
 * permission launcher and builds the message listener and the frame sink that each encoder sends
 * to. attachTo exposes __classehScreen to the page, limited to the first host set the WebView
 * accepts. ProjectionStarter fills projection and encoder using captureConfig and replyPort.
 * stopSession and reportError both send a JSON message on the reply port, then call release, then
 * report false through sharingState. release clears every per-share field, so a new share needs a
 * fresh captureConfig and port.
 */
package app.screen;

import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import app.cache.ConfigLambda;
import app.cache.ListenerTask;
import app.config.ShellProbe;
import app.filechooser.ResultAdapter;
import app.versions.CompatWrapper;

import com.dorviria.classeh.MainActivity;
import com.dorviria.classeh.live.LiveClassService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Sessão de compartilhamento de tela: pede a permissão, guarda a projeção e o
 * encoder e troca mensagens com a página pelo objeto {@code __classehScreen}.
 *
 */
public final class ScreenShareSession {

    public final MainActivity activity;
    /**
     * Its set is tried first in attachTo; a null result is skipped.
     */
    public final Function0 hostProvider;
    /**
     * Fallback host set, tried only when the provider's set is missing or refused.
     */
    public final Set builtInHosts;
    public final ShellProbe settings;
    /**
     * Main-thread handler: projection stop callbacks are registered on it and their work is posted
     * to it.
     */
    public final Handler mainHandler;
    public final MediaProjectionManager projectionManager;
    public final e.g_2 permissionLauncher;

    /**
     * Recebe true quando o compartilhamento começa e false quando termina.
     *
     */
    public Function1 sharingState;


    /**
     * ProjectionStarter returns silently when this is null; release clears it.
     */
    public StartParams captureConfig;
    /**
     * When null, no message of any kind reaches the page.
     */
    public i0.f_2 replyPort;
    /**
     * Non-null only while an encoder has started; stopSession sends "ended" only in that case.
     */
    public ScreenEncoder encoder;
    public MediaProjection projection;

    //
    // Receives the page's messages sent to __classehScreen.
    //
    public final ListenerTask messageListener;

    /**
     * Handed to every ScreenEncoder this session creates.
     */
    public final stream.FrameSink webMessageCallback;

    /**
     * Verdadeiro quando a WebView aceita mensagens com ArrayBuffer.
     *
     */
    public boolean arrayBufferSupported;

    public ScreenShareSession(MainActivity activity, Function0 hostProvider, Set builtInHosts, ShellProbe settings){
        this.activity = activity;
        this.hostProvider = hostProvider;
        this.builtInHosts = builtInHosts;
        this.settings = settings;

        mainHandler = new Handler(Looper.getMainLooper());
        projectionManager = activity.getSystemService(MediaProjectionManager.class);
        permissionLauncher = activity.i(
            new U.A_2(2), new ResultAdapter(1, this)
        );

        sharingState = new ConfigLambda(16);
        messageListener = new ListenerTask(12, this);
        webMessageCallback = new stream.FrameSink(this);
    }

    /**
     * Finalizar compartilhamento de tela. Além de parar o encoder e a projeção,
     * pode avisar a página em JS que o compartilhamento parou.
     *
     * @param sendToPage envia a mensagem "ended" à página quando havia um encoder
     */
    public final void stopSession(boolean sendToPage){
        // Read before release clears both fields, so calling stopSession a second time does not
        // report false again.
        boolean wasSharing = (this.encoder != null || this.replyPort != null);

        if(sendToPage){
            try {
                if(this.encoder != null){
                    i0.f_2 port = this.replyPort;
                    if(port != null){
                        LinkedHashMap map = new LinkedHashMap();
                        map.put("t", JsonElementKt.JsonPrimitive("ended"));
                        port.a((new JsonObject(map)).toString());
                    }
                }
            }
            catch(Throwable t){
                // Send failures are swallowed so that release still runs.
                ResultKt.createFailure(t);
            }
        }

        this.release();

        if(wasSharing) this.sharingState.invoke(false);
    }


    public final void attachTo(WebView webView, String script){
        // Unless both checks pass, nothing is registered and arrayBufferSupported keeps its old
        // value.
        if(!a.a_2.u("WEB_MESSAGE_LISTENER")){
            return;
        }
        else if(!a.a_2.u("DOCUMENT_START_SCRIPT")){
            return;
        }

        this.arrayBufferSupported = a.a_2.u("WEB_MESSAGE_ARRAY_BUFFER");
        Set[] groups = new Set[]{(Set)this.hostProvider.invoke(), this.builtInHosts};

        boolean registered = false;

        // The provider's hosts go first; the first set the WebView accepts is kept.
        for(Set hosts : CollectionsKt.filterNotNull(CollectionsKt.listOf(groups))){
            ArrayList trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(hosts, 10));

            // Trimmed and lower-cased.
            for(String host : (Iterable<String>)hosts){
                trimmed.add(StringsKt.trim(host).toString().toLowerCase(Locale.ROOT));
            }

            ArrayList nonEmpty = new ArrayList();
            for(Object host : trimmed){
                // Entries that were only whitespace are dropped here.
                if(((String)host).length() > 0){
                    nonEmpty.add(host);
                }
            }

            ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonEmpty, 10));
            for(Object host : nonEmpty){
                urls.add("https://" + (String)host);
            }

            // Duplicates that became equal after trimming and lower-casing collapse into one
            // origin.
            Set hostSet = CollectionsKt.toSet(urls);

            try {
                ListenerTask listener = messageListener;

                if(!i0.k_2.c.b()){
                    throw i0.k_2.a();
                }

                i0.m_2 provider = h0.a_2.d(webView);
                String[] origins = new String[hostSet.size()];
                origins = (String[])hostSet.toArray(origins);
                WebViewProviderBoundaryInterface boundary = provider.a;
                CompatWrapper rawCallback = new CompatWrapper(28, listener);
                // Page messages under this name are accepted only from these origins.
                boundary.addWebMessageListener("__classehScreen", origins, new M2.a_2(rawCallback));

                // Adds the document start script; if that fails, the listener goes away again.
                try {
                    // The script is limited to the same origins as the listener.
                    h0.a_2.a(webView, script, hostSet);
                }
                catch(RuntimeException injectError){
                    try {
                        if(!i0.k_2.c.b()){
                            throw i0.k_2.a();
                        }

                        WebViewProviderBoundaryInterface attached = h0.a_2.d(webView).a;
                        attached.removeWebMessageListener("__classehScreen");
                    }
                    catch(Throwable t){
                        ResultKt.createFailure(t);
                    }

                    // Rethrowing lets the outer catch log it and move on to the next host set.
                    throw injectError;
                }

                registered = true;
                break;
            }
            catch(RuntimeException e){
                // Only logged: if every set fails, registered stays false and stopListener is left
                // untouched.
                Log.w("ScreenShare", "WebView refused the class's hosts " + hostSet, e);
            }
        }

        if(registered){
            StopShareAction previous = LiveClassService.stopListener;
            // Replaced only after a successful registration.
            LiveClassService.stopListener = new StopShareAction(6, this);
        }
    }

    // Tells the page about the error and ends the session.
    public final void reportError(String name, String message){
        // Unlike stopSession, this sends its message even without an encoder and always reports
        // false, for example {"t":"error","name":"NotReadableError","message":"no projection"}.
        try {
            i0.f_2 port = this.replyPort;
            if(port != null){
                LinkedHashMap map = new LinkedHashMap();
                map.put("t", JsonElementKt.JsonPrimitive("error"));
                map.put("name", JsonElementKt.JsonPrimitive(name));
                map.put("message", JsonElementKt.JsonPrimitive(message));
                port.a((new JsonObject(map)).toString());
            }
        }
        catch (Throwable t){
            ResultKt.createFailure(t);
        }

        // The message goes out before release clears the reply port.
        this.release();
        this.sharingState.invoke(false);
    }

    // Stops the encoder and the projection and forgets the page's port and the pending config.
    public final void release(){
        // The encoder is stopped before the projection it reads from.
        ScreenEncoder current = this.encoder;
        if(current != null) {
            current.stop();
        }

        this.encoder = null;

        MediaProjection current2 = this.projection;
        if(current2 != null){
            // Cleared before stopping, so the field is null even if stop throws.
            this.projection = null;
            try {
                current2.stop();
            }
            catch (Throwable t){
                ResultKt.createFailure(t);
            }
        }

        // Later errors or endings send nothing until a new port is set.
        this.replyPort = null;

        // With the config gone, a pending ProjectionStarter run returns without starting.
        this.captureConfig = null;
    }
}
