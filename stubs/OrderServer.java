// Stand-in for the game's order server: records each order that has acc, serid and money, refuses the rest.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class OrderServer {

	public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
		server.createContext("/gameuser-1.0/action/baidu/createOrder", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] field = pair.split("=", 2);
				if (field.length == 2) {
					form.put(field[0], URLDecoder.decode(field[1], "UTF-8"));
				}
			}
			String answer = "{\"status\":1}";
			if (Stream.of("acc", "serid", "money").noneMatch(key -> form.getOrDefault(key, "").isEmpty())) {
				String orderId = UUID.randomUUID().toString();
				ORDERS.put(orderId, form);
				answer = "{\"status\":0,\"orderId\":\"" + orderId + "\"}";
			}
			byte[] body = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start();
	}
}
