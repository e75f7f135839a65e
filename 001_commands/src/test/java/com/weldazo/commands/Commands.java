package com.weldazo.commands;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.weldazo.commands.exception.CommandTypeNotSupportedException;
import com.weldazo.commands.service.CommandBOFactory;
import com.weldazo.model.CommandActionBO.CommandType;
import com.weldazo.model.CommandBO;

/**
 * Gets commands the way the program does, through CommandBOFactory.
 */
final class Commands {

	private Commands() {
	}

	static CommandBO command(String name, CommandType type, String defaultQuery) {
		return CommandBOFactory.getCommandBOFactory().getCommandBO(name, type, defaultQuery);
	}

	static CommandBO command(String name, CommandType type) {
		return command(name, type, null);
	}

	static String query(String name, CommandType type) {
		return command(name, type).getQueryString();
	}

	static boolean reply(String name, CommandType type, String reply) {
		return command(name, type).processResponse(reply);
	}

	static void assertRefused(String name, CommandType type) {
		assertThrows(CommandTypeNotSupportedException.class, () -> query(name, type));
	}
}
