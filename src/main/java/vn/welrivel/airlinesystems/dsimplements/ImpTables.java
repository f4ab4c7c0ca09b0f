/*
 * Per-table schema lookups: data type and label by column name, plus the column list for CREATE
 * TABLE.
 */
package vn.welrivel.airlinesystems.dsimplements;

public interface ImpTables {
    String getDataType(String columnName);
    String getLabel(String columnName);
    String getDatabaseCreateColumnsString();
}
