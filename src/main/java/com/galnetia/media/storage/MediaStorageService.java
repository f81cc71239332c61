/*
 * Declares three storage queries, each taking its own request object: menu manifest strings,
 * storage partitions and storage logs. The first two declare IllegalArgumentException.
 */
package com.galnetia.media.storage;

import java.util.List;

public interface MediaStorageService {

    List<String> queryMenuManifest(QueryMenuManifestRequest req) throws IllegalArgumentException;

    List<StoragePartition> queryPartitions(QueryPartitionRequest req) throws IllegalArgumentException;

    List<StorageLog> queryLogs(QueryLogsRequest req);
}
