/*
 * Wraps one target object that serves one of two roles. Built from Resources, it transcodes by
 * passing that Resources and the input to DrawableResourceFactory.obtain; built from a zzi object,
 * it reports timings as elapsed milliseconds. Each method casts target to the type it needs, so an
 * instance works only in the role of the constructor that built it.
 */
package app.transcode;

import android.content.res.Resources;

import com.google.android.gms.ads.internal.zzi;

import load.Options;

import engine.Resource;

import bitmap.DrawableResourceFactory;

import timing.TimingListener;

public final class BitmapResourceWrapper implements ResourceTranscoder, TimingListener {
    public final Object target;

    /**
     * Elapsed time is the current clock minus epoch in milliseconds, e.g. an epoch taken 250 ms
     * earlier gives 250.
     */
    @Override
    public final void recordTiming(int sender, long epoch) {
        ((zzi) this.target).w.d(sender, System.currentTimeMillis() - epoch);
    }

    @Override
    public final void recordNamedTiming(int sender, long epoch, String name) {
        ((zzi) this.target).w.f(sender, System.currentTimeMillis() - epoch, null, null, name);
    }

    public BitmapResourceWrapper(Resources targetResources) {
        this.target = targetResources;
    }

    @Override
    public final Resource transcode(Resource toTranscode, Options options) {
        Resources resources = (Resources) this.target;
        return DrawableResourceFactory.obtain(resources, toTranscode);
    }

    public BitmapResourceWrapper(zzi callback) {
        this.target = callback;
    }
}
