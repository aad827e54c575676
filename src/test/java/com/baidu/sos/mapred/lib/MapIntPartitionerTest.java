/*
 * Checks that MapIntPartitioner takes the partition from the number after the last space of a Text
 * or BytesWritable key and cuts that suffix off the key in place. It also checks that a key
 * without a space, or of another type, makes it throw.
 */
package com.baidu.sos.mapred.lib;

import static org.junit.Assert.assertEquals;

import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.junit.Test;

public class MapIntPartitionerTest {

    private final MapIntPartitioner partitioner = new MapIntPartitioner();

    @Test
    public void textKeyIsPartitionedByItsLastIntAndCut() {
        Text key = new Text("a b 12345");
        assertEquals(5, partitioner.getPartition(key, null, 10));
        // The call changes the key object itself, so it now reads without the trailing number and
        // its space.
        assertEquals("a b", key.toString());
    }

    @Test
    public void bytesWritableKeyIsPartitionedAndCut() {
        BytesWritable key = new BytesWritable("abc 12345".getBytes());
        assertEquals(5, partitioner.getPartition(key, null, 10));
        assertEquals(new BytesWritable("abc".getBytes()), key);
    }

    @Test(expected = RuntimeException.class)
    public void keyWithoutSpaceThrows() {
        partitioner.getPartition(new Text("12345"), null, 10);
    }

    @Test(expected = RuntimeException.class)
    public void otherKeyTypeThrows() {
        partitioner.getPartition(new IntWritable(12345), null, 10);
    }
}
