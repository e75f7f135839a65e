import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.weldazo.cif.service.connection.ConnectionFactory;
import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commands.service.CommandBOFactory;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;

/**
 * Sends one command to the terminal and parses its reply, as the program does:
 *
 *     java -cp target/classes example/SendCommand.java HOST PORT COMMAND TYPE [DEFAULT_QUERY]
 *
 * TYPE is EXEC, SET, TEST, READ or RAW.
 */
public class SendCommand {

	public static void main(String[] args) throws IOException {
		if (args.length < 4) {
			System.out.println("Usage: SendCommand HOST PORT COMMAND TYPE [DEFAULT_QUERY]");
			return;
		}
		Socket connection = ConnectionFactory.createConnection(args[0], Integer.parseInt(args[1]));
		CommandBO command = lookUp(args[2], CommandType.valueOf(args[3]), args.length > 4 ? args[4] : null);
		if (command == null) {
			System.out.println("Unknown command: " + args[2]);
			ConnectionFactory.closeConnection();
			return;
		}
		String query;
		try {
			query = command.getQueryString();
		} catch (CommandTypeNotSupportedException e) {
			System.out.println(args[2] + " does not support " + args[3]);
			ConnectionFactory.closeConnection();
			return;
		}
		OutputStream out = connection.getOutputStream();
		out.write((query + "\r").getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		String reply = readReply(connection.getInputStream());
		boolean result = command.processResponse(reply);
		System.out.println("Query:  " + query);
		System.out.println("Reply:  " + reply.replace("\r", "\\r").replace("\n", "\\n"));
		System.out.println("Result: " + result);
		System.out.println("Connection: " + (connection.isClosed() ? "closed" : "open"));
		ConnectionFactory.closeConnection();
	}

	/**
	 * Gets the command from the factory. For an unknown name the factory prints a stack trace and
	 * gives null; the trace is kept off the console here.
	 */
	private static CommandBO lookUp(String name, CommandType type, String defaultQuery) {
		PrintStream err = System.err;
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		try {
			return CommandBOFactory.getCommandBOFactory().getCommandBO(name, type, defaultQuery);
		} finally {
			System.setErr(err);
		}
	}

	/**
	 * Reads up to the final result line: OK, ERROR, +CME ERROR, +CMS ERROR or _IERROR.
	 */
	private static String readReply(InputStream in) throws IOException {
		StringBuilder reply = new StringBuilder();
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			reply.append((char) c);
			if (c != '\n') {
				line.append((char) c);
				continue;
			}
			String text = line.toString().trim();
			line.setLength(0);
			if (text.equals("OK") || text.equals("ERROR") || text.startsWith("+CME ERROR") || text.startsWith("+CMS ERROR")
					|| text.startsWith("_IERROR")) {
				break;
			}
		}
		return reply.toString();
	}
}
