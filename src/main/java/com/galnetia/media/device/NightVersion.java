/*
 * Integer codes for the night vision mode, with lookups that bring input to CLOSE, OPEN or AUTO.
 */
package com.galnetia.media.device;

public final class NightVersion {

	private NightVersion(){
		//CONSTANT CLASS
	}
	
	
	public final static int  CLOSE = 0;
	public final static int  OPEN  = 1;
	public final static int  AUTO  = 2;
	
	
	public static int valueOf(Integer ivalue){
		// A null value is read as CLOSE, which is 0.
		return valueOf(null!=ivalue?ivalue:CLOSE);
	}
	
	public static int valueOf(int ivalue){
		switch(ivalue){
			case CLOSE: return CLOSE;
			case OPEN: return OPEN;
			case AUTO: return AUTO;
		}
		// Unknown codes, such as 7, become AUTO.
		return AUTO;
	}

}
