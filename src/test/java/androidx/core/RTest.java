/*
 * Uses reflection on the generated R classes to check how resource ids are laid out. The first
 * test reads each int field of R.styleable, named as an array name, an underscore, then an
 * attribute. It checks that the field indexes inside that int[] array, that no two fields share a
 * slot, that each slot holds the matching R.attr id, and that every slot is covered. The second
 * test checks that each other nested R type keeps its ids in one upper-16-bit block with no
 * repeats.
 */
package androidx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
  @Test
  public void styleableIndexesPickTheirAttrAndFillTheirArray() throws Exception {
    // Records the indexes each array has already claimed, so duplicates are caught in the loop and
    // uncovered slots afterwards.
    Map<String, Set<Integer>> slots = new HashMap<>();
    int checked = 0;
    for (Field f : R.styleable.class.getFields()) {
      // Skips the int[] array fields themselves, leaving only the index constants.
      if (f.getType() != int.class) {
        continue;
      }
      String name = f.getName();
      // Splits at the first underscore only, e.g. "View_android_text" gives array "View" and attr
      // "android_text".
      String array = name.substring(0, name.indexOf('_'));
      String attr = name.substring(array.length() + 1);
      int[] ids = (int[]) R.styleable.class.getField(array).get(null);
      int index = f.getInt(null);
      assertTrue(name + " outside " + array, index >= 0 && index < ids.length);
      if (!slots.computeIfAbsent(array, k -> new HashSet<>()).add(index)) {
        throw new AssertionError(name + " shares slot " + index + " of " + array);
      }
      // Attributes with the android_ prefix have no field in R.attr, so only the others are
      // compared.
      if (!attr.startsWith("android_")) {
        assertEquals(name, R.attr.class.getField(attr).getInt(null), ids[index]);
        checked++;
      }
    }
    // Keeps the test from passing when no attribute comparison ran at all.
    assertTrue(checked > 0);
    for (Map.Entry<String, Set<Integer>> e : slots.entrySet()) {
      int[] ids = (int[]) R.styleable.class.getField(e.getKey()).get(null);
      // Indexes are already in range and unique, so a set size equal to the array length means
      // every slot has a constant.
      assertEquals(e.getKey() + " slots without an index", ids.length, e.getValue().size());
    }
  }

  @Test
  public void idsOfEachTypeShareOneBlockAndDiffer() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      if (type == R.styleable.class) {
        continue;
      }
      Set<Integer> seen = new HashSet<>();
      int block = -1;
      for (Field f : type.getFields()) {
        int id = f.getInt(null);
        if (block < 0) {
          // The block comes from the first field, e.g. 0x7f010005 gives 0x7f01; the unsigned shift
          // is never negative, so -1 only means no field has been read yet.
          block = id >>> 16;
        }
        assertEquals(type.getSimpleName() + "." + f.getName(), block, id >>> 16);
        assertTrue(type.getSimpleName() + "." + f.getName() + " repeats an id", seen.add(id));
      }
    }
  }
}
