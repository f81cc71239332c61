/*
 * Maps the integer relation codes 0, 1 and 2 onto NONE, MAJOR and MINOR.
 */
package com.galnetia.media.customer;

public enum RelationType {
	NONE(0), 
	MAJOR(1), 
	MINOR(2);
	private int val;

	RelationType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}
	public boolean isNone(){
		return NONE==this;
	}
	public boolean isMajor(){
		return MAJOR==this;
	}
	/**
	 * null and any code other than 1 or 2 fall back to NONE, so valueOf(5) gives NONE.
	 */
	public static RelationType valueOf(Integer relationType){
		if(null==relationType){
			return NONE;
		}
		if(relationType==MAJOR.val){
			return MAJOR;
		}
		if(relationType==MINOR.val){
			return MINOR;
		}
		return NONE;
	}
}
