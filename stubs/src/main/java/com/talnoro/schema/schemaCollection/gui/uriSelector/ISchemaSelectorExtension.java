// Stand-in for the host application's schema-selector extension: a way of picking a schema, with its panel and browse dialog.
package com.talnoro.schema.schemaCollection.gui.uriSelector;

import java.awt.Component;

public interface ISchemaSelectorExtension {

	SchemaSelectorPanel getSelectorComponent(String identityLabel, Component identityComponent);

	String getSelectorName();

	AbstractRegistryDialog getSchemaSelectDialog(Component parent, String type);
}
