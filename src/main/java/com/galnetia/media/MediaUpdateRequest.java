/*
 * Declares an interface with no methods whose only member is a logger constant for implementing
 * types.
 */
package com.galnetia.media;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface MediaUpdateRequest {

  static final Logger LOGGER = LoggerFactory.getLogger(MediaUpdateRequest.class);


}
