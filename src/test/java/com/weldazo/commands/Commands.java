/*
 * Obtains commands from the shared CommandBOFactory, so tests use the same lookup as the program.
 * The short helpers each fetch the command afresh and then return its query, parse a reply, or
 * expect a refusal. replyInNewProgram instead loads the factory in a separate class loader, so
 * every singleton there starts empty.
 */
package com.weldazo.commands;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;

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

	/**
	 * Passes only if building the query throws CommandTypeNotSupportedException for that type.
	 */
	static void assertRefused(String name, CommandType type) {
		assertThrows(CommandTypeNotSupportedException.class, () -> query(name, type));
	}

	/**
	 * Sends the command's first query and parses its reply in a program started afresh, in a class
	 * loader of its own, where no command or model holds state yet.
	 */
	static boolean replyInNewProgram(String name, CommandType type, String defaultQuery, String reply) throws Exception {
		// The location of the compiled main classes, so the new loader reads the same classes.
		URL classes = CommandBOFactory.class.getProtectionDomain().getCodeSource().getLocation();
		// The platform loader as parent skips the application loader, so the command classes load
		// again with fresh static state; try-with-resources closes the loader afterwards.
		try (URLClassLoader program = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
			// CommandType must come from the new loader, because getCommandBO there expects that
			// loader's type, not the test's.
			Class<?> types = program.loadClass(CommandType.class.getName());
			Object factory = program.loadClass(CommandBOFactory.class.getName()).getMethod("getCommandBOFactory").invoke(null);
			Object command = factory.getClass().getMethod("getCommandBO", String.class, types, String.class)
					.invoke(factory, name, types.getField(type.name()).get(null), defaultQuery);
			// The query's result is discarded; only building it matters before the reply is
			// parsed.
			command.getClass().getMethod("getQueryString").invoke(command);
			return (Boolean) command.getClass().getMethod("processResponse", String.class).invoke(command, reply);
		}
	}
}
