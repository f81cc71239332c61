/*
 * Builds and sends one down message to a media device. Each static factory wraps a fresh message
 * in a builder, links the message back to that builder, and returns the message so the caller can
 * set its fields. The caller then calls send on the message, or finish to get the builder back.
 * send validates the message, picks the MQTT or the IoT/TCP path by firmware version, turns the
 * message into a map through the matching intercepter, and hands that map to the InceptionClient.
 */
package com.galnetia.inception;

import com.google.common.util.concurrent.ListenableFuture;
import com.galnetia.inception.downmessage.NotifyAlgorithmEvent;
import com.galnetia.inception.downmessage.NotifyConfigUpdated;
import com.galnetia.inception.downmessage.NotifyFirmwareUpgrade;
import com.galnetia.inception.downmessage.OpenTalkback;
import com.galnetia.inception.downmessage.SetBrightness;
import com.galnetia.inception.downmessage.SetCameraOnOff;
import com.galnetia.inception.downmessage.SetDefinitionLevel;
import com.galnetia.inception.downmessage.SetDevMode;
import com.galnetia.inception.downmessage.SetDimmingRecallOnoff;
import com.galnetia.inception.downmessage.SetLampOnOff;
import com.galnetia.inception.downmessage.SetMicOnOff;
import com.galnetia.inception.downmessage.SetNightVersionOnOff;
import com.galnetia.inception.downmessage.SetPirSensorOnOff;
import com.galnetia.inception.downmessage.SetSchedules;
import com.galnetia.inception.mqtt.MqttMessageIntercepter;
import com.galnetia.inception.tcp.TcpMessageIntercepter;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.utils.VersionUtils;

import java.util.Map;

public class MessageBuilder<T extends Message> {

	protected MediaDeviceProfile profile;

	protected MessageType messageType;

	protected T message;

	/**
	 * The constructor is package-private, so builders come only from the static factories. The
	 * setParent call is what lets Message.finish and Message.send reach this builder.
	 */
	MessageBuilder(MediaDeviceProfile profile, T message) {
		this.profile = profile;
		this.message = message;
		this.message.setParent(this);
	}

	/**
	 * Warning: This method overrides the profile passed to the constructor.
	 */
	public MessageBuilder<T> withProfile(MediaDeviceProfile profile) {
		this.profile = profile;
		return this;
	}

	public T message() {
		return message;
	}

	/**
	 * Validation runs first, so a message that fails validate throws before any conversion or
	 * client call. The profile used here is whichever one is current at send time, including one
	 * set through withProfile.
	 */
	public ListenableFuture<InceptionResponse> send(InceptionClient client) {
		this.message.validate();
		// Only versions that VersionUtils.compare ranks above "4.0.0" go over MQTT. A version that
		// compares equal to "4.0.0", or lower, gets the TCP intercepter's map and goes to
		// sendIoTDownMessage.
		if (VersionUtils.compare(profile.getVersion(), "4.0.0") > 0) {
			Map<String, Object> message = MqttMessageIntercepter.DEFAULT.readMessage(profile, this.message);
			return client.sendMqttDownMessage(profile, message);
		} else {
			Map<String, Object> message = TcpMessageIntercepter.DEFAULT.readMessage(profile, this.message);
			return client.sendIoTDownMessage(profile, message);
		}
	}

	/**
	 * Each factory returns the message, not the builder. For example, lamp(profile) gives a
	 * SetLampOnOff whose send(client) routes back through this builder.
	 */
	public static SetDevMode devMode(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetDevMode()).message();
	}

	public static SetCameraOnOff camera(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetCameraOnOff()).message();
	}

	public static SetLampOnOff lamp(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetLampOnOff()).message();
	}

	public static SetBrightness brightness(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetBrightness()).message();
	}

	public static SetNightVersionOnOff nightVersion(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetNightVersionOnOff()).message();
	}

	public static SetMicOnOff mic(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetMicOnOff()).message();
	}

	public static SetDefinitionLevel resolution(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetDefinitionLevel()).message();
	}

	public static SetDimmingRecallOnoff dimmingRecall(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetDimmingRecallOnoff()).message();
	}

	public static SetPirSensorOnOff pirSensor(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetPirSensorOnOff()).message();
	}

	public static SetSchedules schedules(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new SetSchedules()).message();
	}

	public static NotifyConfigUpdated configUpdated(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new NotifyConfigUpdated()).message();
	}

	public static NotifyFirmwareUpgrade upgrade(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new NotifyFirmwareUpgrade()).message();
	}

	public static NotifyAlgorithmEvent algorithmEvent(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new NotifyAlgorithmEvent()).message();
	}

	public static OpenTalkback talkback(MediaDeviceProfile profile) {
		return new MessageBuilder<>(profile, new OpenTalkback()).message();
	}

}
