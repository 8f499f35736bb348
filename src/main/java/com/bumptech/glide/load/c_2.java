/*
 * Runs a list of header parsers in order and returns the first conclusive answer: an orientation
 * other than -1 or an image type other than UNKNOWN. a and c share one marked InputStream across
 * parsers, b and e reopen a file per parser through a reader, and d hands one ByteBuffer to each
 * parser. An empty list gives -1 or UNKNOWN, and so does a null stream or buffer in a, c and d,
 * without calling any parser.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class c_2
{
  public static int a(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool pool)
    throws IOException
  {
    if (stream == null) {
      return -1;
    }
    InputStream markableStream = stream;
    // Streams without mark support are wrapped so each parser can be reset to the mark; the
    // wrapper takes its buffer from the pool.
    if (!stream.markSupported()) {
      markableStream = new RecyclableBufferedInputStream(stream, pool);
    }
    // Allow up to 5 MB to be read before the stream is reset.
    markableStream.mark(5242880);
    int count = parsers.size();
    int i = 0;
    while (i < count)
    {
      ImageHeaderParser parser = parsers.get(i);
      try
      {
        int orientation = parser.getOrientation(markableStream, pool);
        if (orientation != -1) {
          return orientation;
        }
      }
      finally
      {
        // Resetting in finally puts the stream back at the mark after every parser, even one that
        // throws; with parsers returning -1 and then 6, the second reads from the start and 6 is
        // returned.
        markableStream.reset();
      }
      i += 1;
    }
    return -1;
  }
  
  public static int b(List<ImageHeaderParser> parsers, a_2 reader)
    throws IOException
  {
    int count = parsers.size();
    int i = 0;
    while (i < count)
    {
      ImageHeaderParser parser = parsers.get(i);
      // The reader must be a b_2, since it is cast before use; it rewinds the descriptor itself,
      // so no mark is needed.
      int orientation = ((com.bumptech.glide.load.b_2) reader).a(parser);
      if (orientation != -1) {
        return orientation;
      }
      i += 1;
    }
    return -1;
  }
  
  public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool pool)
    throws IOException
  {
    if (stream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    InputStream markableStream = stream;
    if (!stream.markSupported()) {
      markableStream = new RecyclableBufferedInputStream(stream, pool);
    }
    // Allow up to 5 MB to be read before the stream is reset.
    markableStream.mark(5242880);
    int count = parsers.size();
    int i = 0;
    while (i < count)
    {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type;
      try
      {
        type = parser.getType(markableStream);
      }
      finally
      {
        markableStream.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, ByteBuffer buffer)
    throws IOException
  {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    int count = parsers.size();
    int i = 0;
    while (i < count)
    {
      // Every parser gets the same buffer object with no reset in between.
      ImageHeaderParser.ImageType type = parsers.get(i).getType(buffer);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, b_2 reader)
    throws IOException
  {
    int count = parsers.size();
    int i = 0;
    while (i < count)
    {
      // The reader must be an a_2, which reopens and rewinds the file for each parser.
      ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a_2) reader).a(parsers.get(i));
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  public interface a_2
  {
  }
  
  public interface b_2
  {
  }
}
