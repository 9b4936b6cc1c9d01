/*
 * Holds the two built-in server addresses and turns config or user input into a canonical https
 * origin. It returns null whenever the input is anything other than a bare https host.
 */
package app.config2;

import app.filechooser.ExternalLinkKt;

import com.dorviria.classeh.config.AppConfigParser;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ServerUrls {
    public static final List<String> defaultServers = CollectionsKt.listOf(new String[]{"https://app.example", "https://app-mirror.example"});

    public static final String normalizeUrl(String s) {
        if (s == null) {
            return null;
        }
        String trim = StringsKt.trim(s).toString();
        if (trim == null) {
            return null;
        }
        String substringBeforeChars = StringsKt.trimEnd(trim, new char[]{'/'});
        if (substringBeforeChars == null || !Intrinsics.areEqual(ExternalLinkKt.scheme(substringBeforeChars), "https")) {
            return null;
        }
        String replace = StringsKt.substringAfter(substringBeforeChars, "://", "");
        if (replace.length() == 0) {
            return null;
        }
        int i = 0;
        while (i < replace.length()) {
            char charAt = replace.charAt(i);
            if (StringsKt.contains("/?#@:\\", charAt, false) || Character.isISOControl(charAt)) {
                return null;
            }
            i++;
        }
        // The host is lowercased with Locale.ROOT so locale case rules cannot change it;
        // App.Example becomes app.example before isValidHost checks it.
        String lowerCase = replace.toLowerCase(Locale.ROOT);
        if (!AppConfigParser.isValidHost(lowerCase)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(lowerCase);
        return sb.toString();
    }
}
