package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import pool.BufferPool;
import stream.PooledBufferedInputStream;

/**
 * Reads the image type through a pooled buffer over a file descriptor; the finally block runs
 * whether the parser returns or throws.
 */
public final class a_2
  implements c_2.b_2
{
  public final BufferPool b;
  public final ParcelFileDescriptorRewinder a;
  
  public a_2(ParcelFileDescriptorRewinder rewinder, BufferPool pool)
  {
    a = rewinder;
    b = pool;
  }
  
  public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
    throws IOException
  {
    PooledBufferedInputStream stream = null;
    try
    {
      stream = new PooledBufferedInputStream(new FileInputStream(a.a().getFileDescriptor()), b);
      return parser.d(stream);
    }
    finally
    {
      if (stream != null) {
        try
        {
          // A close failure is swallowed so it cannot replace the parser's result or exception.
          stream.close();
        }
        catch (IOException ignored) {}
      }
      // Rewind the descriptor so the next reader starts from the beginning.
      a.a();
    }
  }
}
