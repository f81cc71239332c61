/*
 * Contract for loading a customer's details by numeric user id.
 */
package com.galnetia.user;

import com.galnetia.media.customer.CustomerInfo;

public interface UserService {

    public CustomerInfo getCustomerInfo(Long userId);
}
