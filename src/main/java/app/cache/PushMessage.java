/*
 * Immutable value object for one push notification: link, title, sender, avatar, body text,
 * timestamp, module label and category. Only text is checked non-null at construction. equals
 * compares all nine fields and hashCode folds the same nine with multiplier 31, so equal messages
 * hash alike.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

import util.Strings;

public final class PushMessage {

    public final String linkKey;

    public final String link;

    public final String title;

    public final String senderName;

    public final String avatarUrl;

    public final String text;

    public final long timestamp;

    public final String moduleLabel;

    public final PushCategory category;

    public PushMessage(String linkKey, String link, String title, String senderName,
            String avatarUrl, String text, long timestamp, String moduleLabel,
            PushCategory category) {
        // A null text throws here, before any field is set.
        Intrinsics.checkNotNullParameter(text, "text");
        this.linkKey = linkKey;
        this.link = link;
        this.title = title;
        this.senderName = senderName;
        this.avatarUrl = avatarUrl;
        this.text = text;
        this.timestamp = timestamp;
        this.moduleLabel = moduleLabel;
        this.category = category;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PushMessage)) return false;
        PushMessage that = (PushMessage) other;
        if (!Intrinsics.areEqual(this.linkKey, that.linkKey)) return false;
        if (!Intrinsics.areEqual(this.link, that.link)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.senderName, that.senderName)) return false;
        if (!Intrinsics.areEqual(this.avatarUrl, that.avatarUrl)) return false;
        if (!Intrinsics.areEqual(this.text, that.text)) return false;
        // Primitive and enum fields compare with ==, strings with null-safe equality.
        if (this.timestamp != that.timestamp) return false;
        if (!Intrinsics.areEqual(this.moduleLabel, that.moduleLabel)) return false;
        return this.category == that.category;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash and multiplies by 31; a null title, senderName, avatarUrl,
        // moduleLabel or category adds 0. link and text go through Strings.mixHash with the same
        // factor.
        int result = Strings.mixHash(this.linkKey.hashCode() * 31, this.link, 31);
        String title = this.title;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        String senderName = this.senderName;
        result = (result + (senderName == null ? 0 : senderName.hashCode())) * 31;
        String avatarUrl = this.avatarUrl;
        result = Strings.mixHash((result + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31, this.text, 31);
        result = (result + Long.hashCode(this.timestamp)) * 31;
        String moduleLabel = this.moduleLabel;
        result = (result + (moduleLabel == null ? 0 : moduleLabel.hashCode())) * 31;
        PushCategory category = this.category;
        return result + (category != null ? category.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Labels the object Push(...) and prints every field, null ones as "null".
        return "Push(linkKey=" + this.linkKey + ", link=" + this.link + ", title="
                + this.title + ", senderName=" + this.senderName + ", avatarUrl="
                + this.avatarUrl + ", text=" + this.text + ", timestamp=" + this.timestamp
                + ", moduleLabel=" + this.moduleLabel + ", category=" + this.category + ")";
    }
}
