/*
 * Builds a job that passes each input record unchanged through map and reduce. Its only effect is
 * which reduce output gets each record, as chosen by the partitioner class loaded from the command
 * line.
 */
package com.baidu.sos.mapred.lib;

import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.FileInputFormat;
import org.apache.hadoop.mapred.FileOutputFormat;
import org.apache.hadoop.mapred.JobClient;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapred.KeyValueTextInputFormat;
import org.apache.hadoop.mapred.Partitioner;
import org.apache.hadoop.mapred.lib.IdentityMapper;
import org.apache.hadoop.mapred.lib.IdentityReducer;

/**
 * Example: runs a local Hadoop job through the partitioner named by the first
 * argument. Arguments: partitioner class, input path, output path, reduce tasks.
 */
public class PartitionerExample {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        JobConf job = new JobConf(PartitionerExample.class);
        // Each input line is split at its first tab into a Text key and a Text value, matching the
        // Text output classes set below.
        job.setInputFormat(KeyValueTextInputFormat.class);
        job.setMapperClass(IdentityMapper.class);
        job.setReducerClass(IdentityReducer.class);
        job.setOutputKeyClass(Text.class);
        job.setOutputValueClass(Text.class);
        // The class is loaded by name through reflection, and the cast is unchecked, hence the
        // suppression on main.
        job.setPartitionerClass((Class<? extends Partitioner>) Class.forName(args[0]));
        job.setNumReduceTasks(Integer.parseInt(args[3]));
        FileInputFormat.setInputPaths(job, new Path(args[1]));
        FileOutputFormat.setOutputPath(job, new Path(args[2]));
        JobClient.runJob(job);
    }
}
