package util;

public final class ParsableByteArray {
  byte[] data = new byte[0];
  int position;
  int limit;

  public void wrap(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
    position = 0;
  }

  public void reset(int limit) {
    if (data.length < limit) {
      data = new byte[limit];
    }
    this.limit = limit;
    position = 0;
  }

  public byte[] getData() {
    return data;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int limit() {
    return limit;
  }

  public int bytesLeft() {
    return limit - position;
  }

  public void skipBytes(int n) {
    position += n;
  }

  public void readBytes(byte[] buffer, int offset, int length) {
    System.arraycopy(data, position, buffer, offset, length);
    position += length;
  }

  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  public int readUnsignedShort() {
    return readUnsignedByte() << 8 | readUnsignedByte();
  }

  public int readUnsignedInt24() {
    return readUnsignedShort() << 8 | readUnsignedByte();
  }
}
