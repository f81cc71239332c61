/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.galnetia.media.share;

public class SharedDeviceInfo {

}
