/*
 * Combo box model of the most recently used strings for one key, capped at ten, stored as one
 * comma-joined value in the user Preferences node for this package. The constructor loads the
 * saved list. addRecentString moves or inserts a string at the top, trims the list to ten, selects
 * the string and writes the list back.
 */
package com.talnoro.registry.ui.search;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;

public class RecentlyUsedStringComboBoxModel 
extends DefaultComboBoxModel {
	
	private static final long serialVersionUID = 1L;
	private static final int MAX_SIZE = 10;
	private String preferenceKey;
	
	public RecentlyUsedStringComboBoxModel(final String preferenceKey) {
		this.preferenceKey = preferenceKey;
		String[] savedList = getSavedList();
		for (String savedString : savedList) {
			super.addElement(savedString);
		}
	}
	
	public void addRecentString(final String string) {
		// The index found in the saved list is also used on the combo model, so the two must stay
		// in step; they do because the model was loaded from this list and both are changed
		// together below.
		String[] array = getSavedList();
		List<String> immutableList = Arrays.asList(array);
		LinkedList<String> mutableList = new LinkedList<String>(immutableList);
		int currentIndex = mutableList.indexOf(string);
		if (currentIndex >= 0) {
			super.removeElementAt(currentIndex);
			mutableList.remove(currentIndex);
		} 
		super.insertElementAt(string, 0);
		mutableList.addFirst(string);
		
		// With ten entries saved, adding a new string makes eleven, and the oldest entry is
		// dropped from both lists.
		while (mutableList.size() > MAX_SIZE) {
			super.removeElementAt(super.getSize() - 1);
			mutableList.removeLast();
		}
		super.setSelectedItem(string);
		
		StringBuilder newListString = new StringBuilder();
		for (int i = 0; i < mutableList.size(); i++) {
			newListString.append(mutableList.get(i));
			if (i < mutableList.size() - 1) {
				// A string that contains a comma comes back as several separate entries on the
				// next load.
				newListString.append(",");
			}
		}

		getPreferences().put(preferenceKey, newListString.toString());
	}
	
	private String[] getSavedList() {
		Preferences prefs = getPreferences();
		// A missing or empty value gives an empty array, because splitting an empty string would
		// give one empty entry.
		String listString = prefs.get(preferenceKey, "");
		return listString.length() == 0 
				? new String[0]
				: listString.split(",");
	}
	
	private Preferences getPreferences() {
		return Preferences.userNodeForPackage(RecentlyUsedStringComboBoxModel.class);
	}
}
