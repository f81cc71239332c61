package com.galnetia.media.storage;

/**
 * Declares a class that has no fields, constructors or methods.
 */
public class StoragePartition {

}
