package sparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IntObjectMapTest {

    @Test
    public void keepsKeysSortedWhateverTheOrderOfPuts() {
        IntObjectMap map = new IntObjectMap();
        for (int key : new int[] {30, 10, 20, 5, 40}) {
            map.put(key, "v" + key);
        }
        map.put(20, "twenty");

        assertEquals("{5=v5, 10=v10, 20=twenty, 30=v30, 40=v40}", map.toString());
        assertEquals("v10", map.get(10, null));
        assertNull(map.get(15, null));
    }

    @Test
    public void growsPastItsFirstCapacityAndAppendFallsBackToPut() {
        IntObjectMap map = new IntObjectMap();
        for (int key = 0; key < 100; key += 2) {
            map.append(key, key);
        }
        map.append(51, "between");

        assertEquals(51, map.size);
        assertEquals("between", map.get(51, null));
        assertEquals(98, map.get(98, null));
        assertEquals(50, map.get(50, null));
    }

    @Test
    public void deletedEntryAnswersTheDefaultAndIsReusedByPut() {
        IntObjectMap map = new IntObjectMap();
        map.put(1, "one");
        map.put(3, "three");
        map.values[1] = IntObjectMap.DELETED;

        assertEquals(Integer.valueOf(-1), map.get(3, -1));
        map.put(2, "two");
        assertEquals(2, map.size);
        assertEquals("two", map.get(2, null));
    }

    @Test
    public void cloneIsIndependent() {
        IntObjectMap map = new IntObjectMap();
        map.put(1, "one");
        IntObjectMap copy = map.clone();
        copy.put(1, "uno");

        assertEquals("one", map.get(1, null));
        assertEquals("uno", copy.get(1, null));
    }
}
