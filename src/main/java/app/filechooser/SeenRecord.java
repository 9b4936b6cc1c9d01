/*
 * Value record of a url, a tag and a time, with equality over all three fields.
 */
package app.filechooser;

import java.util.Objects;

import util.Strings;

/**
 * A url seen with its tag and the time it was seen.
 */
public final class SeenRecord {
    public final String url;
    public final String tag;
    public final long timestamp;

    public SeenRecord(String url, String tag, long timestamp) {
        this.url = url;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeenRecord)) {
            return false;
        }
        SeenRecord other = (SeenRecord) o;
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(tag, other.tag)) {
            return false;
        }
        // Records differ when only the timestamp differs, e.g. the same url and tag seen at 1000
        // and at 2000.
        return timestamp == other.timestamp;
    }

    @Override
    public final int hashCode() {
        // The url's hash times 31 is combined with the tag by Strings.mixHash, and Long.hashCode
        // of the timestamp is added, so equal records hash equally.
        int result = Strings.mixHash(this.url.hashCode() * 31, tag, 31);
        return Long.hashCode(timestamp) + result;
    }

    @Override
    public final String toString() {
        return "Seen(url=" + url + ", tag=" + tag + ", at=" + timestamp + ")";
    }
}
