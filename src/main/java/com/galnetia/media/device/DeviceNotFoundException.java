/*
 * Checked exception whose message wraps the given device flag, so "abc" yields "Device [abc] NOT
 * found".
 */
package com.galnetia.media.device;

public class DeviceNotFoundException extends Exception{

	private static final long serialVersionUID = -8855706894981139505L;
	
	public DeviceNotFoundException(String deviceFlag){
		super("Device ["+deviceFlag+"] NOT found");
	}
}
