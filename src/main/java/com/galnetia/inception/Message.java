/*
 * Base class for down messages, each linked to the MessageBuilder that created it. send goes
 * through finish to that builder, so a message created without a builder has no parent to send
 * through.
 */
package com.galnetia.inception;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class Message {

	protected MessageBuilder<? extends Message> parent;

	protected Message() {
	}

	public final void setParent(MessageBuilder<? extends Message> parent) {
		this.parent = parent;
	}

	public MessageBuilder<? extends Message> finish() {
		return parent;
	}

	public ListenableFuture<InceptionResponse> send(InceptionClient client) {
		return finish().send(client);
	}

	/**
	 * The default accepts everything. Subclasses can throw IllegalArgumentException here, and
	 * MessageBuilder.send calls this before any conversion.
	 */
	protected void validate() throws IllegalArgumentException {

	}

	@Override
	public String toString() {
		return JSON.toJSONString(this, SerializerFeature.IgnoreErrorGetter);
	}

}
