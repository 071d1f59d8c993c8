package sparse;

/** Binary search over the first entries of a sorted key array, as {@link IntObjectMap} keeps them. */
final class SparseSearch {
  private SparseSearch() {}

  /** Returns the index of {@code key} among the first {@code size} keys, else ~(the index where it would go). */
  static int binarySearch(int size, int key, int[] keys) {
    int lo = 0;
    int hi = size - 1;
    while (lo <= hi) {
      final int mid = (lo + hi) >>> 1;
      final int midVal = keys[mid];
      if (midVal < key) {
        lo = mid + 1;
      } else if (midVal > key) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return ~lo;
  }
}
