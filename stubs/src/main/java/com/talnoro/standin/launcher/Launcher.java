// Stand-in for the host application that loads the plug-in: it does the host's part and no more. It reads the
// plugin.xml files on the class path, creates each contributed A3 plug-in and asks it for the object behind each
// of its extensions, creates a project and registers the contributed application-model listener factories on it,
// and opens one window: the project's resources, "New <type>" for each contributed resource type, an editor per
// resource (its resource viewer, with Apply saving it into the project), Remove, and the project's schema selector.
package com.talnoro.standin.launcher;

import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.applicationmodel.extensions.IApplicationModelListenerFactory;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.schemaCollection.gui.uriSelector.AbstractRegistryDialog;
import com.talnoro.schema.schemaCollection.gui.uriSelector.SchemaSelectorPanel;
import com.talnoro.utils.EclipseUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
	private final DefaultListModel<EditableResource> m_resources = new DefaultListModel<EditableResource>();
	private final JList<EditableResource> m_list = new JList<EditableResource>(m_resources);
	private final JLabel m_status = new JLabel(" ");
	private final JFrame m_frame = new JFrame("Registry plug-in (stand-in host)");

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
				}
			}
		}
		for (IConfigurationElement element : EclipseUtils.getConfigurationElementsFor(LISTENER_FACTORIES_POINT)) {
			m_project.getApplicationModel().addListenerFactory((IApplicationModelListenerFactory) element.createExecutableExtension("class"));
		}
	}

	private void X_open() {
		final JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
		for (EditableResourcePlugin type : m_types.values()) {
			buttons.add(X_button(type.getDescriptor().getNewItemText(), () -> X_edit(type.getTemplate().create(m_project))));
		}
		buttons.add(X_button("Open editor", () -> X_edit(m_list.getSelectedValue())));
		buttons.add(X_button("Remove", this::X_remove));
		buttons.add(X_button("Select schema...", this::X_selectSchema));
		buttons.add(X_button("Select Swagger...", this::X_selectSwagger));
		final JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);

		m_list.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, ((EditableResource) value).getDisplayDescription(), index, isSelected, cellHasFocus);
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

	/** Shows the resource's own editor; Apply saves it into the project (ITEM_ADDED the first time, then ITEM_CHANGED). */
	private void X_edit(EditableResource resource) {
		if (resource == null || !resource.hasResourceViewer()) {
			return;
		}
		final ResourceViewer<?> viewer = resource.getResourceViewer();
		final JDialog dialog = new JDialog(m_frame, m_types.get(resource.getType()).getDescriptor().getDisplayTypeForTitle());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(X_button("Apply", () -> {
			if (viewer.doSave()) {
				if (!m_resources.contains(resource)) {
					m_resources.addElement(resource);
				}
				m_list.repaint();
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
			m_resources.removeElement(resource);
		}
	}

	/** Shows the project's registry schema selector; OK saves its choice as a schema collection would and shows the URI. */
	private void X_selectSchema() {
		final SchemaSelectorPanel panel = m_project.getRegistryResourceManager().getSchemaSelectorExtension().getSelectorComponent(null, null);
		final JDialog dialog = new JDialog(m_frame, panel.getPanelName(), true);
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(X_button("OK", () -> {
			final Config config = new SimpleXMLConfig();
			panel.saveState(config);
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
		m_status.setText("Swagger: " + dialog.getResourceURL());
	}
}
