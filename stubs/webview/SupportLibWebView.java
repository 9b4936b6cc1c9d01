// Stand-in for the WebView APK's support-library side (the provider behind WebViewProviderBoundaryInterface), which Robolectric's WebView lacks: keeps each WebView's message listeners and document-start scripts and lets a host play the page.
package webview;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class SupportLibWebView implements WebViewProviderBoundaryInterface {

    /**
     * The features this stand-in declares, which are the ones it implements. A host may remove
     * some to play an older WebView (without WEB_MESSAGE_ARRAY_BUFFER frames go to the page as
     * text).
     */
    public static final Set<String> features = ConcurrentHashMap.newKeySet();

    static {
        features.addAll(Arrays.asList("WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT", "WEB_MESSAGE_ARRAY_BUFFER"));
    }

    private static final Map<WebView, SupportLibWebView> providers = new WeakHashMap<>();

    /** The support-library side of this WebView, made on first use. */
    public static SupportLibWebView of(WebView webView) {
        synchronized (providers) {
            return providers.computeIfAbsent(webView, SupportLibWebView::new);
        }
    }

    public final WebView webView;

    /** What the app sent to the page, in order: a String, or a byte[] for an ArrayBuffer. */
    public final BlockingQueue<Object> toPage = new LinkedBlockingQueue<>();

    private final Map<String, Listener> listeners = new LinkedHashMap<>();
    private final List<String[]> scripts = new ArrayList<>();

    private SupportLibWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public synchronized void addWebMessageListener(String jsObjectName, String[] allowedOriginRules, InvocationHandler listener) {
        checkRules(allowedOriginRules);
        if (listeners.containsKey(jsObjectName)) {
            throw new IllegalArgumentException("jsObjectName " + jsObjectName + " was already added.");
        }
        listeners.put(jsObjectName, new Listener(allowedOriginRules.clone(), listener));
    }

    @Override
    public synchronized void removeWebMessageListener(String jsObjectName) {
        listeners.remove(jsObjectName);
    }

    @Override
    public synchronized void addDocumentStartJavaScript(String script, String[] allowedOriginRules) {
        checkRules(allowedOriginRules);
        String[] entry = Arrays.copyOf(allowedOriginRules, allowedOriginRules.length + 1);
        entry[allowedOriginRules.length] = script;
        // Scripts are only stored here and never run in a page; the WebView runs each one as a
        // matching document starts. scriptsFor is how a host reads them.
        scripts.add(entry);
    }

    /** The document-start scripts that run in a page at origin, in the order they were added. */
    public synchronized List<String> scriptsFor(String origin) {
        List<String> found = new ArrayList<>();
        for (String[] entry : scripts) {
            if (matchesAny(Arrays.copyOf(entry, entry.length - 1), origin)) {
                found.add(entry[entry.length - 1]);
            }
        }
        return found;
    }

    /**
     * The main frame of a page at origin (e.g. "https://app.example") posts data to its object
     * jsObjectName; call it on the main thread, as the WebView does. Returns false when that page
     * has no such object, because no listener of that name allows the origin.
     */
    public boolean postFromPage(String jsObjectName, String origin, String data) {
        Listener listener;
        InvocationHandler replyProxy;
        synchronized (this) {
            listener = listeners.get(jsObjectName);
            if (listener == null || !matchesAny(listener.rules, origin)) {
                return false;
            }
            replyProxy = listener.replyProxies.computeIfAbsent(origin, o -> new M2.a_2(new ReplyProxy()));
        }
        try {
            Method onPostMessage = WebMessageListenerBoundaryInterface.class.getMethod("onPostMessage",
                    WebView.class, InvocationHandler.class, Uri.class, boolean.class, InvocationHandler.class);
            // isMainFrame is always true here, so listeners never see a subframe message, which
            // the WebView does deliver with false.
            listener.handler.invoke(null, onPostMessage,
                    new Object[]{webView, new M2.a_2(new Message(data)), Uri.parse(origin), true, replyProxy});
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
        return true;
    }

    private static final class Listener {
        final String[] rules;
        final InvocationHandler handler;
        /** One reply proxy per page origin, as the WebView keeps one per frame. */
        final Map<String, InvocationHandler> replyProxies = new HashMap<>();

        Listener(String[] rules, InvocationHandler handler) {
            this.rules = rules;
            this.handler = handler;
        }
    }

    /**
     * Only text reaches listeners from a page in this stub; the WebView can also hand over ports
     * and, with WEB_MESSAGE_ARRAY_BUFFER, ArrayBuffers.
     */
    private static final class Message implements WebMessageBoundaryInterface {
        private final String data;

        Message(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return data;
        }
    }

    private final class ReplyProxy implements JsReplyProxyBoundaryInterface {
        @Override
        public void postMessage(String message) {
            toPage.add(message);
        }

        @Override
        public void postMessageWithPayload(InvocationHandler payload) {
            try {
                Method getAsArrayBuffer = WebMessagePayloadBoundaryInterface.class.getMethod("getAsArrayBuffer");
                toPage.add(payload.invoke(null, getAsArrayBuffer, null));
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        }
    }

    // Origin rules as the WebView takes them: "*", or scheme://host[:port] with no path, where the
    // host may start with "*." to take its subdomains. Anything else is refused.
    private static void checkRules(String[] rules) {
        for (String rule : rules) {
            if (!rule.equals("*") && parse(rule) == null) {
                throw new IllegalArgumentException("allowedOriginRules " + rule + " is invalid");
            }
        }
    }

    private static boolean matchesAny(String[] rules, String origin) {
        Object[] page = parse(origin);
        for (String rule : rules) {
            if (rule.equals("*")) {
                return true;
            }
            Object[] allowed = parse(rule);
            if (page == null || allowed == null || !page[0].equals(allowed[0]) || !page[2].equals(allowed[2])) {
                continue;
            }
            String host = (String) allowed[1];
            String pageHost = (String) page[1];
            if (host.startsWith("*.") ? pageHost.endsWith(host.substring(1)) : pageHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    /** {scheme, host, port} of an origin or rule, or null when it is not one. */
    private static Object[] parse(String origin) {
        boolean wildcard = origin.contains("://*.");
        URI uri;
        try {
            uri = new URI(wildcard ? origin.replace("://*.", "://") : origin);
        } catch (URISyntaxException e) {
            return null;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null || uri.getRawUserInfo() != null || uri.getRawQuery() != null
                || uri.getRawFragment() != null || (uri.getRawPath() != null && !uri.getRawPath().isEmpty())) {
            return null;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        int port = uri.getPort();
        if (port == -1) {
            port = scheme.equals("https") ? 443 : scheme.equals("http") ? 80 : -1;
        }
        host = host.toLowerCase(Locale.ROOT);
        return new Object[]{scheme, wildcard ? "*." + host : host, port};
    }
}
