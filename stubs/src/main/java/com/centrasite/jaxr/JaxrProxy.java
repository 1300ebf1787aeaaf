// Stand-in for the CentraSite 8.0 client's JAXR provider: one invocation handler serves the many JAXR
// interfaces. A manager proxy passes each call to the public method of the same signature of its
// implementation; an information-model proxy answers getters from its values (filled from the registry
// data), keeps setter values and slots, and answers an unset getter with null or an empty collection.
// Anything else is an UnsupportedOperationException.
package com.centrasite.jaxr;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.Slot;

import com.centrasite.jaxr.infomodel.CentraSiteInternationalString;

final class JaxrProxy implements InvocationHandler {

	/** Getter name -> answer. */
	final Map<String, Object> m_values = new HashMap<String, Object>();
	/** Slot name -> slot, in the order added. */
	final Map<String, Slot> m_slots = new LinkedHashMap<String, Slot>();
	private final Object m_impl;

	private JaxrProxy(Object impl) {
		m_impl = impl;
	}

	static Object create(Object impl, Class<?>... types) {
		return Proxy.newProxyInstance(JaxrProxy.class.getClassLoader(), types, new JaxrProxy(impl));
	}

	static JaxrProxy of(Object proxy) {
		return (JaxrProxy) Proxy.getInvocationHandler(proxy);
	}

	/** An information-model object of the given types with the given getter answers (name, value, ...). */
	static Object object(Class<?>[] types, Object... values) {
		Object o = create(null, types);
		for (int i = 0; i < values.length; i += 2) {
			of(o).m_values.put((String) values[i], values[i + 1]);
		}
		return o;
	}

	static Key key(String id) {
		return (Key) object(new Class<?>[] { Key.class }, "getId", id);
	}

	static CentraSiteInternationalString string(String value) {
		LocalizedString local = (LocalizedString) object(new Class<?>[] { LocalizedString.class }, "getValue", value);
		return (CentraSiteInternationalString) object(new Class<?>[] { CentraSiteInternationalString.class }, "getValue", value, "getLocalStringValue",
				value, "getLocalizedStrings", new ArrayList<Object>(Collections.singletonList(local)));
	}

	static Slot slot(String name, Collection<?> values) {
		return (Slot) object(new Class<?>[] { Slot.class }, "getName", name, "getValues", new ArrayList<Object>(values));
	}

	/** A response holding the objects found, or (when the exception is not null) the failure. */
	static BulkResponse response(Collection<?> found, JAXRException e) {
		return (BulkResponse) object(new Class<?>[] { BulkResponse.class }, "getCollection", found, "getExceptions",
				e == null ? null : new ArrayList<Object>(Collections.singletonList(e)));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		int count = args == null ? 0 : args.length;
		if (name.equals("equals") && count == 1) {
			return proxy == args[0];
		}
		if (name.equals("hashCode") && count == 0) {
			return System.identityHashCode(proxy);
		}
		if (name.equals("toString") && count == 0) {
			return String.valueOf(m_values.containsKey("getId") ? m_values.get("getId") : m_values.get("getKey"));
		}
		if (m_impl != null) {
			Method target;
			try {
				target = m_impl.getClass().getMethod(name, method.getParameterTypes());
			} catch (NoSuchMethodException e) {
				throw new UnsupportedOperationException(method.getDeclaringClass().getSimpleName() + "." + name);
			}
			try {
				return target.invoke(m_impl, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
		switch (name) {
		case "getSlot":
			return m_slots.get(args[0]);
		case "getSlots":
			return new ArrayList<Slot>(m_slots.values());
		case "addSlot":
			m_slots.put(((Slot) args[0]).getName(), (Slot) args[0]);
			return null;
		case "removeSlot":
			m_slots.remove(args[0]);
			return null;
		default:
		}
		if (m_values.containsKey(name)) {
			return m_values.get(name);
		}
		if (name.startsWith("set") && count == 1) {
			m_values.put("get" + name.substring(3), args[0]);
			return null;
		}
		Class<?> type = method.getReturnType();
		if (name.startsWith("get") && Collection.class.isAssignableFrom(type)) {
			return new ArrayList<Object>();
		}
		if (name.startsWith("get") && !type.isPrimitive()) {
			return null;
		}
		throw new UnsupportedOperationException(method.getDeclaringClass().getSimpleName() + "." + name);
	}
}
