/*
 * Answers customer lookups by passing the user id straight to the injected userServerClust and
 * returning its CustomerInfo unchanged.
 */
package com.galnetia.user.impl;

import com.galnetia.media.customer.CustomerInfo;
import com.galnetia.user.UserServerClust;
import com.galnetia.user.UserService;

import org.springframework.beans.factory.annotation.Autowired;

public class UserServiceImpl implements UserService{

	@Autowired
	UserServerClust userServerClust;
	
	@Override
	public CustomerInfo getCustomerInfo(Long userId) {
		return userServerClust.getUserInfo(userId);
	}

}
