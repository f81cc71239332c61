/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.galnetia.media.algorithm;

public class DeviceSecurityLogInfo
{

}
