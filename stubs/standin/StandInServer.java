package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the remote servers the library calls, which are not to be had here: one HTTP
 * program on 127.0.0.1 at one port, their paths side by side. It answers only the paths the
 * library calls, from in-memory state seeded from stubs/data.json, and changes that state.
 * <ul>
 * <li>Inception server (device messaging): device status, and MQTT and TCP down messages kept in
 * each device's inbox.</li>
 * <li>Media-base server: the RPC calls /Interface/method.invoke of the device, customer, algorithm
 * and settings services on the seeded devices and settings.</li>
 * <li>Media server: stream addresses allocated for a stored device's token, and queried back.</li>
 * <li>Payment server, a billing service: it records device bindings and answers that no scheme is
 * paid for any device.</li>
 * <li>SNS: mobile device registrations, each user's endpoint, and pushes delivered to the
 * registered devices they name, each kept with its Content-MD5 header.</li>
 * <li>Push server: keeps each message it is sent.</li>
 * <li>User center: the seeded users.</li>
 * </ul>
 * Run: {@code main [port] [data file]}; it runs until stopped.
 */
public class StandInServer {

	/** A reply that makes the path answer 404. */
	private static final Object NOT_FOUND = new Object();

	private final HttpServer http;
	private final Map<String, Function<Request, Object>> routes = new HashMap<>();
	private final List<String> requests = new ArrayList<>();

