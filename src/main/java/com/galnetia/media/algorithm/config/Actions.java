/*
 * Holds which detection algorithms are switched on and the zones they apply to. The algorithm list
 * is owned and copied on set, while the zone list is kept by reference. Zone lookups by id fall
 * back to the shared read-only default zone, so getZone never returns null.
 */
package com.galnetia.media.algorithm.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Actions {	
	public enum AlgorithmType{
		MOTION, PERSION, PIR
	}
	
	/**
	 * Final and owned here: setAlgorithms and addAlgorithm change only its contents, and isEnable
	 * is true once it holds any entry.
	 */
	private final List<AlgorithmType> algorithms = new ArrayList<>();
	
	private List<AlgorithmZone> zones = new ArrayList<>();
	
	public void setAlgorithms(List<AlgorithmType> algorithms) {
		this.algorithms.clear();
		this.algorithms.addAll(algorithms);
	}
	
	public void setZones(List<AlgorithmZone> zones) {
		this.zones = zones;
	}
	
	/**
	 * Linear scan that returns the first zone with a matching id; an unknown id or an empty list
	 * yields DEFAULT_ZONE.
	 */
	public AlgorithmZone getZone(long id) {
		for (AlgorithmZone zone : zones) {
			if(id == zone.getZoneId()) {
				return zone;
			}
		}
		return AlgorithmZone.DEFAULT_ZONE;
	}
	
	public String getZoneName(long id) {
		AlgorithmZone zone = getZone(id);
		return null != zone ? zone.getName() : AlgorithmZone.DEFAULT_ZONE.getName() ;
	}
		
	public boolean isEnable() {
		return !algorithms.isEmpty();
	}
	
	public void addAlgorithm(AlgorithmType type){
		algorithms.add(type);
	}
	
	public List<AlgorithmZone> getZones() {
		return zones;
	}

	public List<AlgorithmType> getAlgorithms() {
		return algorithms;
	}

	public static List<AlgorithmZone> defaultZones(){
		return Arrays.asList(AlgorithmZone.DEFAULT_ZONE);
	}
}
