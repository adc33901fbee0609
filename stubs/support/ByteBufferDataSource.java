// Stand-in for Glide's ByteBuffer media data source: the buffer's bytes from 0 to its limit.
package support;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Reads through a duplicate, so the buffer's own position stays put; a read at or past limit
 * returns -1.
 */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] dest, int offset, int size) {
        if (position >= buffer.limit()) {
            return -1;
        }
        ByteBuffer view = buffer.duplicate();
        view.position((int) position);
        int count = Math.min(size, view.remaining());
        view.get(dest, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
