/*
 * Persistence contract for model objects: insert, update, or a combined insert-and-update, each
 * given a DatabaseHelper and returning a long.
 */
package vn.welrivel.airlinesystems.dsimplements;

import vn.welrivel.airlinesystems.models.DatabaseHelper;

public interface IModels {
    public long insertAndUpdate(DatabaseHelper db) throws  Exception;
    public long insert(DatabaseHelper db);
    public long update(DatabaseHelper db);
}