	private final List<JSONObject> devices = new ArrayList<>();
	private final Map<String, String> settings = new HashMap<>();
	private final Map<String, List<JSONObject>> inboxes = new HashMap<>();
	private final Map<Long, JSONObject> algorithmSetups = new HashMap<>();
	private final Map<String, Map<String, String>> streams = new HashMap<>();
	private final Map<Long, Long> paymentBindings = new HashMap<>();
	private final List<JSONObject> mobileDevices = new ArrayList<>();
	private final List<JSONObject> deliveries = new ArrayList<>();
	private final List<JSONObject> pushServerMessages = new ArrayList<>();
	private final List<JSONObject> users = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8900,
				Path.of(args.length > 1 ? args[1] : "stubs/data.json"));
		System.out.println("stand-in servers listening on 127.0.0.1:" + server.port());
	}

	public static StandInServer start(int port, Path data) throws IOException {
		return new StandInServer(port, JSON.parseObject(Files.readString(data)));
	}

	private StandInServer(int port, JSONObject data) throws IOException {
		data.getJSONArray("devices").forEach(device -> devices.add((JSONObject) device));
		data.getJSONObject("settings").forEach((key, value) -> settings.put(key, String.valueOf(value)));
		data.getJSONArray("users").forEach(user -> users.add((JSONObject) user));
		inceptionServer();
		mediaBaseServer();
		mediaServer();
		paymentServer();
		snsServer();
		pushServer();
		userCenter();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Each request as "METHOD /path", in the order they came. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	public synchronized List<JSONObject> inbox(String uuid) {
		return new ArrayList<>(inboxes.getOrDefault(uuid, List.of()));
	}

	public synchronized JSONObject algorithmSetup(long deviceId) {
		return algorithmSetups.get(deviceId);
	}

	/** Sets a setting; null removes it. */
	public synchronized void setSetting(String key, String value) {
		settings.compute(key, (k, old) -> value);
	}

	public synchronized Long paymentBinding(long deviceId) {
		return paymentBindings.get(deviceId);
	}

	/** Each push the SNS delivered: the mobile device, its user, the message and the Content-MD5. */
	public synchronized List<JSONObject> deliveries() {
		return new ArrayList<>(deliveries);
	}

	/** Each message the push server got, with its "path". */
	public synchronized List<JSONObject> pushServerMessages() {
		return new ArrayList<>(pushServerMessages);
	}

	// ~ inception server

	private void inceptionServer() {
		routes.put("/message/device-status", request -> {
			String clientId = request.query.getOrDefault("clientID", "");
			boolean online = null != findBy("uuid", clientId.split("@")[0]);
			return Map.of("code", online ? 200 : 404);
		});
		routes.put("/message/mqtt-route", request -> {
			String[] topic = request.query.getOrDefault("topic", "").split("/");
			return deliver(topic.length == 3 ? topic[1] : null, "mqtt", JSON.parseObject(request.body));
		});
		routes.put("/message/downmessage", request -> {
			JSONObject wrapper = JSON.parseObject(request.body);
			return deliver(wrapper.getString("dn"), "tcp", JSON.parseObject(wrapper.getString("data")));
		});
	}

	/** Keeps the message in the device's inbox: flag 0, or flag 1 (not online) for an unknown device. */
	private Map<String, Object> deliver(String uuid, String via, JSONObject message) {
		if (null == findBy("uuid", uuid)) {
			return Map.of("flag", 1, "message", "device " + uuid + " is not online");
		}
		message.put("via", via);
		inboxes.computeIfAbsent(uuid, key -> new ArrayList<>()).add(message);
		return Map.of("flag", 0);
	}

	// ~ media-base server

	private void mediaBaseServer() {
		Function<Request, Object> one = request -> find(request.args().getJSONObject(0));
		Function<Request, Object> batch = request -> request.args().getJSONArray(0).stream()
				.map(req -> find((JSONObject) req)).filter(Objects::nonNull).collect(Collectors.toList());
		Function<Request, Object> ofCustomer = request -> {
			long customerId = request.args().getJSONObject(0).getLongValue("customerId");
			return devices.stream().filter(d -> d.getLongValue("userId") == customerId).collect(Collectors.toList());
		};
		routes.put("/MediaDeviceService/getDeviceProfile.invoke", one);
		routes.put("/MediaDeviceService/getDeviceDetail.invoke", one);
		routes.put("/MediaDeviceService/batchGetDeviceProfile.invoke", batch);
		routes.put("/MediaDeviceService/batchGetDeviceDetail.invoke", batch);
		routes.put("/MediaDeviceService/update2.invoke", request -> {
			JSONObject update = request.args().getJSONObject(0);
			JSONObject device = find(update);
			if (null == device) {
				return 0;
			}
			update.forEach((key, value) -> {
				if (null != value && !List.of("deviceId", "token", "uuid").contains(key)) {
					device.put("timezoneCity".equals(key) ? "timeZone" : key, value);
				}
			});
			return 1;
		});
		routes.put("/MediaCustomerService/batchGetDeviceProfile.invoke", ofCustomer);
		routes.put("/MediaCustomerService/batchGetDeviceDetail.invoke", ofCustomer);
		routes.put("/MediaAlgorithmService/saveAlgorithmSetup.invoke", request -> {
			JSONObject setup = request.args().getJSONObject(0);
			JSONObject device = find(setup);
			if (null == device) {
				return NOT_FOUND;
			}
			algorithmSetups.put(device.getLong("id"), setup);
			return null;
		});
		routes.put("/MediaConfigLoader/load.invoke", request -> settings);
	}

	/** The device that a GetDeviceRequest names by id, token or uuid. */
	private JSONObject find(JSONObject request) {
		if (request.getLongValue("deviceId") > 0) {
			return findBy("id", request.getLong("deviceId"));
		}
		return null != request.getString("token") ? findBy("token", request.getString("token"))
				: findBy("uuid", request.getString("uuid"));
	}

	private JSONObject findBy(String key, Object value) {
		return devices.stream().filter(d -> null != value && String.valueOf(value).equals(String.valueOf(d.get(key))))
				.findFirst().orElse(null);
	}

	// ~ media server

	private void mediaServer() {
		routes.put("/media/alloc", request -> {
			String token = request.query.get("token");
			if (null == findBy("token", token)) {
				return Map.of("status", "not_found");
			}
			Map<String, String> urls = Map.of("rtsp", "rtsp://127.0.0.1:554/live/" + token,
					"rtsps", "rtsps://127.0.0.1:322/live/" + token);
			streams.put(token, urls);
			Map<String, Object> reply = new HashMap<>(urls);
			reply.put("status", "ok");
			return reply;
		});
		routes.put("/media/queryLiveUrls", request -> {
			Map<String, Object> reply = new HashMap<>();
			for (String token : parseForm(request.body).getOrDefault("tokens", "").split(",")) {
				if (streams.containsKey(token)) {
					reply.put(token, streams.get(token));
				}
			}
			reply.put("status", "ok");
			return reply;
		});
	}

	// ~ payment server

	private void paymentServer() {
		routes.put("/payment/bindDevice.json", request -> {
			JSONObject params = JSON.parseObject(request.body);
			paymentBindings.put(params.getLong("deviceId"), params.getLong("userId"));
			return Map.of("code", "200");
		});
		routes.put("/payment/unBindDevice.json", request -> {
			paymentBindings.remove(JSON.parseObject(request.body).getLong("deviceId"));
			return Map.of("code", "200");
		});
		routes.put("/payment/getSchemeServiceByDevice.json",
				request -> Map.of("code", 200, "data", Map.of("name", "unpaid", "days", 0, "price", "0.00")));
	}

	// ~ SNS

	private void snsServer() {
		routes.put("/MobileDeviceService/registerMobileDevice.invoke", request -> {
			JSONObject registration = request.args().getJSONObject(0);
			mobileDevices.removeIf(sameRegistration(registration));
			mobileDevices.add(registration);
			return null;
		});
		routes.put("/MobileDeviceService/unRegisterMobileDevice.invoke", request -> {
			mobileDevices.removeIf(sameRegistration(request.args().getJSONObject(0)));
			return null;
		});
		routes.put("/MobileDeviceService/getSNSEndpointInfo.invoke", request -> {
			String username = request.args().getString(0);
			return mobileDevices.stream().filter(m -> Objects.equals(username, m.getString("username")))
					.findFirst().orElse(null);
		});
		BiPredicate<JSONObject, JSONObject> toUser = (info, m) -> Objects.equals(info.get("username"), m.get("username"));
		routes.put("/PushService/pushMsgByUsername.invoke", request -> push(request, toUser));
		routes.put("/PushService/pushMsgByUsernameAsync.invoke", request -> push(request, toUser));
		routes.put("/PushService/pushMsgByUuidAndUsername.invoke", request -> push(request,
				toUser.and((info, m) -> Objects.equals(info.get("deviceUUID"), m.get("deviceUUID")))));
		routes.put("/PushService/pushMsgByUsers.invoke", request -> push(request,
				(info, m) -> info.getJSONArray("users").contains(m.get("username"))));
		routes.put("/PushService/pushMsgByApps.invoke", request -> push(request,
				(info, m) -> info.getJSONArray("apps").contains(m.get("appCode"))));
	}

	private static Predicate<JSONObject> sameRegistration(JSONObject registration) {
		return m -> List.of("appCode", "username", "deviceUUID").stream()
				.allMatch(key -> Objects.equals(m.get(key), registration.get(key)));
	}

	/** Delivers the push to each registered mobile device that it reaches. */
	private Object push(Request request, BiPredicate<JSONObject, JSONObject> reaches) {
		JSONObject info = request.args().getJSONObject(0);
		for (JSONObject mobile : mobileDevices) {
			if (reaches.test(info, mobile)) {
				JSONObject delivery = new JSONObject();
				delivery.put("deviceUUID", mobile.getString("deviceUUID"));
				delivery.put("username", mobile.getString("username"));
				delivery.put("messageTitle", info.getString("messageTitle"));
				delivery.put("messageBody", info.getString("messageBody"));
				delivery.put("contentMD5", request.headers.get("Content-MD5"));
				deliveries.add(delivery);
			}
		}
		return null;
	}

	// ~ push server

	private void pushServer() {
		for (String path : List.of("/push-server/push/pushOneByUser.json", "/push-server/push/pushTopicByApps.json")) {
			routes.put(path, request -> {
				JSONObject message = JSON.parseObject(request.body);
				message.put("path", path);
				pushServerMessages.add(message);
				return Map.of("code", 200);
			});
		}
	}

	// ~ user center

	private void userCenter() {
		routes.put("/user/app/customer/getUserInfo.json", request -> {
			String customerId = String.valueOf(JSON.parseObject(request.body).get("customerId"));
			return users.stream().filter(user -> customerId.equals(user.getString("id"))).findFirst()
					.<Object>map(user -> Map.of("ret", 0, "user", user.getString("account"), "userId", user.getLong("id"),
							"nick_name", user.getString("nickName")))
					.orElse(Map.of("ret", 1, "msg", "no user " + customerId));
		});
	}

	// ~ HTTP

	private static final class Request {
		final Map<String, String> query = new HashMap<>();
		final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		String body;

		JSONArray args() {
			return JSON.parseArray(body);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Request request = new Request();
		String path = exchange.getRequestURI().getPath();
		request.query.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
		exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name, values.get(0)));
		request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

		int status = 200;
		byte[] reply;
		synchronized (this) {
			requests.add(exchange.getRequestMethod() + " " + path);
			Function<Request, Object> route = routes.get(path);
			Object result;
			try {
				result = null != route ? route.apply(request) : NOT_FOUND;
			} catch (RuntimeException e) {
				status = 400;
				result = Map.of("error", String.valueOf(e));
			}
			if (NOT_FOUND == result) {
				status = 404;
				result = Map.of("error", "no such path " + path);
			}
			reply = null == result ? new byte[0] : JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, reply.length > 0 ? reply.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** The pairs of a query string or a form body. */
	private static Map<String, String> parseForm(String text) {
		Map<String, String> pairs = new HashMap<>();
		for (String pair : null != text ? text.split("&") : new String[0]) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				pairs.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return pairs;
	}

}
