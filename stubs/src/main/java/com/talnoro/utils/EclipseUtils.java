// Stand-in for the host's extension-registry utility: instead of the Eclipse extension registry it reads
// every plugin.xml on the thread context class path and answers the elements contributed to a point.
package com.talnoro.utils;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EclipseUtils {

	private EclipseUtils() {
	}

	/**
	 * The child elements of every {@code <extension point="extensionPointId">} in the plugin.xml files
	 * on the class path, in class path order; empty when nothing contributes to the point.
	 */
	public static IConfigurationElement[] getConfigurationElementsFor(String extensionPointId) {
		final ClassLoader loader = Thread.currentThread().getContextClassLoader();
		final List<IConfigurationElement> result = new ArrayList<IConfigurationElement>();
		try {
			final Enumeration<URL> urls = loader.getResources("plugin.xml");
			while (urls.hasMoreElements()) {
				try (InputStream in = urls.nextElement().openStream()) {
					final NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("extension");
					for (int i = 0; i < extensions.getLength(); i++) {
						final Element extension = (Element) extensions.item(i);
						if (extensionPointId.equals(extension.getAttribute("point"))) {
							result.addAll(X_children(extension, loader));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the plugin.xml files", e);
		}
		return result.toArray(new IConfigurationElement[result.size()]);
	}

	private static List<IConfigurationElement> X_children(Element parent, ClassLoader loader) {
		final List<IConfigurationElement> children = new ArrayList<IConfigurationElement>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				children.add(X_element((Element) n, loader));
			}
		}
		return children;
	}

	private static IConfigurationElement X_element(final Element element, final ClassLoader loader) {
		return (IConfigurationElement) Proxy.newProxyInstance(IConfigurationElement.class.getClassLoader(), new Class<?>[] { IConfigurationElement.class }, (proxy, method, args) -> {
			final int argCount = args == null ? 0 : args.length;
			if (method.getName().equals("getAttribute") && argCount == 1) {
				return element.hasAttribute((String) args[0]) ? element.getAttribute((String) args[0]) : null;
			} else if (method.getName().equals("createExecutableExtension")) {
				final String className = element.getAttribute((String) args[0]);
				try {
					// Unlike Eclipse, the new object never gets setInitializationData, even when
					// its class implements IExecutableExtension.
					return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new CoreException(new Status(IStatus.ERROR, "com.talnoro.utils", "Cannot create " + className, e));
				}
			}
			// Any other IConfigurationElement method, such as getName, getChildren or getValue,
			// throws here, unlike Eclipse, which answers them.
			throw new UnsupportedOperationException(method.getName());
		});
	}
}
