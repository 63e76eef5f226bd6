package cue;

import android.graphics.Bitmap;

public final class Cue {
  public final Bitmap bitmap;
  public final float position;
  public final int positionAnchor;
  public final float line;
  public final int lineType;
  public final int lineAnchor;
  public final float size;
  public final float bitmapHeight;

  private Cue(Builder b) {
    bitmap = b.bitmap;
    position = b.position;
    positionAnchor = b.positionAnchor;
    line = b.line;
    lineType = b.lineType;
    lineAnchor = b.lineAnchor;
    size = b.size;
    bitmapHeight = b.bitmapHeight;
  }

  public static final class Builder {
    private Bitmap bitmap;
    private float position;
    private int positionAnchor;
    private float line;
    private int lineType;
    private int lineAnchor;
    private float size;
    private float bitmapHeight;

    public Builder setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      return this;
    }

    public Builder setPosition(float position) {
      this.position = position;
      return this;
    }

    public Builder setPositionAnchor(int positionAnchor) {
      this.positionAnchor = positionAnchor;
      return this;
    }

    public Builder setLine(float line, int lineType) {
      this.line = line;
      this.lineType = lineType;
      return this;
    }

    public Builder setLineAnchor(int lineAnchor) {
      this.lineAnchor = lineAnchor;
      return this;
    }

    public Builder setSize(float size) {
      this.size = size;
      return this;
    }

    public Builder setBitmapHeight(float bitmapHeight) {
      this.bitmapHeight = bitmapHeight;
      return this;
    }

    public Cue build() {
      return new Cue(this);
    }
  }
}
