/*
 * Loads an icon by file name from the IMAGES_HOME resource folder, returning null instead of
 * throwing when loading fails.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import javax.swing.ImageIcon;

public class ImageUtil {

    public static String IMAGES_HOME = "com/talnoro/a3/a3utils/wsplugins/wssecurity/securityactions/";

    public static ImageIcon getIcon(String imgName) {
        try {
            return GeneralGUIUtils.getIcon("com.talnoro.a3", IMAGES_HOME + imgName);
        } catch(Exception e) {
        }
        return null;
    }
}
