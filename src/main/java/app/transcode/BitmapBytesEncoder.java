/*
 * Encodes a Glide bitmap resource into a byte-array resource by compressing it as JPEG, then
 * recycles the input bitmap resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public final class BitmapBytesEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    /**
     * Fixed at JPEG and quality 100, the top of the 0 to 100 range that compress accepts.
     */
    public BitmapBytesEncoder() {
        this.format = Bitmap.CompressFormat.JPEG;
        this.quality = 100;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resource.get().compress(this.format, this.quality, bytes);
        // The bytes are already copied out, so recycling here is harmless to the result; callers
        // must not use the input resource afterwards.
        resource.recycle();
        return new BytesResource(bytes.toByteArray());
    }
}
