/*
 * Holds two byte arrays together and keeps the references exactly as they were passed in.
 */
package app.util.bits;

public final class ByteArrayPair {

  public final byte[] first;
  public final byte[] second;

  public ByteArrayPair(byte[] byteArray1, byte[] byteArray2) {
    this.first = byteArray1;
    this.second = byteArray2;
  }
}
