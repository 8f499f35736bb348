/*
 * Reads the image orientation of a file reached through a rewindable descriptor. Each call rewinds
 * it, opens a pool-buffered stream on it, and passes the stream and pool to one parser. c_2.b
 * calls it once per parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class b_2
  implements c_2.a_2
{
  public final ArrayPool b;
  
  public final ParcelFileDescriptorRewinder a;
  
  public b_2(ParcelFileDescriptorRewinder rewinder, ArrayPool pool)
  {
    a = rewinder;
    b = pool;
  }
  
  public int a(ImageHeaderParser parser)
    throws IOException
  {
    RecyclableBufferedInputStream stream = null;
    try
    {
      stream = new RecyclableBufferedInputStream(new FileInputStream(a.rewindAndGet().getFileDescriptor()), b);
      return parser.getOrientation(stream, b);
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
