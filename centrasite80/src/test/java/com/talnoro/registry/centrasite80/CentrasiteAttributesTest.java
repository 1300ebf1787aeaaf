/*
 * Drives the attribute management panel as a user would, against a registry server that the
 * fixture rule starts fresh for each test. press puts the panel in a frame and clicks a button on
 * the event thread. While that click is handled, a Swing timer on the same thread answers the type
 * chooser and records the final message. types then asks a manager directly which asset types hold
 * the attributes. Each test publishes or removes on every offered type, checks the report and the
 * registry, then presses again to get the nothing-to-do message.
 */
package com.talnoro.registry.centrasite80;

import static com.talnoro.registry.centrasite80.CentrasiteFixture.all;
import static com.talnoro.registry.centrasite80.CentrasiteFixture.button;
import static com.talnoro.registry.centrasite80.CentrasiteFixture.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.registry.centrasite.CentrasiteManagerFactory;
import com.talnoro.registry.centrasite.ICentrasiteManager;
import com.talnoro.registry.centrasite.ui.CentraSiteAttributesDialog;
import com.talnoro.registry.centrasite.ui.CentrasiteManagementPanel;
import com.talnoro.registry.nls.GHMessages;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;

/** The CentraSite editor's management page against a fresh registry stub server (it keeps saves in memory): publish and remove through its buttons. */
public class CentrasiteAttributesTest {

	/**
	 * A per-test rule rather than a class rule, so the attributes published in one test are not
	 * already present when the other test starts.
	 */
	@Rule
	public final CentrasiteFixture m_server = new CentrasiteFixture();

	/**
	 * As a user: presses the page's button in its window, ticks every asset type the chooser offers and presses OK.
	 * Returns the types offered, then the message shown last (the details of the results, if it has them).
	 */
	private List<String> press(String text) throws Exception {
		JFrame frame = new JFrame();
		frame.add(new CentrasiteManagementPanel(resource(m_server.port(), "secret"), null).getPanel());
		List<String> seen = new ArrayList<String>();
		// Built without a listener so that the lambda added next can refer to timer and stop it.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				// The chooser is recognised by its class, and its check box texts are recorded in
				// component order, so seen starts with the type names.
				if (w instanceof CentraSiteAttributesDialog && w.isShowing()) {
					for (JCheckBox type : all((Container) w, JCheckBox.class)) {
						seen.add(type.getText());
						type.setSelected(true);
					}
					button((Container) w, UIManager.getString("OptionPane.okButtonText")).doClick();
				} else if (w instanceof JDialog && w.isShowing() && !all((Container) w, JOptionPane.class).isEmpty()) {
					Object message = all((Container) w, JOptionPane.class).get(0).getMessage();
					// A message that is a component with a text area carries the per-type results;
					// any other message is recorded as its string form, such as the already-exist
					// text.
					List<JTextArea> details = message instanceof Container ? all((Container) message, JTextArea.class) : List.of();
					seen.add(details.isEmpty() ? String.valueOf(message) : details.get(0).getText());
					timer.stop();
					w.dispose();
				}
			}
		});
		// The timer is started on the event thread just before the click, and its listener can
		// only run while the click's handling lets events be dispatched, which is how the dialogs
		// opened by the click get answered.
		SwingUtilities.invokeAndWait(() -> {
			timer.start();
			button(frame.getContentPane(), text).doClick();
		});
		// Stopped again in case no message dialog ever appeared, so it does not keep scanning
		// windows after the test.
		timer.stop();
		frame.dispose();
		return seen;
	}

	/** The asset types the registry holds with (or without) the attributes. */
	private List<String> types(boolean exists) throws Exception {
		ICentrasiteManager mgr = CentrasiteManagerFactory.getManager(resource(m_server.port(), "secret"));
		try {
			mgr.connect();
			// The first element of each returned array is taken as the type name; true asks for
			// types that have the attributes, false for those without.
			return mgr.getAssetTypesByProfileExists(exists).stream().map(t -> t[0]).collect(Collectors.toList());
		} finally {
			mgr.disconnect();
		}
	}

	@Test
	public void publishToEveryTypeLeavesNothingToPublish() throws Exception {
		// The chooser offered two types, and the report has one line per type in the same order.
		assertEquals(List.of("Service", "XML Schema",
				"[Pass] Attributes created for asset type Service\n[Pass] Attributes created for asset type XML Schema\n"),
				press(GHMessages.CentrasiteManagementPanel_publishAttributes));
		assertEquals(List.of("Service", "XML Schema"), types(true));
		// With the attributes already on every type, the list holds only the message, so no
		// chooser check boxes were recorded on this press.
		assertEquals(List.of(GHMessages.CentrasiteManagementPanel_attributesAlreadyExist), press(GHMessages.CentrasiteManagementPanel_publishAttributes));
	}

	@Test
	public void removeFromEveryTypeLeavesNoneAssociated() throws Exception {
		// Publishes first so there is something to remove; this press's result is not checked.
		press(GHMessages.CentrasiteManagementPanel_publishAttributes);
		assertEquals(List.of("Service", "XML Schema",
				"[Pass] Attributes removed from asset type Service\n[Pass] Attributes removed from asset type XML Schema\n"),
				press(GHMessages.CentrasiteManagementPanel_removeAttributes));
		assertTrue(types(true).isEmpty());
		assertEquals(List.of(GHMessages.CentrasiteManagementPanel_noAttributesAssociated), press(GHMessages.CentrasiteManagementPanel_removeAttributes));
	}
}
