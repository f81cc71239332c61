/*
 * Wraps Apache HttpClient's standard retry decision with a linear pause, so each later attempt
 * waits longer than the one before. An interrupt during the pause cancels the retry.
 */
package com.galnetia;

import java.io.IOException;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Decides as DefaultHttpRequestRetryHandler does, and before each retry it allows it sleeps
 * sleepTimeFactorMs times the execution count.
 */
public class SimpleHttpMethodRetryHandler extends DefaultHttpRequestRetryHandler {

	private final int sleepTimeFactorMs;

	public SimpleHttpMethodRetryHandler(int retryCount, boolean requestSentRetryEnabled, int sleepTimeFactorMs) {
		super(retryCount, requestSentRetryEnabled);
		this.sleepTimeFactorMs = sleepTimeFactorMs;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		boolean retry = super.retryRequest(exception, executionCount, context);
		if (retry) {
			try {
				// Widened to long before multiplying so the product cannot overflow int; with 30
				// ms and execution count 2 it sleeps 60 ms.
				Thread.sleep((long) sleepTimeFactorMs * executionCount);
			} catch (InterruptedException e) {
				// Restores the interrupt flag for callers and gives up rather than retrying early.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return retry;
	}

	@Override
	public String toString() {
		return "SimpleHttpMethodRetryHandler[retryCount=" + getRetryCount() + ", requestSentRetryEnabled="
				+ isRequestSentRetryEnabled() + ", sleepTimeFactorMs=" + sleepTimeFactorMs + "]";
	}

}
