/*
 * Holds translatable messages as static String fields, which Eclipse NLS fills from a properties
 * bundle when the class is first loaded.
 */
package com.talnoro.registry.centrasite80.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

public class GHMessages extends NLS {
    private static final String BUNDLE_NAME = "com.talnoro.registry.centrasite80.nls.GHMessages"; //$NON-NLS-1$
    private static final String BUNDLE_MSGIDS  = "com.talnoro.registry.centrasite80.nls.GHMessageIdentifiers"; //$NON-NLS-1$

    /**
     * Each field name must match a key in the bundle, because NLS assigns the text by field name.
     */
    public static String CentrasiteManager80_attributesCreated;
    public static String CentrasiteManager80_attributesRemoved;
    public static String CentrasiteManager80_fail;
    public static String CentrasiteManager80_pass;
    public static String CentrasiteManager80_unableToCreateAttributesForTheAssetType;
    public static String CentrasiteManager80_unableToRemoveAttributesForTheAssetType;
    public static String CentrasiteManager80_unableToRetrieveAssetTypeFromCentrasite;


    static {
// initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
        // Called after initializeMessages, with the identifier bundle named in BUNDLE_MSGIDS and
        // this same class.
        GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
    }

    /**
     * Private, so the class is used only through its static fields.
     */
    private GHMessages() {
    }
}
