/*
 * A registry search panel: the user enters a name pattern, a sort order, match options and
 * optional classifications, then runs an organization or service search. Each search runs on its
 * own thread, and its artifacts fill a tree table. Selecting an external-link node in that table
 * publishes the node's URL and keys through the base-class setters. Editing classifications loads
 * the registry's classification schemes on a worker thread, cached per registry description, and
 * then opens an editor dialog on the event thread. Every Swing update made from a worker thread is
 * posted with invokeLater.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.ghTester.resources.registry.IRegistryResource;
import com.talnoro.ghTester.resources.registry.IRegistryResourceManager;
import com.talnoro.registry.model.core.Classification;
import com.talnoro.registry.model.core.ClassificationScheme;
import com.talnoro.registry.model.search.ArtifactSearch;
import com.talnoro.registry.model.search.IRegistryConnection;
import com.talnoro.registry.model.search.IRegistryConnectionFactory;
import com.talnoro.registry.model.search.RegistryClassificationSchemeSearch;
import com.talnoro.registry.model.search.RegistryConnectionFactoryCreator;
import com.talnoro.registry.model.search.RegistryOrganizationSearch;
import com.talnoro.registry.model.search.RegistryServiceSearch;
import com.talnoro.registry.nls.GHMessages;
import com.talnoro.swing.SwingFactory;
import com.talnoro.utils.throwable.GHException;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RegistryQueryControl extends RegistryQueryControlBase
implements TreeSelectionListener {

	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(RegistryQueryControl.class);

	/**
	 * The description of the registry that the cached schemes came from; together with schemes, it
	 * decides whether loadClassificationSchemes must fetch again.
	 */
	private String schemesRegistryDescription;

	// the look ups
	private ClassificationScheme[] schemes;

	// visual artifacts
	private JLabel classificationLabel;
	private JButton orgSearchButton;
	private JButton svcSearchButton;
	private JButton editClassificationButton;
	private JComboBox<ArtifactSearch.Sort> sort;
	private JTextField name;
	private JCheckBox exactMatch;
	private JCheckBox caseSensitive;
	private OrganizationTreeTable resultsTable;
	/**
	 * Stays null until the editor dialog is confirmed, and is passed as it is to every search.
	 */
	private List<Classification> classifications;

	public RegistryQueryControl(IRegistryResourceManager resourceManager, final ResourceDescriptionProvider provider, String type){
		super(resourceManager, provider, type);
		X_buildMainPanel();
	}

	/**
	 * build the UI components
	 */
	private void X_buildMainPanel() {
		// == build the entire layout
		double[][] size =
			new double[][] { { TableLayout.FILL },
				{ TableLayout.PREFERRED,
					5,
					TableLayout.PREFERRED,
					5,
					TableLayout.FILL } };

		TableLayout tableLayout = new TableLayout(size);
		setLayout(tableLayout);
		setBorder(null);
		add(X_buildSearchPanel(), "0,0");

		// == build the search components
		add(X_buildSearchButtonsPanel(), "0,2");

		// == build the results controls
		add(X_buildResultsListPanel(), "0,4");
	}

	private Component X_buildResultsListPanel() {
		resultsTable = new OrganizationTreeTable();
		// Tree selection in the results drives valueChanged, which is how a chosen link reaches
		// the service URL.
		resultsTable.getTree().addTreeSelectionListener(this);
		return new JScrollPane(resultsTable);
	}

	private JPanel X_buildSearchPanel() {
		double[][] size =
			new double[][] { { TableLayout.FILL /* search fields */, TableLayout.PREFERRED /* classifications */},
				{ TableLayout.PREFERRED }
		};
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(5);

		JPanel searchPanel = new JPanel(tableLayout);
		searchPanel.add(X_buildSearchFieldsPanel(), "0,0");
		searchPanel.add(X_buildClassificationsPanel(), "1,0");
		return searchPanel;
	}

	private Component X_buildSearchFieldsPanel() {
		double[][] size =
			new double[][] { // cols:
			// label field
			{ 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5 },
			// rows:
			// name, sort, search options
			{ 1, TableLayout.PREFERRED, 5,
				TableLayout.PREFERRED, 5,
				TableLayout.PREFERRED, 5 } };
		TableLayout tableLayout = new TableLayout(size);
		JPanel searchPanel = new JPanel(tableLayout);
		searchPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.RegistryQueryControl_searchDetails));

		name = new JTextField();
		name.requestFocusInWindow();
		// The sort combo offers every Sort value, with ByNameAscending preselected.
		sort = new JComboBox<ArtifactSearch.Sort>(new DefaultComboBoxModel<ArtifactSearch.Sort>(ArtifactSearch.Sort.values()));
		sort.setSelectedItem(ArtifactSearch.Sort.ByNameAscending);

		searchPanel.add(SwingFactory.createLabel(GHMessages.RegistryQueryControl_name, name, 'N'), "1,1");
		searchPanel.add(name, "3,1");
		searchPanel.add(SwingFactory.createLabel(GHMessages.RegistryQueryControl_sortResultsBy, sort, 'R'), "1,3");
		searchPanel.add(sort, "3,3");
		searchPanel.add(X_buildSearchOptionsPanel(), "1,5,3,5");

		return searchPanel;
	}

	private Component X_buildSearchOptionsPanel(){
		double[][] size =
			new double[][]{ // columns

				{ TableLayout.PREFERRED, TableLayout.PREFERRED },
				// rows
				{ TableLayout.PREFERRED }
			};


			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(8);

			JPanel searchOptionsPanel = new JPanel(tableLayout);
			exactMatch = SwingFactory.createCheckBox(GHMessages.RegistryQueryControl_exactNameMatch, false, GHMessages.RegistryQueryControl_exactNameMatch_mnemonic.charAt(0));
			caseSensitive = SwingFactory.createCheckBox(GHMessages.RegistryQueryControl_caseSensitive, false, GHMessages.RegistryQueryControl_caseSensitive_mnemonic.charAt(0));

			searchOptionsPanel.add(exactMatch, "0,0");
			searchOptionsPanel.add(caseSensitive, "1,0");

			exactMatch.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateCheckboxStates();
				}
			});
			// Called once here so the initial state matches the unchecked exact-match box, leaving
			// case sensitivity enabled.
			updateCheckboxStates();
			return searchOptionsPanel;
	}

	/**
	 * Only the enabled state changes; runSearch still sends caseSensitive's checked state even
	 * while the box is disabled by exact match.
	 */
	private void updateCheckboxStates(){
		caseSensitive.setEnabled(!exactMatch.isSelected());
	}

	private Component X_buildClassificationsPanel() {

		double[][] size =
			new double[][] { // cols:
			// label btn
			{ 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 },
			// rows:
			// classification list
			{ 1, TableLayout.PREFERRED, 5 } };
		TableLayout tableLayout = new TableLayout(size);
		JPanel classificationPanel = new JPanel(tableLayout);
		classificationPanel.setBorder(BorderFactory.createTitledBorder(GHMessages.RegistryQueryControl_classifications));

		classificationLabel = new JLabel(GHMessages.RegistryQueryControl_0classifications);

		editClassificationButton = new JButton(GHMessages.RegistryQueryControl_edit);
		editClassificationButton.setMnemonic(GHMessages.RegistryQueryControl_edit_mnemonic.charAt(0));
		editClassificationButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				editClassifications();
			}
		});
		classificationPanel.add(classificationLabel, "1,1");
		classificationPanel.add(editClassificationButton, "3,1");

		return classificationPanel;
	}

	private Component X_buildSearchButtonsPanel() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		orgSearchButton = SwingFactory.createButton(GHMessages.RegistryQueryControl_findOrganizations, GHMessages.RegistryQueryControl_findOrganizations_mnemonic.charAt(0) );
		orgSearchButton.setDefaultCapable(true);
		orgSearchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performOrganizationSearch();
			}
		});

		svcSearchButton = SwingFactory.createButton(GHMessages.RegistryQueryControl_findServices, GHMessages.RegistryQueryControl_findServices_mnemonic.charAt(0) );
		svcSearchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				performServiceSearch();
			}
		});

		buttonPanel.add(orgSearchButton);
		buttonPanel.add(svcSearchButton);

		return buttonPanel;
	}

	protected void editClassifications() {
		// we must kick off a separate thread to load the classification schemes
		// within a separate thread
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// The disable and wait cursor are posted before the scheme load starts, so the
				// user cannot start a second edit while the first is loading.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						editClassificationButton.setEnabled(false);
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					}
				});

				try {
					// Runs on this worker thread because it may query the registry; on failure it
					// throws, and the catch below reports the error.
					loadClassificationSchemes();

					// The editor is built and shown on the event thread, because it creates and
					// changes Swing components.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try{
								IRegistryResource resource = getRegistryResource();
								// A forwarding resource is unwrapped so that the connection
								// factory is chosen for, and connects to, the underlying resource.
								if (resource instanceof IRegistryResource.ForwardingRegistryResource) {
									resource = ((IRegistryResource.ForwardingRegistryResource) resource).delegate();
								}

								IRegistryConnectionFactory factory = RegistryConnectionFactoryCreator.getInstance(resource);
								IRegistryConnection connection = null;
								try {
									connection = factory.createConnection(resource);

									Window parent = SwingUtilities.windowForComponent(RegistryQueryControl.this);
									ClassificationEditorDialog dialog;
									// The dialog's owner follows the enclosing window's type; any
									// window that is not a Dialog is cast to Frame.
									if (parent instanceof Dialog) {
										dialog = new ClassificationEditorDialog((Dialog) parent, factory.createBusinessLifeCyleManager(connection), classifications, schemes);
									} else {
										dialog = new ClassificationEditorDialog((Frame) parent, factory.createBusinessLifeCyleManager(connection), classifications, schemes);
									}

									dialog.setLocationRelativeTo(parent);
									dialog.setVisible(true);

									// The label and tooltip change only on confirm. For example, 1
									// selection shows the singular text, and 3 formats
									// nClassifications with 3.
									if (!dialog.wasCancelled()) {
										classifications = dialog.getClassifications();
										classificationLabel.setText(classifications.size() == 1 ? GHMessages.RegistryQueryControl_1classification :
											MessageFormat.format(GHMessages.RegistryQueryControl_nClassifications, classifications.size()));
										classificationLabel.setToolTipText(getClassificationText());
									}

								} finally {
									// The connection opened for the editor is closed when this
									// block ends, including when the dialog or the label update
									// throws.
									if (connection != null) {
										connection.close();
									}
								}
							} catch (Exception e){
								e.printStackTrace();
								showMessageBoxError(e.getMessage());
							}
						}
					});
				} catch (Exception e) {
					// Reports load failures; the finally block below still runs after the return.
					showMessageBoxError(e.getMessage());
					return;
				} finally {
					// The event thread runs posted tasks in order, so this restore runs after the
					// editor task posted above has finished.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setCursor(Cursor.getDefaultCursor());
							editClassificationButton.setEnabled(true);
						}
					});
				}
			}
		}, GHMessages.RegistryQueryControl_editClassificaitons);
		t.start();
	}

	/**
	 * Synchronized so that concurrent edit threads do not fetch or overwrite the cache at the same
	 * time. A fetch happens when nothing is cached or when the current registry's description
	 * differs from the cached one.
	 */
	private synchronized void loadClassificationSchemes() throws GHException {
		if (schemes == null ||
				!getRegistryResource().getSelfDescribingDescription().equals(schemesRegistryDescription)) {
			RegistryClassificationSchemeSearch search = new RegistryClassificationSchemeSearch(getRegistryResource());
			search.execute();

			// On failure each error is logged and a GHException carrying the summary is thrown,
			// leaving the previous cache pair unchanged.
			if (!search.isSuccessful()) {
				for (Throwable t : search.getErrors()) {
					log.error("Error loading classification schemes.", t);
				}
				throw new GHException("Could not load classification schemes: " + search.getErrorSummary());
			}

			schemes = search.getClassificationSchemes().toArray(new ClassificationScheme[0]);
			// Recorded only after a successful fetch, so the cached description always belongs to
			// the cached schemes.
			schemesRegistryDescription = getRegistryResource().getSelfDescribingDescription();
		}
	}

	/**
	 * Builds an HTML tooltip with one "scheme:name = value" line per classification. Any
	 * exception, including a null classifications list, is logged and yields null.
	 */
	public String getClassificationText() {
		try {
			StringBuilder buffer = new StringBuilder("<html>");
			for (Classification classification : classifications) {
				buffer.append(classification.getClassificationScheme().getName())
				.append(":")
				.append(classification.getName())
				.append(" = ")
				.append(classification.getValue())
				.append("<br>");
			}
			buffer.append("</html>");

			return buffer.toString();
		} catch (Exception ex) {
			log.error("Error creating classification text.", ex);

			return null;
		}
	}

	/**
	 * Each search gets a new search object and a new model bound to the currently selected
	 * registry resource.
	 */
	protected void performOrganizationSearch(){
		performSearch(
				new RegistryOrganizationSearch(getRegistryResource()),
				new OrganizationTreeTableModel(null, getRegistryResource()));
	}

	protected void performServiceSearch(){
		performSearch(
				new RegistryServiceSearch(getRegistryResource()),
				new ServiceTreeTableModel(null, getRegistryResource()));
	}

	/**
	 * The search and its result handling run on a new thread, and the buttons are disabled through
	 * a posted task. The finally block re-enables them whatever the outcome.
	 */
	private void performSearch(final ArtifactSearch search, final ArtifactTreeTableModel model) {
		Thread t = new Thread(
				new Runnable() {
					@Override
					public void run() {
						disableSearchButtonsAndWaitCursor();
						try {
							runSearch(search);
							if (!search.isSuccessful()) {
								// Errors are logged only when the search supplies a list; the
								// message box is shown either way.
								if (search.getErrors() != null) {
									for (Throwable e : search.getErrors()) {
										log.error("There was an error performing a search.", e);
										e.printStackTrace();
									}
								}
								showMessageBoxError(MessageFormat.format(GHMessages.RegistryQueryControl_errorPerformingTheUDDISearch, search.getErrorSummary()));
							} else {
								// The table is updated on the event thread, and the model is
								// filled before it is set on the table.
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										model.setArtifacts(search.getArtifacts());
										resultsTable.setModel(model);
									}
								});
							}
						} finally {
							enableSearchButtonsAndDefaultCursor();
						}
					}
				},
				GHMessages.RegistryQueryControl_uDDIQuery);
		t.start();
	}

	/**
	 * A null message is replaced by a fixed text, and every "URI" in the message is shown as
	 * "URL". The search threads call this, so the message is posted to the event thread.
	 */
	private void showMessageBoxError(String message){
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(this,
				message==null?GHMessages.RegistryQueryControl_nullPointer:message.replaceAll("URI", "URL"),
						GHMessages.RegistryQueryControl_uDDISearchError,
						JOptionPane.ERROR_MESSAGE));
	}

	private void disableSearchButtonsAndWaitCursor() {
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						orgSearchButton.setEnabled(false);
						svcSearchButton.setEnabled(false);
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					}
				});
	}

	private void enableSearchButtonsAndDefaultCursor() {
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						setCursor(Cursor.getDefaultCursor());
						orgSearchButton.setEnabled(true);
						svcSearchButton.setEnabled(true);
					}
				});
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		JTree tree = (JTree) e.getSource();
		RegistryTreeNode node = (RegistryTreeNode) tree.getLastSelectedPathComponent();

		if (node == null) {
			setServiceUrl(null);
			setRegistryServiceKey(null);
			setRegistryExternalLinkKey(null);
		} else if (node instanceof ExternalLinkTreeNode) {
			setServiceUrl(node.getURL());
			//get the service uddi key
			setRegistryServiceKey(node.getServiceKey());
			// The link's own key, which findWSDLForService compares.
			setRegistryExternalLinkKey(((ExternalLinkTreeNode) node).getExternalLinkKey());
		}
	}

	private String getArtifactName() {
		// A blank or null name becomes "%", so an empty field searches with "%" rather than an
		// empty string.
		return name.getText() == null || name.getText().length() == 0 ? "%" : name.getText();
	}

	/**
	 * Copies the current UI choices into the search, then executes it on the calling thread;
	 * performSearch calls this from its worker thread.
	 */
	private ArtifactSearch runSearch(ArtifactSearch search) {
		search.setName(getArtifactName());
		search.setCaseSensitive(caseSensitive.isSelected());
		search.setExactMatch(exactMatch.isSelected());
		search.setSort((ArtifactSearch.Sort) sort.getSelectedItem());
		search.setClassifications(classifications);
		search.execute(); // execute the query
		return search;
	}

}
