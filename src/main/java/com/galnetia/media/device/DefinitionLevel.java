/*
 * Integer constants for video definition levels, with lookups that bring any input to one of the
 * three.
 */
package com.galnetia.media.device;

public final class DefinitionLevel {

	private DefinitionLevel() {
	}

	public final static int _360P = 1;
	public final static int _720P = 2;
	public final static int _1080P = 3;
	
	/**
	 * A null level falls back to _720P rather than failing.
	 */
	public static int valueOf(Integer definitionLevel){
		if(null!=definitionLevel){
			return valueOf(definitionLevel.intValue());
		}
		return _720P;
	}

	public static int valueOf(int definitionLevel) {
		switch (definitionLevel) {
		case _360P:
			return _360P;
		case _720P:
			return _720P;
		case _1080P:
			return _1080P;
		}
		// Any unknown level, such as 0 or 4, becomes _720P.
		return _720P;
	}

}
