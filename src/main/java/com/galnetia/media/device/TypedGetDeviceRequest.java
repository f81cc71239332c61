/*
 * Adds fluent setters to GetDeviceRequest that return the concrete type T, so a subclass declared
 * as X extends TypedGetDeviceRequest<X> can chain its calls.
 */
package com.galnetia.media.device;

public abstract class TypedGetDeviceRequest<T extends GetDeviceRequest> extends GetDeviceRequest{

	protected TypedGetDeviceRequest(){
		
	}
	
	/**
	 * The unchecked cast holds only when T is the subclass itself, as QueryCustomerRequest
	 * declares it.
	 */
	@SuppressWarnings("unchecked")
	public T withId(long deviceId){
		setDeviceId(deviceId);
		return (T)this;
	}
	@SuppressWarnings("unchecked")
	public T withToken(String token){
		setToken(token);
		return (T)this;
	}
	@SuppressWarnings("unchecked")
	public T withUUID(String uuid){
		setUuid(uuid);
		return (T)this;
	}
	
}
