/*
 * Checks JSON conversion with a small public-field type: writing keeps field order, reading
 * tolerates comments, unquoted names, single quotes and unknown fields, arrays read into typed
 * arrays, and cut-off input raises IOException.
 */
package org.brivobex.utils;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class JsonUtilsTest {

    /**
     * Static so it needs no enclosing test instance to be created.
     */
    public static class Item {
        public String name;
        public int count;
    }

    @Test
    public void writesAnObject() throws Exception {
        Item item=new Item();
        item.name="a";
        item.count=2;
        assertEquals("{\"name\":\"a\",\"count\":2}",JsonUtils.toString(item));
    }

    @Test
    public void readsLenientJson() throws Exception {
        Item item=JsonUtils.toObject("{/* note */ name:'a', count:2, extra:true}",Item.class);
        assertEquals("a",item.name);
        assertEquals(2,item.count);
    }

    @Test
    public void readsAnArray() throws Exception {
        Item[] items=JsonUtils.toObjects("[{'name':'a'},{'name':'b'}]",Item.class);
        assertEquals(2,items.length);
        assertEquals("b",items[1].name);
    }

    @Test(expected = IOException.class)
    public void malformedJsonThrows() throws Exception {
        JsonUtils.toObject("{name:",Item.class);
    }
}
