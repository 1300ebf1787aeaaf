// Stand-in for the host application's tag-aware text field: a single-line text field in a
// horizontal scroller; when the text holds tags, its tooltip shows the text with tags resolved.
package com.talnoro.tags.gui.components;

import com.talnoro.tags.TagDataStore;
import com.talnoro.tags.TagDataStoreTagReplacer;
import com.talnoro.tags.TagUtils;

import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

@SuppressWarnings("serial")
public class ScrollingTagAwareTextField extends JScrollPane {

	private final JTextField m_field;

	public ScrollingTagAwareTextField(final TagDataStore tds) {
		super(VERTICAL_SCROLLBAR_NEVER, HORIZONTAL_SCROLLBAR_AS_NEEDED);
		m_field = new JTextField() {
			@Override
			public String getToolTipText(MouseEvent event) {
				return TagUtils.containsTags(getText()) ? TagDataStoreTagReplacer.processTaggedString(tds, getText()) : null;
			}
		};
		m_field.setToolTipText("");
		setViewportView(m_field);
	}

	public String getText() {
		return m_field.getText();
	}

	public void setText(String text) {
		m_field.setText(text);
	}

	public Document getDocument() {
		return m_field.getDocument();
	}
}
