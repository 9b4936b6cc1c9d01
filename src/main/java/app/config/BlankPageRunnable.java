/*
 * Handler tasks for MainActivity chosen by id: id 0 starts a blank-page check by running a script
 * in the WebView, and any other id restarts loading. The check runs only when a current URL
 * exists, guard accepts it and the activity is not busy. Its Boolean result goes through
 * ScriptResultCallback to BlankPageCheck, which may schedule a further check.
 */
package app.config;

import app.filechooser.ScriptResultCallback;
import app.filechooser.WebViewController;
import app.guard.FrameSink;

import com.dorviria.classeh.MainActivity;

import kotlin.jvm.internal.Intrinsics;

// Задачи MainActivity для Handler; ветка выбирается по id.
public final class BlankPageRunnable implements Runnable {
    /**
     * 0 selects the blank-page check; every other value restarts the load.
     */
    public final int id;
    public final MainActivity activity;

    public BlankPageRunnable(int id, MainActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                // проверка через JS, не осталась ли открытая страница пустой
                MainActivity mainActivity = this.activity;
                WebViewController webViewController = mainActivity.shell;
                if (webViewController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shell");
                    throw null;
                }
                String url = webViewController.currentUrl;
                if (url != null) {
                    FrameSink guard = mainActivity.guard;
                    if (guard == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("guard");
                        throw null;
                    }
                    if (guard.accepts(url) && !mainActivity.isBusy()) {
                        // The generation at check time is handed to BlankPageCheck, so a result
                        // that arrives after a new navigation is discarded.
                        int i = mainActivity.navState.generation;
                        WebViewController webViewController2 = mainActivity.shell;
                        if (webViewController2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("shell");
                            throw null;
                        }
                        // The script returns true when the page shows nothing. It returns false on
                        // the first non-whitespace text node outside SCRIPT, STYLE and similar
                        // tags whose box is over 1 pixel each way and whose parent is neither
                        // hidden nor at opacity 0. It also returns false on a sized, visible media
                        // or form element, background image, or CSS animation, including ::before
                        // and ::after. Without a body it returns true for an HTML root or no root,
                        // and false for SVG or XML.
                        webViewController2.webView.evaluateJavascript("(function () {\n  var body = document.body;\n  var root = document.documentElement;\n  // No body: an HTML page that drew nothing, or an SVG or XML document, which the WebView draws.\n  if (!body) return !root || root.namespaceURI === 'http://www.w3.org/1999/xhtml';\n  var SKIP = {SCRIPT: 1, STYLE: 1, NOSCRIPT: 1, TEMPLATE: 1, LINK: 1, META: 1};\n  var MEDIA = {IMG: 1, SVG: 1, CANVAS: 1, VIDEO: 1, INPUT: 1, BUTTON: 1, IFRAME: 1,\n               TEXTAREA: 1, SELECT: 1, OBJECT: 1, EMBED: 1};\n  function sized(r) { return r.width > 1 && r.height > 1; }\n  function shown(s) { return s.visibility !== 'hidden' && s.visibility !== 'collapse' && s.opacity !== '0'; }\n  function animated(s) { var a = s.animationName || s.webkitAnimationName; return !!a && a !== 'none'; }\n  var texts = document.createTreeWalker(body, NodeFilter.SHOW_TEXT, null, false);\n  var range = document.createRange();\n  var node;\n  while ((node = texts.nextNode())) {\n    var parent = node.parentNode;\n    if (!/\\S/.test(node.nodeValue) || !parent || SKIP[parent.nodeName.toUpperCase()]) continue;\n    range.selectNodeContents(node);\n    if (sized(range.getBoundingClientRect()) && shown(getComputedStyle(parent))) return false;\n  }\n  var all = body.getElementsByTagName('*');\n  for (var i = 0; i < all.length; i++) {\n    var el = all[i];\n    var tag = el.nodeName.toUpperCase();\n    if (SKIP[tag] || !sized(el.getBoundingClientRect())) continue;\n    var s = getComputedStyle(el);\n    if (!shown(s)) continue;\n    if (MEDIA[tag] || (s.backgroundImage && s.backgroundImage !== 'none') || animated(s) ||\n        animated(getComputedStyle(el, '::before')) || animated(getComputedStyle(el, '::after'))) return false;\n  }\n  return true;\n})()", new ScriptResultCallback(new BlankPageCheck(i, mainActivity, url), 1));
                        return;
                    }

                }
                // A missing URL, a URL the guard rejects or a busy activity ends the check without
                // scheduling another.
                return;
            default:
                // перезапуск загрузки
                this.activity.restartLoad();
                return;
        }
    }
}
