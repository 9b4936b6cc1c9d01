/*
 * Gathers the config parsing helpers. parseConfig decodes a JSON string into an AppConfig using
 * AppConfig.defaultHolder and the serializer from serializer(), and reports every failure as null
 * instead of throwing. parseStringList and isValidHost are static and independent of it: one pulls
 * string values out of a JsonElement, the other checks a dotted host name against
 * AppConfig.slugPattern. None of the methods keeps state, so they can be called in any order.
 */
package com.dorviria.classeh.config;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppConfigParser {

    // Collects the string primitives of a JSON array; anything else yields an empty list.
    @NotNull
    public static final List parseStringList(AppConfigParser $this, JsonElement value) {
        List<String> list;
        // Labeled blocks steer the exit: a non-array value leaves array null and breaks out of
        // parsed to the EmptyList return, while a walked array breaks only out of collected and
        // returns the filled list.
        parsed: {
            JsonArray array;
            collected: {
                JsonElement element;
                if (value instanceof JsonArray) {
                    element = value;
                } else {
                    element = null;
                }

                array = (JsonArray) element;
                if (array != null) {
                    // The result keeps array order and is a fresh ArrayList even when nothing
                    // matches; only a null or non-array value returns the shared EmptyList.INSTANCE.
                    list = (List) (new ArrayList());
                    Iterator iterator = ((Iterable) array).iterator();

                    while (iterator.hasNext()) {
                        element = (JsonElement) iterator.next();
                        String content;
                        // Only string primitives count, and getContent gives them without quotes;
                        // numbers, booleans, JSON null, objects and nested arrays are skipped, so
                        // ["a", 1, null, "b"] gives [a, b].
                        if (element instanceof JsonPrimitive && ((JsonPrimitive) element).isString()) {
                            content = ((JsonPrimitive) element).getContent();
                        } else {
                            content = null;
                        }

                        if (content != null) {
                            list.add(content);
                        }
                    }
                    break collected;
                }
                break parsed;
            }
            if (list != null) {
                return list;
            }
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Needs 1 to 253 characters, at least two dot-separated labels that each match
     * AppConfig.slugPattern, and a last label opening with a to z; "localhost" fails on its single
     * label and "a.1b" on the digit.
     */
    public static boolean isValidHost(@NotNull String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        if (1 <= host.length() && host.length() < 254) {
            // A limit of 0 means no limit and empty pieces are kept, so "a..b" gives three labels
            // and the empty middle one must pass slugPattern too.
            List labels = StringsKt.split(host, new char[]{'.'}, false, 0);
            if (labels.size() >= 2) {
                Iterable iterable = (Iterable) labels;
                boolean all = true;
                if (!labels.isEmpty()) {
                    Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        String label = (String) iterator.next();
                        if (!AppConfig.slugPattern.matches(label)) {
                            all = false;
                            break;
                        }
                    }
                }

                if (all) {
                    CharSequence last = (CharSequence) CollectionsKt.last(labels);
                    Intrinsics.checkNotNullParameter(last, "<this>");
                    if (last.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }

                    // the top-level label must start with a lowercase ASCII letter
                    char first = last.charAt(0);
                    if ('a' <= first && first < '{') {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Nullable
    public final AppConfig parseConfig(@NotNull String json) {
        Object result;
        // Catching Throwable makes malformed JSON, missing keys, wrong types and even Errors
        // raised while decoding all end as null, with nothing to tell them apart.
        try {
            result = (AppConfig) AppConfig.defaultHolder.decodeFromString(this.serializer(), json);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        return (AppConfig) (result instanceof Result.Failure ? null : result);
    }

    @NotNull
    public final KSerializer serializer() {
        return AppConfig.$serializer.INSTANCE;
    }
}
