/*
 * Describes one table column: its key constraint, column name, SQL data type and display label.
 */
package vn.welrivel.airlinesystems.dsimplements;

import vn.welrivel.airlinesystems.models.DatabaseHelper;

public interface ImpEnumColumns {
    DatabaseHelper.DATA_KEY getKey();
    String getColumnName();
    String toString();
    String getDataType();
    String getLabel();
}
