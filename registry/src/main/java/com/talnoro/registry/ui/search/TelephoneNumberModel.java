/*
 * Two-column table model showing the type and number of each telephone number in a fixed array,
 * one row per entry.
 */
package com.talnoro.registry.ui.search;

import com.talnoro.registry.model.core.TelephoneNumber;
import com.talnoro.registry.nls.GHMessages;

import javax.swing.table.AbstractTableModel;

class TelephoneNumberModel extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;

    private static final String[] columns =
    {
        GHMessages.OrganizationPropertiesDialog_type, GHMessages.OrganizationPropertiesDialog_number
    };

    TelephoneNumber[] phoneNumbers;

    public TelephoneNumberModel(TelephoneNumber[] phoneNumbers)
    {
        // A null array becomes an empty one, so the table shows zero rows instead of failing in
        // getRowCount.
        if (phoneNumbers == null)
        {
            phoneNumbers = new TelephoneNumber[0];
        }

        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
        // Only 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return columns[columnIndex];
    }

    @Override
    public int getColumnCount()
    {
        return columns.length;
    }

    @Override
    public int getRowCount()
    {
        return phoneNumbers.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // Rows out of range return null rather than throwing.
            if (rowIndex < 0 || rowIndex >= getRowCount())
            {
                return null;
            }

            // Any column other than 0 or 1 falls through to the null return below.
            switch(columnIndex)
            {
            case 0:
                return phoneNumbers[rowIndex].getType();
            case 1:
                return phoneNumbers[rowIndex].getNumber();
            }
        }
        catch (Exception e)
        {
            // Failures are logged through the dialog's shared logger, and the cell gets null.
            OrganizationPropertiesDialog.log.warn("Error extracting a telephone number.", e);
        }
        return null;
    }

}
