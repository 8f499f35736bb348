package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import pool.BufferPool;
import stream.PooledBufferedInputStream;

/**
 * Reads the orientation through a pooled buffer over a file descriptor, and the parser also gets
 * the pool; the finally block runs whether parsing returns or throws.
 */
public final class b_2
  implements c_2.a_2
{
  public final BufferPool b;
  
  public final ParcelFileDescriptorRewinder a;
  
  public b_2(ParcelFileDescriptorRewinder rewinder, BufferPool pool)
  {
    a = rewinder;
    b = pool;
  }
  
  public int a(ImageHeaderParser parser)
    throws IOException
  {
    PooledBufferedInputStream stream = null;
    try
    {
      stream = new PooledBufferedInputStream(new FileInputStream(a.a().getFileDescriptor()), b);
      return parser.c(stream, b);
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
