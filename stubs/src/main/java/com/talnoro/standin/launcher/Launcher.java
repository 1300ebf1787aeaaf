// Stand-in for the host application that loads the plug-in: it does the host's part and no more. It reads the
// plugin.xml files on the class path, creates each contributed A3 plug-in and asks it for the object behind each
// of its extensions, creates a project and registers the contributed application-model listener factories on it,
// and opens one window: the project's resources (as its application model holds them, each with the host its
// network-model translator gives), "New <type>" for each contributed resource type, an editor per resource (its
// resource viewer, with Apply saving it into the project), Remove, the project's schema selector, and the check
// of whether the schema picked from a registry is still there.
package com.talnoro.standin.launcher;

import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.applicationmodel.ApplicationModelEvent;
import com.talnoro.ghTester.applicationmodel.ApplicationModelEvent.ApplicationModelEventType;
import com.talnoro.ghTester.applicationmodel.IApplicationModel;
import com.talnoro.ghTester.applicationmodel.IApplicationModelListener;
import com.talnoro.ghTester.applicationmodel.extensions.IApplicationModelListenerFactory;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.network.extensions.NetworkModelPlugin;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.schema.schemaCollection.gui.uriSelector.AbstractRegistryDialog;
import com.talnoro.schema.schemaCollection.gui.uriSelector.SchemaSelectorPanel;
import com.talnoro.utils.EclipseUtils;
import com.talnoro.utils.throwable.GHException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class Launcher {

	private static final String PLUGINS_POINT = "com.talnoro.a3.plugins";
	private static final String LISTENER_FACTORIES_POINT = "com.talnoro.ghTester.applicationModelListenerFactory";

	private final Project m_project = new Project();
	/** The contributed resource types by type name. */
	private final Map<String, EditableResourcePlugin> m_types = new LinkedHashMap<String, EditableResourcePlugin>();
	/** The contributed network-model host translators by resource type. */
	private final Map<String, EditableResourcePhysicalHostTranslator> m_translators = new LinkedHashMap<String, EditableResourcePhysicalHostTranslator>();
	private final DefaultListModel<EditableResource> m_resources = new DefaultListModel<EditableResource>();
	private final JList<EditableResource> m_list = new JList<EditableResource>(m_resources);
	private final JLabel m_status = new JLabel(" ");
	private final JFrame m_frame = new JFrame("Registry plug-in (stand-in host)");
	/** The schema selector's state saved at its last OK, or null. */
	private Config m_schemaState;

	public static void main(String[] args) throws CoreException {
		final Launcher launcher = new Launcher();
		launcher.X_load();
		SwingUtilities.invokeLater(launcher::X_open);
	}

	private void X_load() throws CoreException {
		for (IConfigurationElement element : EclipseUtils.getConfigurationElementsFor(PLUGINS_POINT)) {
			final A3Plugin plugin = (A3Plugin) element.createExecutableExtension("class");
			for (A3Extension extension : plugin.getExtensions()) {
				final Object instance = plugin.getInstance(extension.getExtensionId());
				if (instance instanceof EditableResourcePlugin) {
					final EditableResourcePlugin type = (EditableResourcePlugin) instance;
					m_types.put(type.getTemplate().getType(), type);
				} else if (instance instanceof NetworkModelPlugin) {
					final NetworkModelPlugin model = (NetworkModelPlugin) instance;
					m_translators.put(model.getResourceType(), model.getTranslator());
				}
			}
		}
		for (IConfigurationElement element : EclipseUtils.getConfigurationElementsFor(LISTENER_FACTORIES_POINT)) {
			m_project.getApplicationModel().addListenerFactory((IApplicationModelListenerFactory) element.createExecutableExtension("class"));
		}
		m_project.getApplicationModel().addListenerFactory(new IApplicationModelListenerFactory() {
			@Override
			public IApplicationModelListener newInstance(IApplicationModel model, Project project) {
				return Launcher.this::X_follow;
			}

			@Override
			public EnumSet<ApplicationModelEventType> supportedEvents() {
				return EnumSet.of(ApplicationModelEventType.ITEM_ADDED, ApplicationModelEventType.ITEM_CHANGED, ApplicationModelEventType.ITEM_REMOVED);
			}

			@Override
			public Collection<String> supportedItems() {
				return m_types.keySet();
			}
		});
	}

	/** Keeps the list as the project's application model holds it. */
	private void X_follow(ApplicationModelEvent event) {
		if (event.getType() == ApplicationModelEventType.ITEM_ADDED) {
			m_resources.addElement(event.getItem());
		} else if (event.getType() == ApplicationModelEventType.ITEM_REMOVED) {
			m_resources.removeElement(event.getItem());
		}
		m_list.repaint();
	}

	private void X_open() {
		final JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
		for (EditableResourcePlugin type : m_types.values()) {
			buttons.add(X_button(type.getDescriptor().getNewItemText(), () -> X_edit(type.getTemplate().create(m_project))));
		}
		buttons.add(X_button("Open editor", () -> X_edit(m_list.getSelectedValue())));
		buttons.add(X_button("Remove", this::X_remove));
		buttons.add(X_button("Select schema...", this::X_selectSchema));
		buttons.add(X_button("Check schema", this::X_checkSchema));
		buttons.add(X_button("Select Swagger...", this::X_selectSwagger));
		final JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);

		m_list.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				final EditableResource resource = (EditableResource) value;
				final EditableResourcePhysicalHostTranslator translator = m_translators.get(resource.getType());
				final String host = translator == null ? "" : "  host " + translator.getHost(resource);
				return super.getListCellRendererComponent(list, resource.getDisplayDescription() + host, index, isSelected, cellHasFocus);
			}
		});
		m_frame.add(new JScrollPane(m_list), BorderLayout.CENTER);
		m_frame.add(east, BorderLayout.EAST);
		m_frame.add(m_status, BorderLayout.SOUTH);
		m_frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		m_frame.setSize(new Dimension(800, 400));
		m_frame.setLocationRelativeTo(null);
		m_frame.setVisible(true);
	}

	private static JButton X_button(String text, Runnable action) {
		final JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return button;
	}

	/** Shows the resource's own editor; Apply saves it into the project (ITEM_ADDED the first time, then ITEM_CHANGED), which the list follows. */
	private void X_edit(EditableResource resource) {
		if (resource == null || !resource.hasResourceViewer()) {
			return;
		}
		final ResourceViewer<?> viewer = resource.getResourceViewer();
		final JDialog dialog = new JDialog(m_frame, m_types.get(resource.getType()).getDescriptor().getDisplayTypeForTitle());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(X_button("Apply", () -> {
			if (viewer.doSave()) {
				m_status.setText("Saved " + resource.getDisplayDescription());
			}
		}));
		buttons.add(X_button("Close", dialog::dispose));
		dialog.add(viewer.getComponent(), BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		final Dimension size = dialog.getPreferredSize();
		dialog.setSize(Math.max(size.width, 600), size.height + 40);
		dialog.setLocationRelativeTo(m_frame);
		dialog.setVisible(true);
	}

	private void X_remove() {
		final EditableResource resource = m_list.getSelectedValue();
		if (resource != null) {
			m_project.getApplicationModel().removeItem(resource.getID());
		}
	}

	/** Shows the project's registry schema selector; OK saves its choice as a schema collection would, keeps it and shows the URI. */
	private void X_selectSchema() {
		final SchemaSelectorPanel panel = m_project.getRegistryResourceManager().getSchemaSelectorExtension().getSelectorComponent(null, null);
		final JDialog dialog = new JDialog(m_frame, panel.getPanelName(), true);
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(X_button("OK", () -> {
			final Config config = new SimpleXMLConfig();
			panel.saveState(config);
			m_schemaState = config;
			m_status.setText("Schema: " + config.getString("uri"));
			dialog.dispose();
		}));
		buttons.add(X_button("Cancel", dialog::dispose));
		dialog.add(panel, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.setSize(600, 160);
		dialog.setLocationRelativeTo(m_frame);
		dialog.setVisible(true);
	}

	/** Opens the project's registry browse dialog for a Swagger document, as the host's REST schema source does. */
	private void X_selectSwagger() {
		final AbstractRegistryDialog dialog = m_project.getRegistryResourceManager().getSchemaSelectorExtension().getSchemaSelectDialog(m_frame, "swagger"); //$NON-NLS-1$
		dialog.setVisible(true);
		if (dialog.getResourceURL() != null) {
			m_status.setText("Swagger: " + dialog.getResourceURL());
		}
	}

	/** Asks the project's registry resource manager, as the host does, whether the schema last picked from a registry is still there. */
	private void X_checkSchema() {
		final String id = m_schemaState == null ? null : m_schemaState.getString("registryResource");
		if (id == null) {
			m_status.setText("No schema picked from a registry yet: use Select schema... first");
			return;
		}
		final IRegistryResourceManager manager = m_project.getRegistryResourceManager();
		final IRegistryResource resource = manager.getRegistryResource(id);
		if (resource == null) {
			m_status.setText("The registry resource " + id + " is no longer in the project");
			return;
		}
		try {
			final boolean exists = manager.syncWSDLServiceInRegistry(resource, m_schemaState.getString("registryServiceKey"),
					m_schemaState.getString("registryExternalLinkKey"), m_schemaState.getString("uri"));
			m_status.setText("Schema " + m_schemaState.getString("uri") + " still in the registry: " + exists);
		} catch (GHException e) {
			m_status.setText("Check failed: " + e.getMessage());
		}
	}
}
