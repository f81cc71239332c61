/*
 * Declares an empty class that has no fields or methods.
 */
package com.galnetia.sns.model;

public class SNSEndpoint {

}
