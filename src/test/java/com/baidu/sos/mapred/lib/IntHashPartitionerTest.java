/*
 * Checks IntHashPartitioner on three kinds of key: Text and BytesWritable keys, whose leading
 * number picks the partition, and another Writable, which falls back to its hash code.
 */
package com.baidu.sos.mapred.lib;

import static org.junit.Assert.assertEquals;

import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.junit.Test;

public class IntHashPartitionerTest {

    private final IntHashPartitioner partitioner = new IntHashPartitioner();

    @Test
    public void textKeyIsPartitionedByItsLeadingInt() {
        assertEquals(5, partitioner.getPartition(new Text("12345 abc"), null, 10));
    }

    @Test
    public void bytesWritableKeyReadsOnlyItsValidBytes() {
        BytesWritable key = new BytesWritable("12345 abc".getBytes());
        // Growing the capacity leaves the valid length at 9 while the backing array holds 64
        // bytes, so any read past that length would see zero padding.
        key.setCapacity(64);
        assertEquals(5, partitioner.getPartition(key, null, 10));
    }

    @Test
    public void otherKeyTypeGoesByMaskedHashCode() {
        IntWritable key = new IntWritable(-7);
        // IntWritable hashes to its value, -7. Masking the sign bit gives 2147483641, which modulo
        // 10 is partition 1.
        assertEquals((key.hashCode() & Integer.MAX_VALUE) % 10, partitioner.getPartition(key, null, 10));
    }
}
