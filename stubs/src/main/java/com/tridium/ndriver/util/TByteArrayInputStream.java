package com.tridium.ndriver.util;

// Stand-in for the Niagara framework (the host, not rebuilt): only what module dmp uses.
// Reads bytes from..to (an end index) of a buffer; reading past the end throws.
// reset() goes back to the mark, at first the start.
public class TByteArrayInputStream
{
  public TByteArrayInputStream(byte[] buf) { this(buf, 0, buf.length); }

  public TByteArrayInputStream(byte[] buf, int from, int to)
  {
    this.buf = buf;
    this.pos = from;
    this.end = to;
    this.mark = from;
  }

  public int read()
  {
    int b = peek();
    pos++;
    return b;
  }

  public int peek()
  {
    if (pos >= end)
      throw new IndexOutOfBoundsException("end of buffer");
    return buf[pos] & 0xFF;
  }

  public void skip(int n)
  {
    if (pos + n > end)
      throw new IndexOutOfBoundsException("end of buffer");
    pos += n;
  }

  public int available() { return end - pos; }

  /** The last byte. */
  public int peekFinal() { return buf[end - 1] & 0xFF; }

  public void mark() { mark = pos; }

  public void reset() { pos = mark; }

  public String toString() { return new String(buf, pos, end - pos); }

  private final byte[] buf;
  private final int end;
  private int pos;
  private int mark;
}
