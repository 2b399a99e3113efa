/*
 * Describes one clip of a media URI with offsets, start time, index and flags. A clip's identity
 * is its creation time alone: equals and hashCode compare only the timestamp, and clone copies it
 * so a copy stays equal to its source.
 */
package app.video.player.clip;

import android.net.Uri;

public class MediaClip {
    public Uri uri;
    public int startOffset = -1;
    public int endOffset = -1;
    public int startTime = 0;
    public int index;
    public int flags;
    public int length = -1;
    public long timestamp;

    public MediaClip(Uri uri, int startOffset, int endOffset, int startTime, int index, int flags) {
        this.timestamp = System.currentTimeMillis();
        this.uri = uri;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startTime = startTime;
        // Length is measured from startTime, not startOffset: endOffset 8000 and startTime 2000
        // give 6000.
        this.length = endOffset - startTime;
        this.index = index;
        this.flags = flags;

    }

    @Override
    public MediaClip clone() {
        MediaClip clip = new MediaClip(uri, startOffset, endOffset, startTime, index, flags);
        // Without this the copy would get a fresh time and no longer match the original in equals
        // or hash-based collections.
        clip.timestamp = this.timestamp;
        return clip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MediaClip.class != o.getClass()) return false;
        MediaClip clip = (MediaClip) o;
        return timestamp == clip.timestamp;
    }

    @Override
    public int hashCode() {
        return (int) (timestamp ^ (timestamp >>> 32));
    }
}
