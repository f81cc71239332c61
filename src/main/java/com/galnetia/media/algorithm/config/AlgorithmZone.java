/*
 * Describes one detection zone by id, name, region coordinate string and color. DEFAULT_ZONE is a
 * single shared instance (id 0, color 1, region "0,0,100,100") whose overridden setters ignore
 * writes, so the fallback handed out for unknown ids cannot be changed through its public methods.
 */
package com.galnetia.media.algorithm.config;

public class AlgorithmZone {
	/**
	 * Package-private, so only classes in this package reach it directly.
	 */
	static final AlgorithmZone DEFAULT_ZONE;
	static{
		// read-only zone: setters are no-ops, fields are assigned directly
		DEFAULT_ZONE = new AlgorithmZone(){
			public void setColor(int color) {}
			public void setName(String name) {}
			public void setRoiAreaCoordinate(String roiAreaCoordinate) {}
			public void setZoneId(long zoneId) {}
		};
		DEFAULT_ZONE.color = 1;
		DEFAULT_ZONE.zoneId = 0L;
		DEFAULT_ZONE.roiAreaCoordinate = "0,0,100,100";
		DEFAULT_ZONE.name = "New Zone 1";
	}
	
	private long zoneId;
	private String name;
	private String roiAreaCoordinate;
	private int color;
	public long getZoneId() {
		return zoneId;
	}
	public void setZoneId(long zoneId) {
		this.zoneId = zoneId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRoiAreaCoordinate() {
		return roiAreaCoordinate;
	}
	public void setRoiAreaCoordinate(String roiAreaCoordinate) {
		this.roiAreaCoordinate = roiAreaCoordinate;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
}
