/*
 * Stores a width-by-height grid of bytes as grid[y][x], and every accessor takes x before y.
 */
package app.util.bits;

public final class ByteMatrix {

  public final byte[][] grid;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // Rows are indexed by y, and every cell starts at 0.
    this.grid = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public byte get(int x, int y) {
    return grid[y][x];
  }

  public void set(int x, int y, int value) {
    // The int is narrowed to a byte, so 256 is stored as 0 and 255 is stored as -1.
    grid[y][x] = (byte) value;
  }

  public void setBit(int x, int y, boolean bit) {
    grid[y][x] = bit ? (byte) 1 : 0;
  }

  @Override
  public String toString() {
    // Each cell becomes two characters, so a 2×1 grid holding 0 and 1 prints " 0 1" followed by a
    // newline.
    final StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytes = grid[y];
      for (int x = 0; x < width; ++x) {
        // 0 and 1 are printed, any other value is shown as blank
        switch (bytes[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
