/*
 * Tests the local SQLite layer and the text helpers directly, with no screens involved. It covers
 * DatabaseHelper's tables and login-expiry check, a Shipment's round trip through the database
 * including its schedule XML, and CMSUtils' weight-unit, number and boolean parsing. Each test
 * makes its own DatabaseHelper on the Robolectric application context. User.getCurrent and
 * Shipment.GetArrayListShipmentByDB are given that same context, so they read what the helper
 * wrote.
 */
package vn.welrivel.airlinesystems;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.models.DatabaseHelper;
import vn.welrivel.airlinesystems.models.tables.LadingSchedule;
import vn.welrivel.airlinesystems.models.tables.Shipment;
import vn.welrivel.airlinesystems.models.tables.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * The Robolectric application, shared by the helper and the static readers so that all of them
     * see the same database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void databaseCreatesItsTablesAndChecksTheLoginExpiry() {
        DatabaseHelper db = new DatabaseHelper(context);
        for (String table : new String[]{"ctb_User", "ctb_Shipment", "ctb_ShipmentDelivery"}) {
            assertTrue(table, db.isTableExists(table));
        }
        // With the user table empty, the check fails.
        assertEquals(DatabaseHelper.AUTHENTICATIONENUM.Fail, db.CheckAuthentication());

        ContentValues user = new ContentValues();
        user.put("UserID", 1);
        user.put("UserName", "nguyenvanan");
        // A stored row whose expiry is in the past still fails, so a row alone does not count as a
        // login.
        user.put("DateExpire", "2001-01-01 00:00:00");
        db.insertSqlLiteData("ctb_User", user);
        assertEquals(DatabaseHelper.AUTHENTICATIONENUM.Fail, db.CheckAuthentication());

        user.put("DateExpire", "2999-01-01 00:00:00");
        // Moving the same row's expiry far into the future makes the check succeed, and getCurrent
        // then returns that row's name.
        db.updateSqlLiteData("ctb_User", user, "UserID=?", new String[]{"1"});
        assertEquals(DatabaseHelper.AUTHENTICATIONENUM.Success, db.CheckAuthentication());
        assertEquals("nguyenvanan", User.getCurrent(context).getUserName());
    }

    @Test
    public void savedShipmentReadsBackWithItsSchedule() throws Exception {
        DatabaseHelper db = new DatabaseHelper(context);
        Shipment shipment = new Shipment();
        shipment.setItemID(7);
        shipment.setShipmentCode("VD1");
        shipment.setPhoneTo("0901");
        shipment.setSurcharge("15000");
        shipment.setLadingScheduleXml("<Schedule><Shipment Date=\"2024-05-02\" Time=\"08:15\" Location=\"Quận 1\" UserID=\"3\"/>"
                + "<Shipment Location=\"Hà Nội\"/></Schedule>");
        // The same object is saved twice with the same ItemID; the count of 1 below shows that the
        // second save updates the row instead of adding one.
        shipment.insertAndUpdate(db);
        assertEquals("15000", new Shipment(db.getSqlLiteData("1", Shipment.class, "*", "ItemID=7", "")).getSurcharge());
        shipment.setCusName("Lan");
        shipment.setSurcharge("20000");
        // Only the name and surcharge change here, and the phone read back below proves the other
        // columns survive the update.
        shipment.insertAndUpdate(db);

        assertEquals(1, Shipment.GetArrayListShipmentByDB(context).length);
        Shipment read = new Shipment(db.getSqlLiteData("1", Shipment.class, "*", "ShipmentCode='VD1'", ""));
        assertEquals("Lan", read.getCusName());
        assertEquals("0901", read.getPhoneTo());
        assertEquals("20000", read.getSurcharge());
        LadingSchedule[] schedules = read.getLadingSchedules();
        assertEquals(2, schedules.length);
        // The Date and Time attributes of a schedule entry are joined with one space, and UserID
        // is parsed as an int. The second entry carries only a Location.
        assertEquals("2024-05-02 08:15", schedules[0].getDate());
        assertEquals(3, schedules[0].getUserID());
        assertEquals("Hà Nội", schedules[1].getLocation());

        // Malformed schedule XML yields an empty schedule rather than an exception, and it
        // replaces the two entries stored before.
        shipment.setLadingScheduleXml("<Schedule>");
        shipment.insertAndUpdate(db);
        assertEquals(0, new Shipment(db.getSqlLiteData("1", Shipment.class, "*", "ItemID=7", "")).getLadingSchedules().length);
    }

    @Test
    public void weightUnitFollowsTheDigitCount() {
        // 999 stays in grams, 2500 becomes 2.5 KG, 1500000 becomes 1.5 TẤN, and text that is not a
        // number comes back unchanged.
        assertEquals("999 G", CMSUtils.getWeightUnit("999"));
        assertEquals("2.5 KG", CMSUtils.getWeightUnit("2500"));
        assertEquals("1.5 TẤN", CMSUtils.getWeightUnit("1500000"));
        assertEquals("abc", CMSUtils.getWeightUnit("abc"));
    }

    @Test
    public void emptyTextReadsAsZeroAndOnlyBooleanWordsAsBoolean() {
        String empty = new String(new char[0]);
        // Empty input reads as zero for both int and double instead of throwing.
        assertEquals(0, CMSUtils.getSafeInt(empty));
        assertEquals(0.0, CMSUtils.getSafeDouble(empty), 0);
        // "True" with a capital and "false" in lower case both count as booleans, while another
        // word such as "yes" does not.
        assertTrue(CMSUtils.isBoolean("True"));
        assertTrue(CMSUtils.isBoolean("false"));
        assertFalse(CMSUtils.isBoolean("yes"));
    }
}
