/*
 * Turns a drawable resource into bytes according to its runtime type. Bitmap drawables are
 * rewrapped with the pool and sent through the bitmap transcoder; GIF drawables go to the GIF
 * transcoder as they are; any other drawable yields null. The pool is used only for that
 * rewrapping.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        // The runtime type of this drawable, not the declared resource type, decides which
        // transcoder runs.
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap encoder gets a new wrapper from BitmapResource.obtain, not toTranscode,
            // so it recycles that wrapper.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // The double cast is needed because instanceof on the drawable does not change the
            // resource's generic type; the GIF transcoder receives the original resource.
            return this.gifTranscoder.transcode((Resource<GifDrawable>)(Resource)toTranscode, options);
        } else {
            // Any other drawable, e.g. a color or vector drawable, gives null, so callers must
            // handle a missing result.
            return null;
        }
    }
}
