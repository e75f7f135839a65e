/*
 * A plain stand-in for the satellite terminal, which is a device and is not rebuilt here. It
 * listens on a TCP port and answers each AT line (ended by CR or LF) with the reply the reply
 * file gives for exactly that line, and with ERROR to any other line. It serves one connection
 * at a time until it is stopped.
 *
 *     java stubs/TerminalStub.java PORT REPLY_FILE
 *
 * Each line of the reply file is an AT line, a tab, then the reply, written with \r and \n for
 * CR and LF (and \\ for a backslash). Blank lines and lines starting with # are skipped.
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class TerminalStub {

	private static final String ERROR = "\r\nERROR\r\n";

	public static void main(String[] args) throws IOException {
		Map<String, String> replies = readReplies(Path.of(args[1]));
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			System.out.println("Terminal stand-in on port " + server.getLocalPort() + ", " + replies.size() + " replies");
			while (true) {
				try (Socket client = server.accept()) {
					serve(client, replies);
				} catch (IOException e) {
					System.out.println("Connection ended: " + e.getMessage());
				}
			}
		}
	}

	private static void serve(Socket client, Map<String, String> replies) throws IOException {
		InputStream in = client.getInputStream();
		OutputStream out = client.getOutputStream();
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			if (c != '\r' && c != '\n') {
				line.append((char) c);
				continue;
			}
			if (line.length() == 0) {
				continue;
			}
			String command = line.toString();
			line.setLength(0);
			String reply = replies.getOrDefault(command, ERROR);
			System.out.println(command + " -> " + reply.replace("\r", "\\r").replace("\n", "\\n"));
			out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}
	}

	private static Map<String, String> readReplies(Path file) throws IOException {
		Map<String, String> replies = new HashMap<>();
		for (String entry : Files.readAllLines(file, StandardCharsets.ISO_8859_1)) {
			int tab = entry.indexOf('\t');
			if (entry.isBlank() || entry.startsWith("#") || tab == -1) {
				continue;
			}
			replies.put(entry.substring(0, tab), unescape(entry.substring(tab + 1)));
		}
		return replies;
	}

	private static String unescape(String text) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				char next = text.charAt(++i);
				result.append(next == 'r' ? '\r' : next == 'n' ? '\n' : next);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
