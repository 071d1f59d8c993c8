package sparse;

/**
 * Map from int keys to objects, kept in two parallel arrays sorted by key.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public final class IntObjectMap implements Cloneable {
  public static final Object DELETED = new Object();

  /**
   * Sorted keys; the value for {@code keys[i]} is {@code values[i]}.
   */
  public int[] keys;
  /**
   * The value for each entry is stored here; see {@link #keys}.
   */
  public Object[] values;

  /**
   * The number of entries in use in {@link #keys} and {@link #values}.
   */
  public int size;

  public IntObjectMap() {
    // Round the capacity up to an allocation size of the form 2^i - 12 bytes.
    int bytes = 40;
    for (int i = 4; i < 32; i++) {
      if (bytes <= (1 << i) - 12) {
        bytes = (1 << i) - 12;
        break;
      }
    }

    int size = bytes / 4;
    keys = new int[size];
    values = new Object[size];
  }

  /** Adds an entry; cheap when the key is larger than every key already present. */
  public void append(int key, Object value) {
    final int size = this.size;
    if (size == 0 || key > keys[size - 1]) {
      if (size >= keys.length) {
        int n = (size + 1) * 4;
        for (int i = 4; i < 32; i++)
          if (n <= (1 << i) - 12) {
            n = (1 << i) - 12;
            break;
          }

        int[] nk = new int[n / 4];
        Object[] nv = new Object[n / 4];
        System.arraycopy(keys, 0, nk, 0, keys.length);
        System.arraycopy(values, 0, nv, 0, values.length);
        keys = nk;
        values = nv;
      }
      keys[size] = key;
      values[size] = value;
      this.size = size + 1;
      return;
    }

    put(key, value);
  }

  @Override
  public IntObjectMap clone() {
    IntObjectMap clone;
    try {
      clone = (IntObjectMap) super.clone();
    } catch (CloneNotSupportedException impossible) {
      throw new AssertionError(impossible);
    }

    clone.keys = keys.clone();
    clone.values = values.clone();
    return clone;
  }

  public Object get(int key, Integer defaultValue) {
    final int[] keys = this.keys;
    int index = SparseSearch.binarySearch(size, key, keys);
    if (index < 0) return defaultValue;

    Object value = values[index];
    if (value == DELETED) return defaultValue;

    return value;
  }

  public void put(int key, Object value) {
    final int[] keys = this.keys;
    int index = SparseSearch.binarySearch(size, key, keys);
    if (index >= 0) {
      values[index] = value;
      return;
    }

    index = ~index;
    if (index < size && values[index] == DELETED) {
      this.keys[index] = key;
      values[index] = value;
      return;
    }

    if (size >= keys.length) {
      int number = (size + 1) * 4;
      for (int i = 4; i < 32; i++)
        if (number <= (1 << i) - 12) {
          number = (1 << i) - 12;
          break;
        }

      int[] nk = new int[number / 4];
      Object[] nv = new Object[number / 4];
      System.arraycopy(keys, 0, nk, 0, keys.length);
      System.arraycopy(values, 0, nv, 0, values.length);
      this.keys = nk;
      this.values = nv;
    }

    int frame = size - index;
    if (frame != 0) {
      int[] k = this.keys;
      System.arraycopy(k, index, k, index + 1, frame);
      Object[] v = this.values;
      System.arraycopy(v, index, v, index + 1, size - index);
    }

    this.keys[index] = key;
    values[index] = value;
    size++;
  }

  @Override
  public String toString() {
    if (size <= 0) return "{}";

    StringBuilder buffer = new StringBuilder(size * 28);
    buffer.append('{');
    for (int i = 0; i < size; i++) {
      if (i > 0) buffer.append(", ");

      int key = keys[i];
      buffer.append(key);

      buffer.append('=');

      Object value = values[i];
      if (value == this) buffer.append("(this Map)");
      else buffer.append(value);
    }

    buffer.append('}');
    return buffer.toString();
  }
}
