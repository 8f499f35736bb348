/*
 * Reads the image type of a file reached through a rewindable descriptor. Each call rewinds the
 * descriptor and wraps a FileInputStream on it in a RecyclableBufferedInputStream that borrows
 * buffers from the ArrayPool. It then lets one parser inspect that stream, so c_2.e can call it
 * once per parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2
  implements c_2.b_2
{
  public final ArrayPool b;
  public final ParcelFileDescriptorRewinder a;
  
  public a_2(ParcelFileDescriptorRewinder rewinder, ArrayPool pool)
  {
    a = rewinder;
    b = pool;
  }
  
  public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
    throws IOException
  {
    RecyclableBufferedInputStream stream = null;
    try
    {
      stream = new RecyclableBufferedInputStream(new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
      return parser.getType(stream);
    }
    finally
    {
      if (stream != null) {
        try
        {
          // Close errors are dropped so they cannot replace the parser's result or exception.
          stream.close();
        }
        catch (IOException ignored) {}
      }
      // Rewind the descriptor so the next reader starts from the beginning.
      a.rewindAndGet();
    }
  }
}
