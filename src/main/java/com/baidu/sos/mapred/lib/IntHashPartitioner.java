package com.baidu.sos.mapred.lib;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.io.BytesWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.io.Writable;
import org.apache.hadoop.io.WritableComparable;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.Partitioner;

/**
 * This class support the partitioner function of shuffle phase in Mapreduce.
 * This class partition the output key and value according to the the head key
 * of output key as a int. eg. 12345 : <key,value>
 */
public class IntHashPartitioner<K2 extends WritableComparable, V2 extends Writable>
        implements Partitioner<K2, V2> {

    private static final Log LOG = LogFactory.getLog(IntHashPartitioner.class
                                                         .getName());

    /**
     * Do nothing.
     */
    public void configure(JobConf job) {
        // do nothing
    }

    /**
     * Partition the output key and value according to the the head key of
     * output key as a int.
     * 
     * @param key
     *            : partition by the head key
     * @param value
     *            : ignore value
     * @param numPartitions
     *            : the mod of numPartitions return as job partition id.
     * @return the job partition id which key & value belong to.
     */
    public int getPartition(K2 key, V2 value, int numPartitions) {

        Text textKey = null;
        // BytesWritable content is copied into a Text only up to getLength, because the backing
        // array returned by getBytes can be longer than the valid data.
        if (key instanceof BytesWritable) {
            BytesWritable bytesKey = (BytesWritable) key;
            textKey = new Text();
            textKey
                    .set(bytesKey.getBytes(), 0, bytesKey
                            .getLength());
        }
        if (key instanceof Text) {
            textKey = (Text) key;
        }
        /* if not found, partition by the hashcode. */
        if (textKey == null) {
            // Keys that are neither Text nor BytesWritable use their hashCode; masking with
            // Integer.MAX_VALUE clears the sign bit so the modulo result is never negative.
            return ((key.hashCode() & Integer.MAX_VALUE) % numPartitions);
        }

        // The key must start with a decimal int followed by a space; only the digits before the
        // first space are parsed, e.g. "12345 abc" with 10 partitions gives partition 5.
        int hashcode = Integer.parseInt(new String(textKey.getBytes(), 0,
                textKey.find(" ")));
        return hashcode % numPartitions;
    }

    public static void main(String argv[]) throws Exception {
        System.out.println("sos_test");
    }
}
