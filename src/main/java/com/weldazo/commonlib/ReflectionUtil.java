/*
 * Looks up a public static method of a class by name and argument count, calls it, and returns its
 * result.
 */
package com.weldazo.commonlib;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectionUtil {

	private ReflectionUtil() {
	}

	/**
	 * Calls the public static method of that name which takes as many arguments as given.
	 */
	public static Object callStaticMethod(Class<?> cls, String methodName, Object... args) {
		// Class.getMethods includes inherited public methods in no set order, so among overloads
		// with the same count, whichever comes first is called.
		for (Method method : cls.getMethods()) {
			if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
					&& method.getParameterCount() == args.length) {
				try {
					// The null target is allowed because the method is static; an argument of the
					// wrong type throws IllegalArgumentException from invoke, which this catch
					// does not wrap.
					return method.invoke(null, args);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Calling " + cls.getName() + "." + methodName + " failed", e);
				}
			}
		}
		throw new IllegalArgumentException(cls.getName() + " has no static method " + methodName);
	}
}
