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
 * This class partition the output key and value according to the the tail key
 * of output key as a int. eg. abc 12345 : <key,value>. And
 * also remove the last number id string in the output key.
 */
public class MapIntPartitioner<K2 extends WritableComparable, V2 extends Writable>
        implements Partitioner<K2, V2> {

    private static final Log LOG = LogFactory.getLog(MapIntPartitioner.class
                                                         .getName());

    /**
     * Do nothing.
     */
    public void configure(JobConf job) {
        // do nothing
    }

    /**
     * Partition the output key and value according to the the tail key of
     * output key as a int id. eg. abc 12345 : <key,value>.
     * And also remove the last number id string in the output key.
     * 
     * @param key
     *            : partition by the tail key
     * @param value
     *            : ignore value
     * @param numPartitions
     *            : the mod of numPartitions return as job partition id.
     * @return the job partition id which key & value belong to.
     */
    public int getPartition(K2 key, V2 value, int numPartitions) {

        if (key instanceof BytesWritable) {
            BytesWritable bytesKey = (BytesWritable) key;
            // Scanning from the end means only the last space counts, so earlier spaces may appear
            // in the key; e.g. "a b 12345" with 10 partitions gives partition 5.
            for (int i = bytesKey.getLength() - 1; i >= 0; i--) {
                if (bytesKey.getBytes()[i] == ' ') {

                    // After parsing, the key is cut back to the text before that space, so the key
                    // itself is changed during partitioning and "abc 12345" becomes "abc".
                    int hashcode = Integer.parseInt(new String(bytesKey
                            .getBytes(), i + 1, bytesKey.getLength()
                            - i - 1));

                    /* remove the last number id string in the output key. */
                    bytesKey.setSize(i);
                    return hashcode % numPartitions;
                }
            }

            // Reached when the key holds no space at all.
            throw new RuntimeException(
                    "Invalid key format for MapIntPartitioner, Error!");

        }

        if (key instanceof Text) {
            Text textKey = (Text) key;
            // Same parse-and-truncate rule as the BytesWritable branch, applied to Text through
            // set on its own bytes.
            for (int i = textKey.getLength() - 1; i >= 0; i--) {
                if (textKey.charAt(i) == ' ') {

                    int hashcode = Integer.parseInt(new String(textKey
                            .getBytes(), i + 1, textKey.getLength()
                            - i - 1));

                    /* remove the last number id string in the output key. */
                    textKey.set(textKey.getBytes(), 0, i);
                    return hashcode % numPartitions;
                }
            }

            throw new RuntimeException(
                    "Invalid key format for MapIntPartitioner, Error!");
        }

        // Only Text and BytesWritable keys are accepted; any other key type throws here.
        throw new RuntimeException(
                "Unsupported key instance, only support Text and  BytesWritable!!! ");
    }

    public static void main(String argv[]) throws Exception {
        System.out.println("sos_test");
    }
}
