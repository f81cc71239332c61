/*
 * Declares an empty class: no fields, constructors or methods.
 */
package com.galnetia.media.firmware;

public class Firmware {

}
