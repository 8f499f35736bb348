/*
 * Keeps transcoder entries and reports which result classes a data class can become.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry {
    /**
     * Raw list of Entry objects; findTranscodeClasses casts it and scans it in order.
     */
    public final ArrayList transcoders = new ArrayList();

    /**
     * E.g. data Bitmap with result Object gives just Object, and data Drawable with result byte[]
     * gives byte[] once, even if two entries match.
     */
    public final synchronized <Z, R> List<Class<R>> findTranscodeClasses(Class<Z> dataClass, Class<R> resourceClass) {
        ArrayList<Class<R>> transcodeClasses = new ArrayList<>();
        // A data class already assignable to the result needs no transcoder, so only the result
        // class is returned.
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
        } else {
            for (Entry entry : (ArrayList<Entry>) transcoders) {
                // The contains check drops duplicates, so two transcoders to the same class yield
                // one entry, kept in registration order.
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.transcodeClass) && !transcodeClasses.contains(entry.transcodeClass)) {
                    transcodeClasses.add(entry.transcodeClass);
                }
            }
        }
        return transcodeClasses;
    }

    /**
     * Pairs a transcoder with the data class it accepts and the class it produces.
     */
    public static final class Entry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> dataClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }
    }
}
